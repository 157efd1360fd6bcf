/*
 * Tester screen that lets the user choose one-time or repeating connection, request a connection
 * with a button, and watch the connection metrics held by AppController. The connect method and
 * trigger it writes are the LiveData objects AppController returns, and BleConnector posts
 * NOT_TRIGGERED on the same trigger after a successful connection. The host calls
 * setLayoutConnectionVisible, enableConnectButton and isCbConnectAutoChecked, which use views
 * found in onCreateView, so they must run after it.
 */
package com.evdevio.mobilebadge.ble20;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevio.mobilebadge.ble20.databinding.FragmentTesterBinding;
import com.evdevio.mobilebadge.ble20.enums.ConnectMethod;
import com.evdevio.mobilebadge.ble20.enums.ConnectTrigger;
import com.evdevio.mobilebadge.ble20.models.ConnectionStatusViewModel;
import com.evdevio.mobilebadge.ble20.models.NavigationViewModel;

public class TesterFragment extends BaseFragment {

    private static final String TAG = TesterFragment.class.getSimpleName();

    private NavigationViewModel navigationViewModel;
    private ConnectionStatusViewModel connectionStatusViewModel;

    private MutableLiveData<ConnectMethod> connectMethod;
    private MutableLiveData<ConnectTrigger> connectTrigger;

    private View mRootView;
    private Button btnEvdevioCom;
    private Button btnConnect;
    private LinearLayout ltConnectionControl;
    private CheckBox cbConnectAuto;
    private ImageView ivBleAdvertisingSupported;

    private FragmentTesterBinding fragmentBinding;
    TextView mPhoneModelDisplay;
    TextView mTextStatusLine1;
    TextView mTextStatusLine2;
    TextView mTextStatusLine3;
    TextView mTextStatusLine4;

    public static TesterFragment newInstance() {
        return new TesterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationViewModel = ViewModelProviders.of(getActivity()).get(NavigationViewModel.class);
        // Scoped to this fragment rather than the activity, unlike the navigation model above.
        connectionStatusViewModel = ViewModelProviders.of(this).get(ConnectionStatusViewModel.class);
        AppController app = (AppController)getActivity().getApplication();
        connectMethod = app.getConnectMethod();
        connectTrigger = app.getConnectTrigger();

        // Started in onCreate, so it runs once per fragment instance rather than on every view
        // recreation.
        connectionStatusViewModel.observeConnectionStatus(app);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppController app = (AppController)getActivity().getApplication();


        fragmentBinding = FragmentTesterBinding.inflate(inflater, container, false);

        mRootView = fragmentBinding.getRoot();

        btnEvdevioCom = mRootView.findViewById(R.id.btn_evdevio_com);
        ltConnectionControl = mRootView.findViewById(R.id.layoutConnectionControl);
        cbConnectAuto = mRootView.findViewById(R.id.cbConnectAuto);

        // Each toggle first resets connectionCounter to 0: checked selects REPEATING, unchecked
        // selects ONE_TIME. setValue is used because click listeners run on the main thread.
        cbConnectAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            app.connectionCounter.set(0);
            if(isChecked) {
                connectMethod.setValue(ConnectMethod.REPEATING);
            } else {
                connectMethod.setValue(ConnectMethod.ONE_TIME);
            }
        });

        btnConnect = mRootView.findViewById(R.id.buttonConnect);

        // Each click sets TRIGGERED; BleConnector clears it to NOT_TRIGGERED when the pending
        // connection succeeds.
        btnConnect.setOnClickListener(view -> connectTrigger.setValue(ConnectTrigger.TRIGGERED));
        // Opens the vendor web page in an external viewer activity.
        btnEvdevioCom.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.badge-vendor.example"))));

        // These bindings use the controller's observable fields, so the counters and RSSI shown
        // update as the controller changes them.
        fragmentBinding.setCurrentRssi(app.currentRssi);
        fragmentBinding.setConnectionCounter(app.connectionCounter);
        fragmentBinding.setConnectionDelayAverage(app.connectionDelayAverage);
        fragmentBinding.setDeviceTester(app.deviceTester);
        fragmentBinding.setIsTestRunning(app.isTestRunning);
        fragmentBinding.setDeviceThresholdRssiAt15cm(app.currentThresholdRssiAt15cm);
        fragmentBinding.setRssiTresholdValueSource(app.rssiTresholdValueSource);

        return mRootView;
    }

    public void setLayoutConnectionVisible(boolean connectionVisible) {
        if(connectionVisible) {
            ltConnectionControl.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the controls' space in the layout, unlike GONE.
            ltConnectionControl.setVisibility(View.INVISIBLE);

        }
    }

    public void enableConnectButton(boolean buttonEnabled) {
        btnConnect.setEnabled(buttonEnabled);
    }

    public boolean isCbConnectAutoChecked() {
        return cbConnectAuto.isChecked();
    }
}
