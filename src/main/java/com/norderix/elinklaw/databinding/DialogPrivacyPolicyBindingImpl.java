/*
 * Concrete binding for the privacy-policy dialog: it maps the layout's views, keeps a bit mask of
 * what changed, and in executeBindings pushes view-model data into the views. setViewModel,
 * setImplCancel and setImplSure set bits 0x4, 0x8 and 0x10 and request a rebind. Changes to the
 * readPrivacy and content LiveData arrive through onFieldChange as bits 0x1 and 0x2, and 0x20
 * marks a full rebind. executeBindings takes and clears the mask under a lock, re-registers the
 * LiveData observers and updates only the views whose bits are set. The checkbox writes back to
 * readPrivacy through an inverse listener, and both buttons route clicks through ClickCallback to
 * onViewClick.
 */
package com.norderix.elinklaw.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import view.binding.LayoutBindings;
import view.binding.LinkBindings;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.generated.callback.ClickCallback;
import com.norderix.elinklaw.view_model.PrivacyPolicyViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements ClickCallback.ClickListener so that both button listeners share one onViewClick, told
 * apart by the id passed to each ClickCallback.
 */
public class DialogPrivacyPolicyBindingImpl extends PrivacyPolicyDialogBinding implements ClickCallback.ClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views that have an id but no binding expression are looked up by id and placed in the given
   * slots of the bindings array. Here the two dividers go to slots 8 and 9.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.horizontal_divider, 8);
    sViewsWithIds.put(R.id.vertical_divider, 9);
  }
  @NonNull
  private final CardView cardView;

  @Nullable
  private final View.OnClickListener sureClickListener;

  @Nullable
  private final View.OnClickListener cancelClickListener;

  /**
   * Inverse binding for the checkbox: when the user toggles it, the new state is written into
   * viewModel.readPrivacy. Nothing is written if the view model or its LiveData is null.
   */
  private InverseBindingListener checkedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean checked = checkBox.isChecked();
      if (viewModel != null) {
         // get liveData and setValue
         MutableLiveData<Boolean> value = viewModel.getReadPrivacy();
         if (value != null) {
           // If this binding is observing that LiveData, the change comes back as bit 0x1, and the
           // checkbox is rebound to the same value.
           value.setValue(checked);
         }
      }
    }
  };

  /**
   * Dirty bits are 0x1 for the readPrivacy value, 0x2 for the content value, 0x4 for viewModel,
   * 0x8 for implCancel, 0x10 for implSure and 0x20 for a full rebind. The field starts at -1, with
   * every bit set, until the constructor's invalidateAll replaces it.
   */
  private long mDirtyFlags = -1l;

  public DialogPrivacyPolicyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 10 slots: the card at 0; cardConstraint, title, scrollView, content, checkBox,
    // leftBtn and rightBtn at 1 to 7; and the dividers at 8 and 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private DialogPrivacyPolicyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields are observed: slot 0 for readPrivacy and slot 1 for content, matching the
    // updateLiveDataRegistration calls in executeBindings.
    super(bindingComponent, root, 2
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[5]
        , (com.norderix.elinklaw.view.widget.BaseTextView) bindings[4]
        , (android.view.View) bindings[8]
        , (com.norderix.elinklaw.view.widget.BaseTextView) bindings[6]
        , (com.norderix.elinklaw.view.widget.BaseTextView) bindings[7]
        , (androidx.core.widget.NestedScrollView) bindings[3]
        , (com.norderix.elinklaw.view.widget.BaseTextView) bindings[2]
        , (android.view.View) bindings[9]
        );
    // Clearing the tags removes the binding markers that mapBindings used to find these views. The
    // dividers were found by id, so they are not touched.
    this.cardConstraint.setTag(null);
    this.checkBox.setTag(null);
    this.content.setTag(null);
    this.leftBtn.setTag(null);
    this.cardView = (androidx.cardview.widget.CardView) bindings[0];
    this.cardView.setTag(null);
    this.rightBtn.setTag(null);
    this.scrollView.setTag(null);
    this.title.setTag(null);
    // Stores this binding on the root view, so a later bind on the same view returns this binding.
    setRootTag(root);
    // listeners
    sureClickListener = new ClickCallback(this, 2);
    // Ids 1 and 2 are the values onViewClick switches on: 1 runs implCancel and 2 runs implSure.
    cancelClickListener = new ClickCallback(this, 1);
    // invalidate all data binding flags
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. 0x20 alone makes every block in executeBindings run, because
        // each of its masks (0x27, 0x25 and 0x26) includes 0x20.
        mDirtyFlags = 0x20l;
    }
    // requestRebind schedules executeBindings rather than running it immediately.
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
    // Ids 1, 2 and 3 are the variable ids for implCancel, implSure and viewModel. Any other id
    // returns false, so the caller can tell that the variable does not belong to this layout.
    if (3 == variableId) {
      setViewModel((PrivacyPolicyViewModel) variable);
    }
    else if (1 == variableId) {
      setImplCancel((Function0<Unit>) variable);
    }
    else if (2 == variableId) {
      setImplSure((Function0<Unit>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PrivacyPolicyViewModel Model) {
    this.viewModel = Model;
    synchronized(this) {
      // Bit 0x4 is in both the 0x25 and 0x26 masks, so a new view model re-reads readPrivacy and
      // content and moves the LiveData observers to its objects.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setImplCancel(@Nullable Function0<Unit> implCancel) {

    this.implCancel = implCancel;
    synchronized(this) {
      // Bit 0x8 appears in no mask in executeBindings, because onViewClick reads the callback at
      // click time and no view needs updating.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setImplSure(@Nullable Function0<Unit> implSure) {

    this.implSure = implSure;
    synchronized(this) {
      // Like 0x8, bit 0x10 only marks the binding as pending. implSure is read when the button is
      // clicked.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 for readPrivacy and 1 for
    // content. Any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeModelReadPrivacy((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeModelContent((MutableLiveData<SpannableString>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelReadPrivacy(MutableLiveData<Boolean> ModelReadPrivacy, int fieldId) {
    // A LiveData reports a value change with fieldId 0. Returning true tells ViewDataBinding to
    // request a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelContent(MutableLiveData<SpannableString> ModelContent, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means changes made during binding set fresh bits and
      // cause another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PrivacyPolicyViewModel viewModel = this.viewModel;
    boolean androidxDatabindingViewDataBindingSafeUnboxModelReadPrivacy1 = false;
    android.text.SpannableString Model_content = null;
    int rightBtnTextColorColor = 0;

    if ((dirtyFlags & 0x27l) != 0) {



      // Runs on a new readPrivacy value (0x1), a new view model (0x4) or a full rebind (0x20).
      if ((dirtyFlags & 0x25l) != 0) {

        MutableLiveData<Boolean> ModelReadPrivacy = null;
        if (viewModel != null) {
          // read viewModel.readPrivacy
          ModelReadPrivacy = viewModel.getReadPrivacy();
        }
        // Moves the slot-0 observer to the current LiveData, or drops it when the view model or
        // the LiveData is null.
        updateLiveDataRegistration(0, ModelReadPrivacy);
        // safeUnbox turns a null Boolean into false, so an unset readPrivacy leaves the box
        // unchecked.
        androidxDatabindingViewDataBindingSafeUnboxModelReadPrivacy1 = ViewDataBinding.safeUnbox(ModelReadPrivacy != null ? ModelReadPrivacy.getValue() : null);
        if((dirtyFlags & 0x25l) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxModelReadPrivacy1) {
            dirtyFlags |= 0x80l;
          }
          else {
            dirtyFlags |= 0x40l;
          }
        }


        // Example: readPrivacy true gives the sure button body_text_color, while false or null
        // gives content_text_color.
        rightBtnTextColorColor = ViewDataBinding.getColorFromResource(rightBtn, androidxDatabindingViewDataBindingSafeUnboxModelReadPrivacy1 ?  R.color.body_text_color:  R.color.content_text_color);

      }

      // Runs on a new content value (0x2), a new view model (0x4) or a full rebind (0x20).
      // Model_content stays null if the view model or its content LiveData is null.
      if ((dirtyFlags & 0x26l) != 0) {

        MutableLiveData<android.text.SpannableString> ModelContent2 = null;
        if (viewModel != null) {
          // read viewModel.content
          ModelContent2 = viewModel.getContent();
        }
        updateLiveDataRegistration(1, ModelContent2);


        if (ModelContent2 != null) {
          // read viewModel.content.getValue()
          Model_content = ModelContent2.getValue();
        }
      }
    }
    // Setup that runs only on a full rebind: sizes and placement through LayoutBindings, the
    // checkbox inverse listener, link movement for content, and both click listeners.
    if ((dirtyFlags & 0x20l) != 0) {

        LayoutBindings.setWidth(cardConstraint, 600);
        LayoutBindings.setCenterLayout(checkBox, true);
        // The plain checked-change listener is null and checkedListener is the inverse listener,
        // so every toggle ends in checkedListener.onChange.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(checkBox, null, checkedListener);
        LayoutBindings.setBottomLayout(content, true);
        LinkBindings.setLinkMovement(content, true);
        LayoutBindings.setPaddings(content, 20, null, 20, null);
        this.leftBtn.setOnClickListener(cancelClickListener);
        LayoutBindings.setHeight(leftBtn, 100, null);
        this.rightBtn.setOnClickListener(sureClickListener);
        LayoutBindings.setHeight(scrollView, 500, 0.6f);
        LayoutBindings.setTopLayout(title, true);
    }
    if ((dirtyFlags & 0x25l) != 0) {

      // The adapter calls setChecked only when the state differs, so a value just written back by
      // checkedListener does not toggle the box again.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(checkBox, androidxDatabindingViewDataBindingSafeUnboxModelReadPrivacy1);
        this.rightBtn.setTextColor(rightBtnTextColorColor);

    }
    if ((dirtyFlags & 0x26l) != 0) {
      // Runs when the content value or the view model changes, or on a full rebind. The adapter
      // skips the call when the text is unchanged.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, Model_content);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
    // sourceId is the id passed to each ClickCallback in the constructor. The callback is read at
    // click time, so the latest setter value applies, and a null callback makes the click do
    // nothing.
    switch(sourceId) {
      case 1: {
        // read implCancel.invoke()
        Function0<Unit> implCancel = this.implCancel;
        if (implCancel != null) {
          implCancel.invoke();
        }
        return;
      }
      case 2: {
        // read implSure.invoke()
        Function0<Unit> implSure = this.implSure;
        if (implSure != null) {
          implSure.invoke();
        }
        return;
      }
    }
  }

}
