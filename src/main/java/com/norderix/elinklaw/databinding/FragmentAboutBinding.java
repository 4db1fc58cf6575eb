/*
 * Holds typed references to the views of the fragment_about layout and one bindable String,
 * version. The inflate and bind helpers all go through ViewDataBinding with
 * R.layout.fragment_about, so the library creates the concrete subclass. The forms without a
 * component argument fill in the default DataBindingComponent. getVersion returns the field as
 * stored, and setVersion is left to the subclass so that it can schedule a rebind.
 */
package com.norderix.elinklaw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.view.widget.CommonOverScrollView;

public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentVersionInfo;

  @NonNull
  public final RelativeLayout hotPhoneNumber;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final RelativeLayout updateVersionLayout;

  @NonNull
  public final CommonOverScrollView scrollView;

  @NonNull
  public final TextView userProtocol;

  /**
   * Text for the version label. It is null until setVersion is called.
   */
  @Bindable
  protected String version;

  /**
   * Several parameter names differ from the fields they fill: hotPhonenumber goes to
   * hotPhoneNumber, phonenumber to phoneNumber, and rlUpdateVersion to updateVersionLayout.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentVersionInfo, RelativeLayout hotPhonenumber, TextView phonenumber,
      RelativeLayout rlUpdateVersion, CommonOverScrollView scrollView, TextView userProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentVersionInfo = currentVersionInfo;
    this.hotPhoneNumber = hotPhonenumber;
    this.phoneNumber = phonenumber;
    this.updateVersionLayout = rlUpdateVersion;
    this.scrollView = scrollView;
    this.userProtocol = userProtocol;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent, which is null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the layout is added to root before the binding is returned.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_about.
    return (FragmentAboutBinding)ViewDataBinding.bind(component, view, R.layout.fragment_about);
  }

  @Nullable
  public String getVersion() {
    return version;
  }

  /**
   * Implementations must record the change and request a rebind, or the new text does not appear.
   */
  public abstract void setVersion(@Nullable String version);
}
