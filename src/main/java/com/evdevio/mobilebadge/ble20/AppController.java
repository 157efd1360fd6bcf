package com.evdevio.mobilebadge.ble20;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.databinding.Bindable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;
import android.provider.Settings;
import android.util.Log;

import com.evdevio.mobilebadge.ble20.BluetoothLE.EvdevioDevice;
import com.evdevio.mobilebadge.ble20.BluetoothLE.ScanManager;
import com.evdevio.mobilebadge.ble20.BluetoothLE.StatusDisplayManager;
import com.evdevio.mobilebadge.ble20.enums.ConnectMethod;
import com.evdevio.mobilebadge.ble20.enums.ConnectTrigger;
import com.evdevio.mobilebadge.ble20.enums.ConnectionStatus;
import com.evdevio.mobilebadge.ble20.enums.ScanToggle;
import com.evdevio.mobilebadge.ble20.enums.ScanTriggeredFrom;
import com.evdevio.mobilebadge.ble20.enums.ScannerMode;
import com.evdevio.mobilebadge.ble20.utils.ConnectionAnalyser;
import com.evdevio.mobilebadge.ble20.utils.DeviceTester;
import com.evdevio.mobilebadge.ble20.utils.PhoneData;
import com.evdevio.mobilebadge.ble20.utils.ValueFlattener;

import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * Application-wide state holder: persisted user settings, bundled read-only properties and the
 * observable values the data-bound layouts read. One instance exists per process, so all fields
 * here are shared by every screen.
 */
public class AppController extends Application {
    /**
     * The settings that can only be changed by editing the code
     */
    public final static boolean BACKGROUND_MODE_ON_DEFAULT_SETTING = false;

    /**
     * KEYs for the various settings user can change in the app
     */
    public static String USER_RSSI_THRESHOLD_SETTING_KEY = "user_rssi_setting_key";
    public static String SHOW_DEVPACK_UPGRADE_DIALOG_SETTING_KEY = "show_dialog_devpack_upgrade_setting_key";
    public static String BACKGROUND_MODE_SETTING_KEY = "background_mode_setting_key";


    /*
     * Default Mode of the app is the ScannerMode Foreground
     */
    final public static ScannerMode DEFAULT_MODE = ScannerMode.Foreground;

    private final static String TAG = AppController.class.getSimpleName();
    /*
     * The settings user configured in the app are persisted in preferences accessed with this variable
     */
    private SharedPreferences appSettings;
    /* These values are loaded from the file app.properties
    *  They are not for users configuration and they are never persisted
    * */
    private Properties appProperties;
    private StatusDisplayManager displayManager;
    /*
     * In this variable the BleDevice is stored.
     */
    private EvdevioDevice mBleDevice;
    /*
     * connectionStatus holds the actual status in order to be observed. BehaviorSubject gives immediately the last set status.
     */
    private BehaviorSubject<ConnectionStatus> connectionStatus = BehaviorSubject.createDefault(ConnectionStatus.BleDisconnected);
    /*
     * Live data field for ScanToggle.ENABLED/ScanToggle.DISABLED
     */
    private MutableLiveData<ScanToggle> scanToggle = new MutableLiveData<>();
    /*
     * Live data field for ConnectTrigger.NOT_TRIGGERED/ConnectTrigger.STARTED/ConnectTrigger.FINISHED
     */
    private MutableLiveData<ConnectTrigger> connectTrigger = new MutableLiveData<>();
    /*
     * Live data field for ConnectMethod.ONE_TIME/ConnectMethod.LONGTERM
     */
    private MutableLiveData<ConnectMethod> connectMethod = new MutableLiveData<>();
    /*
     * True if the Bluetooth LE advertising features are supported on the device.
     */
    private boolean canAdvertise;
    private String androidIdAsHexString = "NA";

    public MutableLiveData<ScanToggle> getScanToggle() {
        return scanToggle;
    }

    public MutableLiveData<ConnectTrigger> getConnectTrigger() {
        return connectTrigger;
    }

    public MutableLiveData<ConnectMethod> getConnectMethod() {
        return connectMethod;
    }


    /*
     * Used for testing
     */
    public DeviceTester deviceTester = new DeviceTester(this);

    /*
   * The value from the last RSSI measurements, flattened
   */


    public final ObservableInt currentRssi = new ObservableInt(0) {

        @Override
        @Bindable
        public int get() {
            return super.get();
        }

        //This is where the data is processed
        @Override
        public void set(int newRssi) {
            // Each raw reading goes into the flattener first, and the stored value is its mean, so
            // get() never returns the raw number just passed to set().
            flattener.addData(newRssi);
            int correctedRssi = flattener.getMean();

            super.set(correctedRssi);
        }

        // Declared after set() but initialised with the object, before any set() call can reach
        // it; the constructor value 0 goes through ObservableInt's own field, not this override.
        ValueFlattener flattener = new ValueFlattener();

    }; //currentRssi


    /**
     * The RSSI threshold at 15 cm. It is set from the persisted user setting and
     * whenever currentThresholdRssiAt15cmConverted changes.
     */
    public final ObservableInt currentThresholdRssiAt15cm = new ObservableInt() {
        @Override
        @Bindable
        public int get() {
            return super.get();
        }
    };

    /**
     * The RSSI threshold in slider units; setting it also updates
     * currentThresholdRssiAt15cm
     */
    public final ObservableInt currentThresholdRssiAt15cmConverted = new ObservableInt() {
        @Override
        @Bindable
        public int get() {
            return super.get();
        }

        @Override
        @Bindable
        public void set(int value) {
            super.set(value);
            // Keeps the two thresholds in step: every slider change rewrites the RSSI threshold,
            // so the slider value is the one to set from the UI.
            currentThresholdRssiAt15cm.set(convertRssiThresholdFromSlider(value));
            appSettings.edit().putInt(USER_RSSI_THRESHOLD_SETTING_KEY, currentThresholdRssiAt15cm.get()).apply();

        }
    };
    /**
     * The source of the current RSSI threshold value
     */
    public final ObservableField<String> rssiTresholdValueSource = new ObservableField<String>() {
        @Override
        @Bindable
        public String get() {
            return super.get();
        }
    };


    public final ObservableLong connectionDelayAverage = new ObservableLong() {
        @Override
        @Bindable
        public long get() {
            return super.get();
        }
    };

    private boolean dialogDevPackUpgradeWarningDoNotShow = false;

    final public ObservableBoolean isTestRunning = new ObservableBoolean(false) {
        @Override
        @Bindable
        public boolean get() {
            return super.get();
        }
    };

    //Connection speed test support
    ConnectionAnalyser connectionAnalyser = new ConnectionAnalyser();

    //connectionCounter displays the number of connection during the test
    final public ObservableInt connectionCounter = new ObservableInt(0) {
        @Override
        @Bindable
        public int get() {
            return super.get();
        }

        //This is where the data is processed
        @Override
        public void set(int newCount) {
            // Guard is needed because this field initialiser runs before connectionAnalyser is
            // assigned; a set() during construction would otherwise throw.
            if (connectionAnalyser != null) {
                // A count of 0 starts a new test run and discards earlier timestamps; any other
                // value records one connection at the current time.
                if (newCount == 0) {
                    connectionAnalyser.clear();
                } else {
                    connectionAnalyser.addTimeStamp(System.currentTimeMillis());
                }
                // The average is updated before the counter itself, so observers of the counter
                // see a matching delay average.
                connectionDelayAverage.set(connectionAnalyser.getAverage());
            }

            super.set(newCount);
        }
    };

    /*
         * isBackgroundModeSettingOn holds the user's background mode setting.
         */
    public final ObservableBoolean isBackgroundModeSettingOn = new ObservableBoolean(BACKGROUND_MODE_ON_DEFAULT_SETTING) {
        @Override
        @Bindable
        public boolean get() {
            return super.get();
        }

        @Override
        @Bindable
        public void set(boolean newValue) {
            super.set(newValue);
            appSettings.edit().putBoolean(BACKGROUND_MODE_SETTING_KEY, newValue).apply();
        }
    };
    /*
       The functionMode which the app follows comes from this variable.
    */
    private ScannerMode functionMode = DEFAULT_MODE;
    /*
    scanTriggeredFrom traces how the scan was triggered
    */
    private ScanTriggeredFrom scanTriggeredFrom;

    public void setScanTriggeredFrom(ScanTriggeredFrom scanTriggeredFrom) {
        this.scanTriggeredFrom = scanTriggeredFrom;
    }

    public ScanTriggeredFrom getScanTriggeredFrom() {
        return scanTriggeredFrom;
    }

    //Converts a slider value into an RSSI threshold
    protected int convertRssiThresholdFromSlider(int newConvertedValue) {
        // Integer division truncates toward zero, so neighbouring slider values can give the same
        // threshold; the multiplication happens first to keep precision, which overflows only for
        // very large inputs.
        return (newConvertedValue * PhoneData.RSSI_SETTING_DELTA * 2 /
                PhoneData.RSSI_SETTING_MAX) + PhoneData.RSSI_SETTING_OFFSET;


    }

    //Converts an RSSI threshold into a slider value
    protected int convertRssiThresholdForSlider(int newRssiThreshold) {
        // Inverse of convertRssiThresholdFromSlider: rounds away from zero to the slider value that
        // maps back to the same threshold; a stored threshold below the offset gives a negative
        // slider value.
        return (int) Math.floor((double) (newRssiThreshold - PhoneData.RSSI_SETTING_OFFSET) * PhoneData.RSSI_SETTING_MAX /
                (PhoneData.RSSI_SETTING_DELTA * 2));

    }

    public boolean isDialogDevPackUpgradeWarningDoNotShow() {
        return dialogDevPackUpgradeWarningDoNotShow;
    }

    public void setDialogDevPackUpgradeWarningDoNotShow(boolean dialogDevPackUpgradeWarningDoNotShow) {
        this.dialogDevPackUpgradeWarningDoNotShow = dialogDevPackUpgradeWarningDoNotShow;
        // commit() writes synchronously on the calling thread and blocks until the preferences are
        // on disk.
        appSettings.edit().putBoolean(SHOW_DEVPACK_UPGRADE_DIALOG_SETTING_KEY, dialogDevPackUpgradeWarningDoNotShow).commit();
    }

    public ScannerMode getFunctionMode() {
        return functionMode;
    }

    /*
     * @param functionMode defines how the application looks for the BLE device and acts on it
     */
    public void setFunctionMode(ScannerMode functionMode) {
        this.functionMode = functionMode;
    }

    public SharedPreferences getAppSettings() {
        return appSettings;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Properties are loaded before anything else so getAppProperty works for code running
        // after onCreate.
        appProperties = setUpProperties();

        // The Settings of the app are persisted in the preferences with these simple values which user can set in the Settings
        appSettings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // The RSSI threshold is set before its slider form, because setting the slider form
        // rewrites the threshold from the converted value, which maps back to the same threshold.
        this.currentThresholdRssiAt15cm.set(appSettings.getInt(USER_RSSI_THRESHOLD_SETTING_KEY, PhoneData.RSSI_DEVICE_THRESHOLD_AT_15CM));
        this.currentThresholdRssiAt15cmConverted.set(convertRssiThresholdForSlider(this.currentThresholdRssiAt15cm.get()));
        isBackgroundModeSettingOn.set(appSettings.getBoolean(BACKGROUND_MODE_SETTING_KEY, BACKGROUND_MODE_ON_DEFAULT_SETTING));

        dialogDevPackUpgradeWarningDoNotShow = appSettings.getBoolean(SHOW_DEVPACK_UPGRADE_DIALOG_SETTING_KEY, false);
        // These initial LiveData values use setValue, so onCreate must stay on the main thread.
        connectMethod.setValue(ConnectMethod.ONE_TIME);
        scanToggle.setValue(ScanToggle.ENABLED);
        connectTrigger.setValue(ConnectTrigger.NOT_TRIGGERED);
        // inject mac address of phone as soon as it is available; a phone without Bluetooth has none
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            PhoneData.BLUETOOTH_MAC_ADDRESS = BluetoothAdapter.getDefaultAdapter().getAddress();
        }
        //Get Android ID as Hex string
        PhoneData.ANDROID_ID_AS_HEX_STRING = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

    }


    @Override
    public void onTerminate() {
        // Background scanning is stopped here; onTerminate is only called in emulated processes,
        // so this does not run on real devices.
        ScanManager.stopBackgroundScanning(this);
        Log.d(TAG, "onTerminate() called, ScanManager.stopBackgroundScanning() called ");
        super.onTerminate();
    }

    /**
     * read app properties from file assets/app.properties
     */
    private Properties setUpProperties() {
        Properties properties = new Properties();
        AssetManager assetManager = getApplicationContext().getAssets();
        InputStream inputStream = null;
        try {
            // If the asset cannot be opened, inputStream stays null and the following load()
            // throws a NullPointerException rather than an IOException, which is not caught here.
            inputStream = assetManager.open("app.properties");
            Log.d(TAG, "file app.properties open");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            properties.load(inputStream);
            Log.d(TAG, "appProperties loaded");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed after loading, whether or not loading succeeded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }


    public BehaviorSubject<ConnectionStatus> getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * getter/setter for displayManager
     */
    public StatusDisplayManager getDisplayManager() {
        return displayManager;
    }

    public void setDisplayManager(StatusDisplayManager displayManager) {
        this.displayManager = displayManager;
    }


    /**
     * Gets a property from the app's configuration properties
     *
     * @param propertyName the name of the property to retrieve
     * @return the property value
     */
    public String getAppProperty(String propertyName) {
        // containsKey is checked first so a missing key fails loudly instead of returning null.
        if (!appProperties.containsKey(propertyName)) {
            throw new IllegalArgumentException(MessageFormat.format("Missing value for key {0}!", propertyName));
        }
        return appProperties.getProperty(propertyName);
    }

    public EvdevioDevice getBleDevice() {
        return mBleDevice;
    }

    public void setBleDevice(EvdevioDevice mBleDevice) {
        this.mBleDevice = mBleDevice;
    }


    public void setCanAdvertise(boolean canAdvertise) {
        this.canAdvertise = canAdvertise;
    }

    public boolean canAdvertise() {
        return canAdvertise;
    }
}
