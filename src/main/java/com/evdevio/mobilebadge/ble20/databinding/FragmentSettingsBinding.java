package com.evdevio.mobilebadge.ble20.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.evdevio.mobilebadge.ble20.R;

/**
 * Base class for the settings layout: the bound variables and the views with ids.
 */
abstract public class FragmentSettingsBinding extends ViewDataBinding {

  // variables
    @Bindable
    protected ObservableInt mCurrentThresholdRssiAt15cm;
    @Bindable
    protected ObservableBoolean mBackgroundModeOn;
    @Bindable
    protected ObservableInt mCurrentThresholdRssiAt15cmConverted;

    // views
  public final Switch backgroundModeSwitch;
  public final LinearLayout linearLayout2;
  public final AppCompatTextView phoneIdCaption;
  public final AppCompatTextView phoneIdDisplay;
  public final ConstraintLayout phoneIdLayout;
  public final AppCompatTextView rssiCaption;
  public final ConstraintLayout rssiSettingLayout;
  public final AppCompatSeekBar settingRssi;
  public final AppCompatTextView textRssi;
  public final AppCompatTextView textRssiMax;
  public final AppCompatTextView textRssiMin;
  public final AppCompatTextView textRssiUnits;

  // variable setters
    public abstract void setCurrentThresholdRssiAt15cm(final ObservableInt currentThresholdRssiAt15cm);

    public abstract void setBackgroundModeOn(final ObservableBoolean backgroundModeOn);

    public abstract void setCurrentThresholdRssiAt15cmConverted(final ObservableInt currentThresholdRssiAt15cmConverted);

    // inflate
    public static FragmentSettingsBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return (FragmentSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

  protected FragmentSettingsBinding(final Object bindingComponent, final View root, final int localFieldCount
      , final Switch backgroundModeSwitch
      , final LinearLayout linearLayout2
      , final AppCompatTextView phoneIdCaption
      , final AppCompatTextView phoneIdDisplay
      , final ConstraintLayout phoneIdLayout
      , final AppCompatTextView rssiCaption
      , final ConstraintLayout rssiSettingLayout
      , final AppCompatSeekBar settingRssi
      , final AppCompatTextView textRssi
      , final AppCompatTextView textRssiMax
      , final AppCompatTextView textRssiMin
      , final AppCompatTextView textRssiUnits
) {
    super(bindingComponent, root, localFieldCount);
    this.backgroundModeSwitch = backgroundModeSwitch;
    this.linearLayout2 = linearLayout2;
    this.phoneIdCaption = phoneIdCaption;
    this.phoneIdDisplay = phoneIdDisplay;
    this.phoneIdLayout = phoneIdLayout;
    this.rssiCaption = rssiCaption;
    this.rssiSettingLayout = rssiSettingLayout;
    this.settingRssi = settingRssi;
    this.textRssi = textRssi;
    this.textRssiMax = textRssiMax;
    this.textRssiMin = textRssiMin;
    this.textRssiUnits = textRssiUnits;
  }
}
