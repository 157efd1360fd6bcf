package com.evdevio.mobilebadge.ble20.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base class for the activity's content layout: the container of the fragments.
 */
abstract public class ContentMainBinding extends ViewDataBinding {

    // views
  public final FrameLayout fragmentContainer;

  protected ContentMainBinding(final Object bindingComponent, final View root, final int localFieldCount
      , final FrameLayout fragmentContainer
) {
    super(bindingComponent, root, localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }
}
