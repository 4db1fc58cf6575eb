/*
 * Gives the privacy dialog's binding callback setters named for what they do. setOnConfirm and
 * setOnCancel pass a Kotlin no-argument function straight to the inherited implSure and implCancel
 * variables, and the constructor forwards every view to DialogPrivacyPolicyBinding unchanged.
 */
package com.norderix.elinklaw.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.norderix.elinklaw.view.widget.BaseTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The dialog_privacy_policy binding under the name the privacy dialog uses: onConfirm is the
 * right button's action (implSure), onCancel the left one's (implCancel).
 */
public abstract class PrivacyPolicyDialogBinding extends DialogPrivacyPolicyBinding {

  /**
   * The view arguments are the layout's views, in the order the parent constructor expects them.
   */
  protected PrivacyPolicyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardConstraint, AppCompatCheckBox checkBox, BaseTextView content,
      View horizontalDivider, BaseTextView leftBtn, BaseTextView rightBtn,
      NestedScrollView scrollView, BaseTextView title, View verticalDivider) {
    super(_bindingComponent, _root, _localFieldCount, cardConstraint, checkBox, content,
        horizontalDivider, leftBtn, rightBtn, scrollView, title, verticalDivider);
  }

  /**
   * Null is accepted and passed on as it is.
   */
  public void setOnConfirm(@Nullable Function0<Unit> onConfirm) {
    setImplSure(onConfirm);
  }

  public void setOnCancel(@Nullable Function0<Unit> onCancel) {
    setImplCancel(onCancel);
  }
}
