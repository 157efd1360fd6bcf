/*
 * Binds the settings screen's views to three observable values: an int shown as text, a boolean
 * that drives a switch, and an int shown negated as seek-bar progress. Each setter or observable
 * callback sets one bit in mDirtyFlags and requests a rebind. executeBindings takes and clears
 * those bits, then updates only the views each bit covers. Bit 0x8 stands for a full refresh and
 * also runs the one-time setup: the listeners, the phone id text and the seek-bar maximum. Two
 * inverse listeners carry user edits back, the switch state into the boolean and the seek-bar
 * progress, negated, into the converted int.
 */
package com.evdevio.mobilebadge.ble20.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.evdevio.mobilebadge.ble20.BR;
import com.evdevio.mobilebadge.ble20.R;
import com.evdevio.mobilebadge.ble20.utils.PhoneData;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @SuppressWarnings("UnusedDeclaration")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("UnusedDeclaration")
    private static final SparseIntArray sViewsWithIds;

    /**
     * Runs when the switch's checked state changes and copies it into the current backgroundModeOn
     * observable. With no observable set, the edit is dropped. The set() call reaches
     * onChangeBackgroundModeOn, which queues a rebind that re-applies the same value.
     */
    private InverseBindingListener backgroundModeSwitchandroidCheckedAttrChanged =
            new InverseBindingListener() {
        @Override
        public void onChange() {
            final boolean tempAndroidCheck = backgroundModeSwitch.isChecked();
            // mBackgroundModeOn.set
            final ObservableBoolean mBackgroundModeOnJavaLangObjectnull = mBackgroundModeOn;
            if (mBackgroundModeOnJavaLangObjectnull != null) {
                mBackgroundModeOnJavaLangObjectnull.set(tempAndroidCheck);
            }
        }
    };

    /**
     * Copies seek-bar progress back into the converted observable with its sign flipped, undoing
     * the * -1 in executeBindings. For example, progress 65 is stored as -65, and -65 read back
     * shows as progress 65 again.
     */
    private InverseBindingListener settingRssiandroidProgressAttrChanged =
            new InverseBindingListener() {
        @Override
        public void onChange() {
            final int tempAndroidProgress = settingRssi.getProgress();
            // mCurrentThresholdRssiAt15cmConverted.set
            final ObservableInt mCurrentThresholdRssiAt15cmConvertedJavaLangObjectnull = mCurrentThresholdRssiAt15cmConverted;
            if (mCurrentThresholdRssiAt15cmConvertedJavaLangObjectnull != null) {
                mCurrentThresholdRssiAt15cmConvertedJavaLangObjectnull.set(tempAndroidProgress / -1);
            }
        }
    };

    // view field ids ---------------------------------------------------------------------------

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rssiSettingLayout, 5);
        sViewsWithIds.put(R.id.rssi_caption, 6);
        sViewsWithIds.put(R.id.textRssiUnits, 7);
        sViewsWithIds.put(R.id.textRssiMin, 8);
        sViewsWithIds.put(R.id.textRssiMax, 9);
        sViewsWithIds.put(R.id.phoneIdLayout, 10);
        sViewsWithIds.put(R.id.phone_id_caption, 11);
    }

    // fields -----------------------------------------------------------------------------------

    private long mDirtyFlags = 0xffffffffffffffffL;

    // constructor
    @SuppressWarnings("UnusedDeclaration")
    public FragmentSettingsBindingImpl(
                final DataBindingComponent bindingComponent,
                final View root) {
        // mapBindings walks the root's view tree and fills 12 slots, taking bound views by tag and
        // the rest through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentSettingsBindingImpl(final DataBindingComponent bindingComponent,
                final View root,
                final Object[] bindings) {
        // 3 is the number of observable slots that updateRegistration uses, ids 0 to 2. Each array
        // index here must match the slot mapBindings filled for that view.
        super(bindingComponent, root, 3
            , (Switch) bindings[3]
            , (LinearLayout) bindings[0]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[4]
            , (ConstraintLayout) bindings[10]
            , (AppCompatTextView) bindings[6]
            , (ConstraintLayout) bindings[5]
            , (AppCompatSeekBar) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[7]
            );
        // The tags served only to locate these views during mapping, so they are cleared.
        // setRootTag then records this binding on the root view.
        this.backgroundModeSwitch.setTag(null);
        this.linearLayout2.setTag(null);
        this.phoneIdDisplay.setTag(null);
        this.settingRssi.setTag(null);
        this.textRssi.setTag(null);
        setRootTag(root);
        // Queues the first full pass, so every view gets its initial value and its listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 alone already selects every block in
                // executeBindings, because each mask (0x9, 0xa, 0xc, 0x8) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is queued but has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, final Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false and leaves the binding unchanged.
        if (BR.currentThresholdRssiAt15cm == variableId) {
            // A variable of the wrong type throws ClassCastException at the cast, before any state
            // changes.
            setCurrentThresholdRssiAt15cm((ObservableInt) variable);
        }
        else if (BR.backgroundModeOn == variableId) {
            setBackgroundModeOn((ObservableBoolean) variable);
        }
        else if (BR.currentThresholdRssiAt15cmConverted == variableId) {
            setCurrentThresholdRssiAt15cmConverted((ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrentThresholdRssiAt15cm(final ObservableInt CurrentThresholdRssiAt15cm) {
        // Moves the change listener in slot 0 from the previous observable to this one, so later
        // set() calls on it reach onFieldChange with localFieldId 0.
        updateRegistration(0, CurrentThresholdRssiAt15cm);
        this.mCurrentThresholdRssiAt15cm = CurrentThresholdRssiAt15cm;
        synchronized(this) {
            // Bit 0x1 drives only textRssi.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the variable was replaced; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.currentThresholdRssiAt15cm);
        super.requestRebind();
    }
    @Override
    public void setBackgroundModeOn(final ObservableBoolean BackgroundModeOn) {
        updateRegistration(1, BackgroundModeOn);
        this.mBackgroundModeOn = BackgroundModeOn;
        synchronized(this) {
            // Bit 0x2 drives only the switch's checked state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.backgroundModeOn);
        super.requestRebind();
    }
    @Override
    public void setCurrentThresholdRssiAt15cmConverted(final ObservableInt CurrentThresholdRssiAt15cmConverted) {
        updateRegistration(2, CurrentThresholdRssiAt15cmConverted);
        this.mCurrentThresholdRssiAt15cmConverted = CurrentThresholdRssiAt15cmConverted;
        synchronized(this) {
            // Bit 0x4 drives only the seek-bar progress.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.currentThresholdRssiAt15cmConverted);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. Returning true lets the base
        // class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentThresholdRssiAt15cm((ObservableInt) object, fieldId);
            case 1 :
                return onChangeBackgroundModeOn((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeCurrentThresholdRssiAt15cmConverted((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCurrentThresholdRssiAt15cm(ObservableInt CurrentThresholdRssiAt15cm, int fieldId) {
        // fieldId 0 is what an observable reports when its whole value changes; any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBackgroundModeOn(ObservableBoolean BackgroundModeOn, int fieldId) {
        // Same rule as above, for slot 1 and bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurrentThresholdRssiAt15cmConverted(ObservableInt CurrentThresholdRssiAt15cmConverted, int fieldId) {
        // Same rule as above, for slot 2 and bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a change that arrives while
            // views update sets a fresh bit and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringValueOfCurrentThresholdRssiAt15cmGet = null;
        int currentThresholdRssiAt15cmGet = 0;
        int currentThresholdRssiAt15cmConvertedGet = 0;
        boolean backgroundModeOnGet = false;
        java.lang.String phoneExtendedAndroidAsHexString = null;
        // Reading the fields once keeps the whole pass on one set of observables, even if a setter
        // swaps one meanwhile.
        ObservableInt currentThresholdRssiAt15cm = mCurrentThresholdRssiAt15cm;
        ObservableBoolean backgroundModeOn = mBackgroundModeOn;
        ObservableInt currentThresholdRssiAt15cmConverted = mCurrentThresholdRssiAt15cmConverted;

        // A null observable keeps the defaults, so textRssi shows "0", the seek bar goes to 0 and
        // the switch is unchecked.
        if ((dirtyFlags & 0x9L) != 0) {


                if (currentThresholdRssiAt15cm != null) {
                    // read currentThresholdRssiAt15cm.get()
                    currentThresholdRssiAt15cmGet = currentThresholdRssiAt15cm.get();
                }


                // read String.valueOf(currentThresholdRssiAt15cm.get())
                javaLangStringValueOfCurrentThresholdRssiAt15cmGet = String.valueOf(currentThresholdRssiAt15cmGet);
        }
        // The seek bar shows the converted value negated: -70 becomes progress 70, matching the /
        // -1 in the inverse listener.
        if ((dirtyFlags & 0xcL) != 0) {


                if (currentThresholdRssiAt15cmConverted != null) {
                    // read currentThresholdRssiAt15cmConverted.get()
                    currentThresholdRssiAt15cmConvertedGet = currentThresholdRssiAt15cmConverted.get();
                }

            // read currentThresholdRssiAt15cmConverted.get() * -1
            currentThresholdRssiAt15cmConvertedGet = currentThresholdRssiAt15cmConvertedGet * -1;
        }
        if ((dirtyFlags & 0xaL) != 0) {


                if (backgroundModeOn != null) {
                    // read backgroundModeOn.get()
                    backgroundModeOnGet = backgroundModeOn.get();
                }
        }
        // The phone id is read only on a full pass, so it stays fixed between invalidateAll calls.
        if ((dirtyFlags & 0x8L) != 0) {

                // read PhoneData.getExtendedAndroidIdAsHexString()
                phoneExtendedAndroidAsHexString = PhoneData.getExtendedAndroidIdAsHexString();
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // On the first pass the checked state is applied before the inverse listener is
            // attached below.
            CompoundButtonBindingAdapter.setChecked(this.backgroundModeSwitch, backgroundModeOnGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only on full passes. The null user callbacks leave the
            // inverse listener as the only receiver of changes.
            CompoundButtonBindingAdapter.setListeners(this.backgroundModeSwitch, (CompoundButton.OnCheckedChangeListener)null, backgroundModeSwitchandroidCheckedAttrChanged);
            TextViewBindingAdapter.setText(this.phoneIdDisplay, phoneExtendedAndroidAsHexString);
            // The maximum is negated like the progress. It is set before setProgress below, so the
            // first progress is checked against this maximum rather than the seek bar's default.
            this.settingRssi.setMax(PhoneData.RSSI_SETTING_MAX * -1);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.settingRssi, (SeekBarBindingAdapter.OnStartTrackingTouch)null, (SeekBarBindingAdapter.OnStopTrackingTouch)null, (SeekBarBindingAdapter.OnProgressChanged)null, settingRssiandroidProgressAttrChanged);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The inverse listener is already attached, so a progress change here writes progress
            // / -1 back, which equals the value just read unless the seek bar held it to its
            // range.
            SeekBarBindingAdapter.setProgress(this.settingRssi, currentThresholdRssiAt15cmConvertedGet);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // textRssi shows the raw threshold from a separate observable; nothing here keeps it
            // in step with the seek bar's converted value.
            TextViewBindingAdapter.setText(this.textRssi, javaLangStringValueOfCurrentThresholdRssiAt15cmGet);
        }
    }
}
