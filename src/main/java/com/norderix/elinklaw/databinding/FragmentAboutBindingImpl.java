/*
 * Concrete binding for fragment_about with a single bound value: the version string, shown in a
 * text view kept privately as mboundView1. setVersion sets dirty bit 0x1 and requests a rebind,
 * and invalidateAll sets 0x2 for a full pass. executeBindings clears the bits under a lock and
 * writes the text when either bit is set. No LiveData or observable field is tracked, so
 * onFieldChange reports no change.
 */
package com.norderix.elinklaw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norderix.elinklaw.R;

public class FragmentAboutBindingImpl extends FragmentAboutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views with an id but no binding expression, mapped to slots 2 to 6 of the 7-slot bindings
   * array. Slot 0 is the scroll view root and slot 1 is the version text.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.rl_update_version, 2);
    sViewsWithIds.put(R.id.current_version_info, 3);
    sViewsWithIds.put(R.id.user_protocol, 4);
    sViewsWithIds.put(R.id.hot_phonenumber, 5);
    sViewsWithIds.put(R.id.phonenumber, 6);
  }
  // views
  @NonNull
  private final TextView mboundView1;

  /**
   * Starts with every bit set. The constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = -1l;

  public FragmentAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing is observed, which matches onFieldChange returning false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.norderix.elinklaw.view.widget.CommonOverScrollView) bindings[0]
        , (android.widget.TextView) bindings[4]
        );
    // The version text view has no public field and is reached only through this binding.
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.scrollView.setTag(null);
    setRootTag(root);
    // invalidate all data binding flags
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 means a full rebind. The 0x3 mask in executeBindings covers it along with 0x1.
        mDirtyFlags = 0x2l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 4 is the variable id for version. Any other id returns false.
    if (4 == variableId) {
      setVersion((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVersion(@Nullable String Version) {
    this.version = Version;
    synchronized(this) {
      // Bit 0x1 alone is enough for executeBindings to rewrite the text.
      mDirtyFlags |= 0x1l;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setVersion made during binding leaves a new
      // bit and triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String Version = this.version;
    if ((dirtyFlags & 0x3l) != 0) {

        // Example: after setVersion with a string, bit 0x1 is set, 0x1 & 0x3 is nonzero, and the
        // text view shows the string. A null version empties the text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, Version);
    }
  }
}
