/*
 * Maps this app's two data-binding layouts to their binding classes. getDataBinder first
 * translates a layout resource id through LAYOUT_IDS into a small local constant. It then checks
 * the root view's tag against the expected tag string before building the matching binding.
 * getLayoutId goes the other way, from tag to resource id, and convertBrIdToString turns binding
 * field ids into names. Layouts this mapper does not know are left to the mapper returned by
 * collectDependencies.
 */
package com.norderix.elinklaw;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norderix.elinklaw.databinding.DialogPrivacyPolicyBindingImpl;
import com.norderix.elinklaw.databinding.FragmentAboutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for an unregistered key,
   * so 0 has to mean "not one of ours".
   */
  private static final int LAYOUT_DIALOGPRIVACYPOLICY = 1;

  private static final int LAYOUT_FRAGMENTABOUT = 2;

  /**
   * The initial capacity of 2 matches the two layouts registered in the static block below.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);

  static {
    LAYOUT_IDS.put(R.layout.dialog_privacy_policy, LAYOUT_DIALOGPRIVACYPOLICY);
    LAYOUT_IDS.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returning the base-adapters mapper lets the data-binding library fall back to it for layouts
    // and ids not registered here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // For example, id 3 gives "model", and an id outside 0–4 gives null from SparseArray.get.
    return ViewIdNames.ID_TO_FIELD_NAME.get(localizedId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.fragment_about maps to 2, so its tag must be "layout/fragment_about_0"
    // to get a FragmentAboutBindingImpl; any unregistered layout id maps to 0 and falls through to
    // null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is rejected before the switch, since both cases can only decide by comparing
      // the tag string.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGPRIVACYPOLICY: {
          // The tag must match exactly, so a view from a different layout throws instead of being
          // given the wrong binding.
          if ("layout/dialog_privacy_policy_0".equals(tag)) {
            return new DialogPrivacyPolicyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
      }
    }
    // null tells the caller that this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0, the same "unknown layout" value that LAYOUT_IDS
    // uses; the null check on tmpVal avoids unboxing a missing entry.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.TAG_TO_LAYOUT_ID.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class LayoutTagMap {

    static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(2);

    static {
      // These keys must equal the tag strings that getDataBinder compares against, or getLayoutId
      // and getDataBinder will disagree.
      TAG_TO_LAYOUT_ID.put("layout/dialog_privacy_policy_0", R.layout.dialog_privacy_policy);
      TAG_TO_LAYOUT_ID.put("layout/fragment_about_0", R.layout.fragment_about);
    }
  }

  private static class ViewIdNames {

    static final SparseArray<String> ID_TO_FIELD_NAME = new SparseArray<String>(5);

    static {
      // Key 0 maps to "_all" and keys 1–4 name the binding variables used by the two layouts.
      ID_TO_FIELD_NAME.put(0, "_all");
      ID_TO_FIELD_NAME.put(1, "implCancel");
      ID_TO_FIELD_NAME.put(2, "implSure");
      ID_TO_FIELD_NAME.put(3, "model");
      ID_TO_FIELD_NAME.put(4, "version");
    }
  }
}
