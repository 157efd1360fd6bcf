package com.evdevio.mobilebadge.ble20.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evdevio.mobilebadge.ble20.LocationOffFragment;
import com.evdevio.mobilebadge.ble20.R;

/**
 * Base class for the location-off layout: the click action and its button.
 */
abstract public class FragmentLocationOffBinding extends ViewDataBinding {

  // variables
    @Bindable
    protected LocationOffFragment.ClickAction mClickAction;

    // views
  public final Button buttonLocationSettings;

  // variable setters
    public abstract void setClickAction(final LocationOffFragment.ClickAction clickAction);

    // inflate
    public static FragmentLocationOffBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return (FragmentLocationOffBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_location_off, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

  protected FragmentLocationOffBinding(final Object bindingComponent, final View root, final int localFieldCount
      , final Button buttonLocationSettings
) {
    super(bindingComponent, root, localFieldCount);
    this.buttonLocationSettings = buttonLocationSettings;
  }
}
