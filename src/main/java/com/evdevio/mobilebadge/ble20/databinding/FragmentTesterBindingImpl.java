/*
 * Binds the tester screen's views to a set of observable values and a DeviceTester, and turns the
 * test-sequence and send-email clicks into DeviceTester calls. Each setter stores its value, sets
 * a bit in a shared dirty mask under the object's lock, and asks for a rebind. A change inside a
 * registered observable sets the same bit through onFieldChange. executeBindings later takes and
 * clears the mask and refreshes only the views whose bits are set. The constructor maps the views,
 * creates two click callbacks and calls invalidateAll, so the first pass writes every bound view.
 */
package com.evdevio.mobilebadge.ble20.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.evdevio.mobilebadge.ble20.BR;
import com.evdevio.mobilebadge.ble20.R;
import com.evdevio.mobilebadge.ble20.generated.callback.OnClickListener;
import com.evdevio.mobilebadge.ble20.utils.DeviceTester;
import com.evdevio.mobilebadge.ble20.utils.PhoneData;

/**
 * Also acts as the listener for the two click callbacks, so clicks come back to
 * _internalCallbackOnClick with the callback's id.
 */
public class FragmentTesterBindingImpl extends FragmentTesterBinding implements OnClickListener.Listener {

    /**
     * Stays null because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 12 to 28 come from these ids. Slot 0 is the root layout and slots 1 to 11 are the
        // views with bound values, so together they fill the 29 slots requested in the public
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutData, 12);
        sViewsWithIds.put(R.id.layoutPhoneManufacturer, 13);
        sViewsWithIds.put(R.id.phone_manufacturer_caption, 14);
        sViewsWithIds.put(R.id.layoutPhoneModel, 15);
        sViewsWithIds.put(R.id.phone_model_caption, 16);
        sViewsWithIds.put(R.id.layoutPhoneRssi, 17);
        sViewsWithIds.put(R.id.phone_rssi_caption, 18);
        sViewsWithIds.put(R.id.layoutPhoneRssiSource, 19);
        sViewsWithIds.put(R.id.phone_rssi_source_caption, 20);
        sViewsWithIds.put(R.id.layoutCalibration, 21);
        sViewsWithIds.put(R.id.LayoutCurrentRssi, 22);
        sViewsWithIds.put(R.id.current_rssi_caption, 23);
        sViewsWithIds.put(R.id.layoutConnectionControl, 24);
        sViewsWithIds.put(R.id.layoutRepeatedConnection, 25);
        sViewsWithIds.put(R.id.textCounterCaption, 26);
        sViewsWithIds.put(R.id.textDelayCaption, 27);
        sViewsWithIds.put(R.id.btn_evdevio_com, 28);
    }
    /**
     * Callback with id 1, attached to the test-sequence button. Its sibling with id 2 goes on the
     * send-email button.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags: bits 0x1..0x20 observable fields, 0x40 deviceTester, 0x80 initial binding
    private long mDirtyFlags = -1L;

    public FragmentTesterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot count 29 covers indexes 0 to 28. For example, the last id-only entry,
        // btn_evdevio_com, lands in bindings[28].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private FragmentTesterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local-field slots (0 to 5) that the setters register
        // through updateRegistration. The views are cast from their fixed slots in the order the
        // base constructor expects.
        super(bindingComponent, root, 6
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.Button) bindings[28]
                , (android.widget.Button) bindings[8]
                , (android.widget.Button) bindings[6]
                , (android.widget.Button) bindings[5]
                , (android.widget.CheckBox) bindings[9]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[7]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[27]
        );
        // mapBindings locates the bound views by their tags. Clearing the tags afterwards leaves
        // the views untagged for other use.
        this.buttonConnect.setTag(null);
        this.buttonSendEmail.setTag(null);
        this.buttonTestSequence.setTag(null);
        this.cbConnectAuto.setTag(null);
        this.contentMain.setTag(null);
        this.currentRssiValueDisplay.setTag(null);
        this.phoneManufacturerDisplay.setTag(null);
        this.phoneModelDisplay.setTag(null);
        this.phoneRssiSourceDisplay.setTag(null);
        this.phoneRssiValueDisplay.setTag(null);
        this.textCounter.setTag(null);
        this.textDelay.setTag(null);
        // Links the root view to this binding so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // Each callback must exist before the first binding pass, because that pass attaches it to
        // its button.
        mCallback3 = new OnClickListener(this, 2);
        // Schedules the first full pass. Without this call no text, enabled state or listener
        // would be set until some value changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Every mask in executeBindings includes 0x80, so one pass
            // after this refreshes every view regardless of which variables are set.
            mDirtyFlags = 0x80L;
        }
        // Rebinding happens later, not inside this call, so several setter calls in a row collapse
        // into one executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the 0x40 bit that executeBindings never
            // tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by the BR id and casts the value to the matching type. A value of the wrong
        // type for a known id fails with a ClassCastException.
        boolean variableSet = true;
        // An id not handled here returns false, so the caller can try another binding.
        if (BR.isTestRunning == variableId) {
            setIsTestRunning((ObservableBoolean) variable);
        } else if (BR.rssiTresholdValueSource == variableId) {
            setRssiTresholdValueSource((ObservableField<String>) variable);
        } else if (BR.connectionDelayAverage == variableId) {
            setConnectionDelayAverage((ObservableLong) variable);
        } else if (BR.deviceTester == variableId) {
            setDeviceTester((DeviceTester) variable);
        } else if (BR.deviceThresholdRssiAt15cm == variableId) {
            setDeviceThresholdRssiAt15cm((ObservableInt) variable);
        } else if (BR.connectionCounter == variableId) {
            setConnectionCounter((ObservableInt) variable);
        } else if (BR.currentRssi == variableId) {
            setCurrentRssi((ObservableInt) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsTestRunning(ObservableBoolean IsTestRunning) {
        // Stops listening to any previous observable in slot 0 and starts listening to the new
        // one. Later set() calls on it then reach onFieldChange with local id 0.
        updateRegistration(0, IsTestRunning);
        this.mIsTestRunning = IsTestRunning;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable itself was replaced. The rebind
        // request that follows updates the views.
        notifyPropertyChanged(BR.isTestRunning);
        super.requestRebind();
    }

    @Override
    public void setRssiTresholdValueSource(android.databinding.ObservableField<java.lang.String> RssiTresholdValueSource) {
        updateRegistration(1, RssiTresholdValueSource);
        this.mRssiTresholdValueSource = RssiTresholdValueSource;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rssiTresholdValueSource);
        super.requestRebind();
    }

    @Override
    public void setConnectionDelayAverage(ObservableLong ConnectionDelayAverage) {
        updateRegistration(2, ConnectionDelayAverage);
        this.mConnectionDelayAverage = ConnectionDelayAverage;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.connectionDelayAverage);
        super.requestRebind();
    }

    @Override
    public void setDeviceTester(DeviceTester DeviceTester) {
        // There is no updateRegistration here, so changes inside the tester are not observed. Bit
        // 0x40 is tested by no mask in executeBindings, and the click handler reads the field only
        // when a click happens.
        this.mDeviceTester = DeviceTester;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.deviceTester);
        super.requestRebind();
    }

    @Override
    public void setDeviceThresholdRssiAt15cm(android.databinding.ObservableInt DeviceThresholdRssiAt15cm) {
        updateRegistration(3, DeviceThresholdRssiAt15cm);
        this.mDeviceThresholdRssiAt15cm = DeviceThresholdRssiAt15cm;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.deviceThresholdRssiAt15cm);
        super.requestRebind();
    }

    @Override
    public void setConnectionCounter(android.databinding.ObservableInt ConnectionCounter) {
        updateRegistration(4, ConnectionCounter);
        this.mConnectionCounter = ConnectionCounter;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.connectionCounter);
        super.requestRebind();
    }

    @Override
    public void setCurrentRssi(android.databinding.ObservableInt CurrentRssi) {
        updateRegistration(5, CurrentRssi);
        this.mCurrentRssi = CurrentRssi;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.currentRssi);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration by the matching setter. A true
        // return makes the binding schedule a rebind, while false leaves the views unchanged.
        switch (localFieldId) {
            case 0:
                return onChangeIsTestRunning((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeRssiTresholdValueSource((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeConnectionDelayAverage((ObservableLong) object, fieldId);
            case 3:
                return onChangeDeviceThresholdRssiAt15cm((ObservableInt) object, fieldId);
            case 4:
                return onChangeConnectionCounter((ObservableInt) object, fieldId);
            case 5:
                return onChangeCurrentRssi((ObservableInt) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind follows.
        return false;
    }

    private boolean onChangeIsTestRunning(ObservableBoolean IsTestRunning, int fieldId) {
        // Simple observables such as ObservableBoolean notify with field id 0 for their own value.
        // Any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRssiTresholdValueSource(ObservableField<String> RssiTresholdValueSource, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeConnectionDelayAverage(ObservableLong ConnectionDelayAverage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDeviceThresholdRssiAt15cm(ObservableInt DeviceThresholdRssiAt15cm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeConnectionCounter(ObservableInt ConnectionCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCurrentRssi(ObservableInt CurrentRssi, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock. A change that arrives during this pass
        // sets new bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading the fields into locals lets a setter replace an observable mid-pass without
            // changing what this pass uses.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isTestRunningGet = false;
        android.databinding.ObservableBoolean isTestRunning = mIsTestRunning;
        java.lang.String rssiTresholdValueSourceGet = null;
        android.databinding.ObservableField<java.lang.String> rssiTresholdValueSource = mRssiTresholdValueSource;
        long connectionDelayAverageGet = 0;
        android.databinding.ObservableLong connectionDelayAverage = mConnectionDelayAverage;
        com.evdevio.mobilebadge.ble20.utils.DeviceTester deviceTester = mDeviceTester;
        int deviceThresholdRssiAt15cmGet = 0;
        android.databinding.ObservableInt deviceThresholdRssiAt15cm = mDeviceThresholdRssiAt15cm;
        int connectionCounterGet = 0;
        android.databinding.ObservableInt connectionCounter = mConnectionCounter;
        int currentRssiGet = 0;
        android.databinding.ObservableInt currentRssi = mCurrentRssi;

        boolean isTestRunningGetMobilebadgeBle20UtilsDeviceTesterIsTestRunning1 = false;
        java.lang.String isTestRunningGetMobilebadgeBle20UtilsDeviceTesterIsTestRunning1BuButtonTestSequenceAndroidStringStart_test_sequenceButtonTestSequenceAndroidStringStop_test_sequence = null;
        // A mask of 0x81 means "isTestRunning changed or full refresh". If the observable is null,
        // isTestRunningGet stays false, so the controls come out enabled and the label reads
        // start.
        if ((dirtyFlags & 0x81L) != 0) {
            if (isTestRunning != null) {
                isTestRunningGet = isTestRunning.get();
            }
            if ((dirtyFlags & 0x81L) != 0) {
                if (isTestRunningGet) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            // controls are enabled only while no test is running
            isTestRunningGetMobilebadgeBle20UtilsDeviceTesterIsTestRunning1 = !isTestRunningGet;
            // Example: when isTestRunning holds true, the label becomes the stop_test_sequence
            // string and the three controls are disabled. When it holds false, the label is the
            // start string and the controls are enabled. The strings come from
            // buttonTestSequence's resources.
            isTestRunningGetMobilebadgeBle20UtilsDeviceTesterIsTestRunning1BuButtonTestSequenceAndroidStringStart_test_sequenceButtonTestSequenceAndroidStringStop_test_sequence = ((isTestRunningGet) ? (buttonTestSequence.getResources().getString(R.string.stop_test_sequence)) : (buttonTestSequence.getResources().getString(R.string.start_test_sequence)));
        }
        // Each of the following reads runs only when its own bit or the full-refresh bit is set. A
        // null observable leaves the default (null text or 0).
        if ((dirtyFlags & 0x82L) != 0) {
            if (rssiTresholdValueSource != null) {
                rssiTresholdValueSourceGet = rssiTresholdValueSource.get();
            }
        }
        if ((dirtyFlags & 0x84L) != 0) {
            if (connectionDelayAverage != null) {
                connectionDelayAverageGet = connectionDelayAverage.get();
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {
            if (deviceThresholdRssiAt15cm != null) {
                deviceThresholdRssiAt15cmGet = deviceThresholdRssiAt15cm.get();
            }
        }
        if ((dirtyFlags & 0x90L) != 0) {
            if (connectionCounter != null) {
                connectionCounterGet = connectionCounter.get();
            }
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            if (currentRssi != null) {
                currentRssiGet = currentRssi.get();
            }
        }
        // Views are written only after every value has been read, in separate blocks guarded by
        // the same masks as the reads.
        if ((dirtyFlags & 0x81L) != 0) {
            this.buttonConnect.setEnabled(isTestRunningGetMobilebadgeBle20UtilsDeviceTesterIsTestRunning1);
            this.buttonSendEmail.setEnabled(isTestRunningGetMobilebadgeBle20UtilsDeviceTesterIsTestRunning1);
            TextViewBindingAdapter.setText(this.buttonTestSequence, isTestRunningGetMobilebadgeBle20UtilsDeviceTesterIsTestRunning1BuButtonTestSequenceAndroidStringStart_test_sequenceButtonTestSequenceAndroidStringStop_test_sequence);
            this.cbConnectAuto.setEnabled(isTestRunningGetMobilebadgeBle20UtilsDeviceTesterIsTestRunning1);
        }
        // Runs only on a full refresh. The click listeners and the phone manufacturer and model
        // are therefore set once, and PhoneData is not queried again on later partial updates.
        if ((dirtyFlags & 0x80L) != 0) {
            this.buttonSendEmail.setOnClickListener(mCallback3);
            this.buttonTestSequence.setOnClickListener(mCallback2);
            // Manufacturer and model come from PhoneData rather than from any bound variable, so
            // no setter can refresh them.
            TextViewBindingAdapter.setText(this.phoneManufacturerDisplay, PhoneData.getDeviceManufacturer());
            TextViewBindingAdapter.setText(this.phoneModelDisplay, PhoneData.getDeviceModel());
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // Example: if only the current-RSSI value changed, the dirty mask is 0x20. Only this
            // block and its read match 0xa0, so -70 is shown as "-70", while a null observable
            // shows "0".
            TextViewBindingAdapter.setText(this.currentRssiValueDisplay, Integer.toString(currentRssiGet));
        }
        if ((dirtyFlags & 0x82L) != 0) {
            TextViewBindingAdapter.setText(this.phoneRssiSourceDisplay, rssiTresholdValueSourceGet);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            TextViewBindingAdapter.setText(this.phoneRssiValueDisplay, Integer.toString(deviceThresholdRssiAt15cmGet));
        }
        if ((dirtyFlags & 0x90L) != 0) {
            TextViewBindingAdapter.setText(this.textCounter, Integer.toString(connectionCounterGet));
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // The average delay is shown as a plain number, for example 250 becomes "250". No unit
            // is added here.
            TextViewBindingAdapter.setText(this.textDelay, Long.toString(connectionDelayAverageGet));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given when each callback was built: 1 for the test-sequence button
        // and 2 for send email.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.evdevio.mobilebadge.ble20.utils.DeviceTester deviceTester = mDeviceTester;
                boolean deviceTesterJavaLangObjectNull = false;
                // With no DeviceTester set yet, the click does nothing.
                deviceTesterJavaLangObjectNull = (deviceTester) != (null);
                if (deviceTesterJavaLangObjectNull) {
                    deviceTester.sendTestResults();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.evdevio.mobilebadge.ble20.utils.DeviceTester deviceTester = mDeviceTester;
                android.databinding.ObservableBoolean isTestRunning = mIsTestRunning;
                // deviceTester != null
                boolean deviceTesterJavaLangObjectNull = false;
                // isTestRunning != null
                boolean deviceTesterIsTestRunningJavaLangObjectNull = false;
                boolean isTestRunningGet = false;

                // Both fields are copied before checking, so a setter running between the null
                // check and the call cannot swap them.
                deviceTesterJavaLangObjectNull = (deviceTester) != (null);
                deviceTesterIsTestRunningJavaLangObjectNull = (isTestRunning) != (null);
                // If isTestRunning is null, the click is ignored even when a tester is present,
                // because the code cannot tell whether to start or stop.
                if (deviceTesterIsTestRunningJavaLangObjectNull) {
                    isTestRunningGet = isTestRunning.get();
                    // The toggle follows the same observable that drives the button label. When it
                    // holds true the click stops the sequence, otherwise it starts one. The
                    // resulting label change arrives only when the tester updates that observable.
                    if (isTestRunningGet) {
                        if (deviceTesterJavaLangObjectNull) {
                            deviceTester.stopTestSequence();
                        }
                    }
                    else {
                        if (deviceTesterJavaLangObjectNull) {
                            deviceTester.startTestSequence();
                        }
                    }
                }
                break;
            }
        }
    }

}
