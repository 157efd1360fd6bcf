package com.evdevio.mobilebadge.ble20.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base class for the activity layout, which includes the content layout.
 */
abstract public class ActivityMobileBadgeBinding extends ViewDataBinding {

    // views
  public final ContentMainBinding includeContentMain;

  protected ActivityMobileBadgeBinding(final Object bindingComponent, final View root, final int localFieldCount
      , final ContentMainBinding includeContentMain
) {
    super(bindingComponent, root, localFieldCount);
    this.includeContentMain = includeContentMain;
  }
}
