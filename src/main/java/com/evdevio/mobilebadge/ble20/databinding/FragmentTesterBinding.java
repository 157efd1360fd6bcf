/*
 * Declares the binding for the tester screen: a typed final field for each view of the
 * fragment_tester layout, seven bindable variables, and static factories that either inflate the
 * layout or bind an existing view. Getters return the stored variable. The setters are abstract
 * and left to a subclass to implement. Every factory ends in ViewDataBinding's inflateInternal or
 * bind with this layout id and casts the result to this type.
 */
package com.evdevio.mobilebadge.ble20.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevio.mobilebadge.ble20.R;
import com.evdevio.mobilebadge.ble20.utils.DeviceTester;

abstract public class FragmentTesterBinding extends ViewDataBinding {

  // variables
    @Bindable
    protected ObservableInt mCurrentRssi;
    @Bindable
    protected ObservableInt mDeviceThresholdRssiAt15cm;
    @Bindable
    protected ObservableField<String> mRssiTresholdValueSource;
    @Bindable
    protected ObservableInt mConnectionCounter;
    @Bindable
    protected ObservableLong mConnectionDelayAverage;
    /**
     * Unlike the other six variables, which are Observable wrappers, this one holds a DeviceTester
     * directly.
     */
    @Bindable
    protected DeviceTester mDeviceTester;
    @Bindable
    protected ObservableBoolean mIsTestRunning;

    // views
  public final LinearLayout LayoutCurrentRssi;
  /**
   * Each view field is assigned once, in the constructor, from views already located in the
   * inflated layout.
   */
  public final Button btnEvdevioCom;
  public final Button buttonConnect;
  public final Button buttonSendEmail;
  public final Button buttonTestSequence;
  public final CheckBox cbConnectAuto;
  public final LinearLayout contentMain;
  public final TextView currentRssiCaption;
  public final TextView currentRssiValueDisplay;
  public final LinearLayout layoutCalibration;
  public final LinearLayout layoutConnectionControl;
  public final LinearLayout layoutData;
  public final LinearLayout layoutPhoneManufacturer;
  public final LinearLayout layoutPhoneModel;
  public final LinearLayout layoutPhoneRssi;
  public final LinearLayout layoutPhoneRssiSource;
  public final LinearLayout layoutRepeatedConnection;
  public final TextView phoneManufacturerCaption;
  public final TextView phoneManufacturerDisplay;
  public final TextView phoneModelCaption;
  public final TextView phoneModelDisplay;
  public final TextView phoneRssiCaption;
  public final TextView phoneRssiSourceCaption;
  public final TextView phoneRssiSourceDisplay;
  public final TextView phoneRssiValueDisplay;
  public final TextView textCounter;
  public final TextView textCounterCaption;
  public final TextView textDelay;
  public final TextView textDelayCaption;

  // variable setter and getter
    public ObservableInt getCurrentRssi() {
        return mCurrentRssi;
    }

    /**
     * Only the storage in mCurrentRssi lives here. Updating views on a new value is the subclass's
     * job, as with every abstract setter below.
     */
    public abstract void setCurrentRssi(final ObservableInt currentRssi);

    public ObservableInt getDeviceThresholdRssiAt15cm() {
        return mDeviceThresholdRssiAt15cm;
    }

    public abstract void setDeviceThresholdRssiAt15cm(final ObservableInt deviceThresholdRssiAt15cm);

    public ObservableField<String> getRssiTresholdValueSource() {
        return mRssiTresholdValueSource;
    }

    public abstract void setRssiTresholdValueSource(final ObservableField<String> rssiTresholdValueSource);

    public ObservableInt getConnectionCounter() {
        return mConnectionCounter;
    }

    public abstract void setConnectionCounter(final ObservableInt connectionCounter);

    public ObservableLong getConnectionDelayAverage() {
        return mConnectionDelayAverage;
    }

    public abstract void setConnectionDelayAverage(final ObservableLong connectionDelayAverage);

    public DeviceTester getDeviceTester() {
        return mDeviceTester;
    }

    public abstract void setDeviceTester(final DeviceTester deviceTester);

    public ObservableBoolean getIsTestRunning() {
        return mIsTestRunning;
    }

    public abstract void setIsTestRunning(final ObservableBoolean isTestRunning);

    // inflate and bind
    public static FragmentTesterBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Passes the default component held by DataBindingUtil. The same pattern applies to the
        // other short overloads.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTesterBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot,
                                                final Object bindingComponent) {
        // With attachToRoot true, the inflated tree is added to root. With false, root only
        // supplies layout parameters.
        return (FragmentTesterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tester, root, attachToRoot, bindingComponent);
    }

    public static FragmentTesterBinding inflate(final LayoutInflater inflater) {
        // No parent is given, so the result is not attached and the root element's layout
        // parameters are not resolved against any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTesterBinding inflate(final LayoutInflater inflater, final Object bindingComponent) {
        // The deprecated overloads accept the component as a plain Object and pass it through
        // unchanged.
        return (FragmentTesterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tester, null, false, bindingComponent);
    }

    public static FragmentTesterBinding bind(final View view)  {
        // The view must be the root of a tree inflated from fragment_tester, since bind maps it
        // against that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTesterBinding bind(final View view, final Object bindingComponent)  {
        return (FragmentTesterBinding)bind(bindingComponent, view, R.layout.fragment_tester);
    }

  /**
   * localFieldCount sizes the base class's slots for observable listeners. The views must arrive
   * in this parameter order, already located.
   */
  protected FragmentTesterBinding(final Object bindingComponent, final View root, final int localFieldCount
      , final LinearLayout LayoutCurrentRssi
      , final Button btnEvdevioCom
      , final Button buttonConnect
      , final Button buttonSendEmail
      , final Button buttonTestSequence
      , final CheckBox cbConnectAuto
      , final LinearLayout contentMain
      , final TextView currentRssiCaption
      , final TextView currentRssiValueDisplay
      , final LinearLayout layoutCalibration
      , final LinearLayout layoutConnectionControl
      , final LinearLayout layoutData
      , final LinearLayout layoutPhoneManufacturer
      , final LinearLayout layoutPhoneModel
      , final LinearLayout layoutPhoneRssi
      , final LinearLayout layoutPhoneRssiSource
      , final LinearLayout layoutRepeatedConnection
      , final TextView phoneManufacturerCaption
      , final TextView phoneManufacturerDisplay
      , final TextView phoneModelCaption
      , final TextView phoneModelDisplay
      , final TextView phoneRssiCaption
      , final TextView phoneRssiSourceCaption
      , final TextView phoneRssiSourceDisplay
      , final TextView phoneRssiValueDisplay
      , final TextView textCounter
      , final TextView textCounterCaption
      , final TextView textDelay
      , final TextView textDelayCaption
) {
    // The base constructor must run first; it sets up the root and the listener slots before the
    // view fields are filled.
    super(bindingComponent, root, localFieldCount);
    this.LayoutCurrentRssi = LayoutCurrentRssi;
    this.btnEvdevioCom = btnEvdevioCom;
    this.buttonConnect = buttonConnect;
    this.buttonSendEmail = buttonSendEmail;
    this.buttonTestSequence = buttonTestSequence;
    this.cbConnectAuto = cbConnectAuto;
    this.contentMain = contentMain;
    this.currentRssiCaption = currentRssiCaption;
    this.currentRssiValueDisplay = currentRssiValueDisplay;
    this.layoutCalibration = layoutCalibration;
    this.layoutConnectionControl = layoutConnectionControl;
    this.layoutData = layoutData;
    this.layoutPhoneManufacturer = layoutPhoneManufacturer;
    this.layoutPhoneModel = layoutPhoneModel;
    this.layoutPhoneRssi = layoutPhoneRssi;
    this.layoutPhoneRssiSource = layoutPhoneRssiSource;
    this.layoutRepeatedConnection = layoutRepeatedConnection;
    this.phoneManufacturerCaption = phoneManufacturerCaption;
    this.phoneManufacturerDisplay = phoneManufacturerDisplay;
    this.phoneModelCaption = phoneModelCaption;
    this.phoneModelDisplay = phoneModelDisplay;
    this.phoneRssiCaption = phoneRssiCaption;
    this.phoneRssiSourceCaption = phoneRssiSourceCaption;
    this.phoneRssiSourceDisplay = phoneRssiSourceDisplay;
    this.phoneRssiValueDisplay = phoneRssiValueDisplay;
    this.textCounter = textCounter;
    this.textCounterCaption = textCounterCaption;
    this.textDelay = textDelay;
    this.textDelayCaption = textDelayCaption;
  }

}
