/*
 * Holds typed references to the views of the dialog_privacy_policy layout and to three bindable
 * variables: a cancel callback, a sure callback and a PrivacyPolicyViewModel. Every static inflate
 * and bind method ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.dialog_privacy_policy, so the data binding library creates the concrete subclass for
 * that layout. The getters read the protected fields directly. The setters are abstract so that a
 * subclass can record each change and schedule a rebind.
 */
package com.norderix.elinklaw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.view.widget.BaseTextView;
import com.norderix.elinklaw.view_model.PrivacyPolicyViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class DialogPrivacyPolicyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardConstraint;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final BaseTextView content;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final BaseTextView leftBtn;

  @NonNull
  public final BaseTextView rightBtn;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final BaseTextView title;

  @NonNull
  public final View verticalDivider;

  /**
   * Callback for the cancel action. It stays null until setImplCancel is called, and getImplCancel
   * returns it unchanged.
   */
  @Bindable
  protected Function0<Unit> implCancel;

  @Bindable
  protected Function0<Unit> implSure;

  @Bindable
  protected PrivacyPolicyViewModel viewModel;

  /**
   * Called by a subclass once the views have been resolved from the layout. _localFieldCount tells
   * ViewDataBinding how many observable fields the subclass tracks.
   */
  protected DialogPrivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardConstraint, AppCompatCheckBox checkBox, BaseTextView content,
      View horizontalDivider, BaseTextView leftBtn, BaseTextView rightBtn,
      NestedScrollView scrollView, BaseTextView title, View verticalDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardConstraint = cardConstraint;
    this.checkBox = checkBox;
    this.content = content;
    this.horizontalDivider = horizontalDivider;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
    this.scrollView = scrollView;
    this.title = title;
    this.verticalDivider = verticalDivider;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent from DataBindingUtil, which is null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_privacy_policy, null, false, component);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. The binding is returned in
    // either case.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_privacy_policy, root, attachToRoot, component);
  }

  public static DialogPrivacyPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPrivacyPolicyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds views that already exist. The cast holds only for a view inflated from
    // dialog_privacy_policy.
    return (DialogPrivacyPolicyBinding)ViewDataBinding.bind(component, view, R.layout.dialog_privacy_policy);
  }

  @Nullable
  public Function0<Unit> getImplCancel() {
    return implCancel;
  }

  /**
   * Abstract so that the concrete binding can mark the cancel callback as changed and request a
   * rebind.
   */
  public abstract void setImplCancel(@Nullable Function0<Unit> implCancel);

  @Nullable
  public Function0<Unit> getImplSure() {
    return implSure;
  }

  public abstract void setImplSure(@Nullable Function0<Unit> implSure);

  @Nullable
  public PrivacyPolicyViewModel getViewModel() {
    return viewModel;
  }

  /**
   * A new view model must make the subclass re-read the view model's LiveData fields on the next
   * rebind.
   */
  public abstract void setViewModel(@Nullable PrivacyPolicyViewModel viewModel);
}
