/*
 * Settings screen that binds the background-mode flag and the RSSI threshold values held by
 * AppController to its layout, and shows this phone's ANDROID_ID in upper case.
 */
package com.evdevio.mobilebadge.ble20;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevio.mobilebadge.ble20.databinding.FragmentSettingsBinding;

public class SettingsFragment extends BaseFragment {

    private View mRootView;

    private AppCompatCheckBox checkService;

    private FragmentSettingsBinding fragmentBinding;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // The application must be an AppController, otherwise this cast throws.
            AppController app = (AppController)getActivity().getApplication();

            fragmentBinding = FragmentSettingsBinding.inflate(inflater, container, false);

            mRootView = fragmentBinding.getRoot();

            // The layout is bound to the controller's own fields, so it reflects their current
            // values.
            fragmentBinding.setBackgroundModeOn(app.isBackgroundModeSettingOn);
            fragmentBinding.setCurrentThresholdRssiAt15cm(app.currentThresholdRssiAt15cm);
            fragmentBinding.setCurrentThresholdRssiAt15cmConverted(app.currentThresholdRssiAt15cmConverted);

            TextView mDeviceIdDisplay = mRootView.findViewById(R.id.phone_id_display);

            // ANDROID_ID is a hex string; it is shown uppercased, e.g. "a1b2" appears as "A1B2".
            String deviceId = Settings.Secure.getString(this.getActivity().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            mDeviceIdDisplay.setText(deviceId.toUpperCase());

            return mRootView;
        }
}
