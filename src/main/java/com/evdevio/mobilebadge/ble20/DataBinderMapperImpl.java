/*
 * Maps layout resource IDs and view tags to the binding classes that wrap inflated layouts, and
 * maps bindable property IDs back to their names. getDataBinder first turns a resource ID into a
 * small local code through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag against the
 * expected text before building the binding. getLayoutId goes the other way, from tag text to
 * resource ID, and collectDependencies adds the library's base adapters mapper alongside this one.
 */
package com.evdevio.mobilebadge.ble20;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.evdevio.mobilebadge.ble20.databinding.ActivityMobileBadgeBindingImpl;
import com.evdevio.mobilebadge.ble20.databinding.ContentMainBindingImpl;
import com.evdevio.mobilebadge.ble20.databinding.FragmentLocationOffBindingImpl;
import com.evdevio.mobilebadge.ble20.databinding.FragmentSettingsBindingImpl;
import com.evdevio.mobilebadge.ble20.databinding.FragmentTesterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMOBILEBADGE = 1;

  private static final int LAYOUT_CONTENTMAIN = 2;

  private static final int LAYOUT_FRAGMENTLOCATIONOFF = 3;

  private static final int LAYOUT_FRAGMENTSETTINGS = 4;

  private static final int LAYOUT_FRAGMENTTESTER = 5;

  /**
   * Resource IDs map to local codes here; SparseIntArray returns 0 for an unknown ID, which is why
   * the local codes start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_badge, LAYOUT_ACTIVITYMOBILEBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_main, LAYOUT_CONTENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_off, LAYOUT_FRAGMENTLOCATIONOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tester, LAYOUT_FRAGMENTTESTER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A code of 0 means the layout is not in the lookup, so the method skips the tag check and
    // returns null.
    if(localizedLayoutId > 0) {
      // The root view's tag must equal the text its case expects, for example
      // layout/content_main_0 for content_main; a missing tag or any other text throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMOBILEBADGE: {
          if ("layout/activity_mobile_badge_0".equals(tag)) {
            return new ActivityMobileBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMAIN: {
          if ("layout/content_main_0".equals(tag)) {
            return new ContentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATIONOFF: {
          if ("layout/fragment_location_off_0".equals(tag)) {
            return new FragmentLocationOffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_off is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTESTER: {
          if ("layout/fragment_tester_0".equals(tag)) {
            return new FragmentTesterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tester is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With several root views, only the first view's tag is checked, and no case builds a binding
    // here, so even a known layout gets null once its tag passes.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag maps to 0, the same not-found value the resource ID lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An ID with no entry, such as 12 or above, gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys 0 to 11 must stay equal to the BR constants, because the same IDs are looked up here to
     * get names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "deviceThresholdRssiAt15cm");
      sKeys.put(2, "backgroundModeOn");
      sKeys.put(3, "rssiTresholdValueSource");
      sKeys.put(4, "currentRssi");
      sKeys.put(5, "deviceTester");
      sKeys.put(6, "currentThresholdRssiAt15cmConverted");
      sKeys.put(7, "connectionDelayAverage");
      sKeys.put(8, "connectionCounter");
      sKeys.put(9, "isTestRunning");
      sKeys.put(10, "currentThresholdRssiAt15cm");
      sKeys.put(11, "clickAction");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Tag text maps to resource ID; each key ends in _0, the same text getDataBinder compares
     * against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_mobile_badge_0", R.layout.activity_mobile_badge);
      sKeys.put("layout/content_main_0", R.layout.content_main);
      sKeys.put("layout/fragment_location_off_0", R.layout.fragment_location_off);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_tester_0", R.layout.fragment_tester);
    }
  }
}
