/*
 * Checks the screens the activity shows in its fragment container. The tester screen comes up at
 * start with default values. The settings screen's threshold and background mode must outlive a
 * new AppController, and the location-off screen is shown while location is disabled. Buttons hand
 * the user to an email app, the location settings and a website through started intents.
 */
package com.evdevio.mobilebadge.ble20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class ScreensTest extends AppTestBase {

    /**
     * Returns the fragment in the container, so each test can tell which screen is shown by its
     * class.
     */
    private Object screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void startsOnTheTesterScreen() {
        activity = startApp().get();

        assertTrue(screen() instanceof TesterFragment);
        assertEquals("Robolectric", shown(R.id.phone_manufacturer_display));
        // A fresh app shows the default threshold -60 with Default as its source, and zero for the
        // current RSSI, the counter and the delay.
        assertEquals("-60", shown(R.id.phone_rssi_value_display));
        assertEquals("Default", shown(R.id.phone_rssi_source_display));
        assertEquals("0", shown(R.id.current_rssi_value_display));
        assertEquals("0", shown(R.id.textCounter));
        assertEquals("0", shown(R.id.textDelay));
        assertFalse("the foreground scan runs", shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void settingsScreenSetsTheThresholdAndBackgroundModeAndKeepsThem() {
        activity = startApp().get();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        idle();
        assertTrue(screen() instanceof SettingsFragment);
        SeekBar slider = activity.findViewById(R.id.settingRssi);
        // The slider runs from 0 to 66 with the default threshold -60 at 33; moving it to 0 gives
        // -54 and to 50 gives -63, checked both in the app and on screen.
        assertEquals(66, slider.getMax());
        assertEquals(33, slider.getProgress());
        assertEquals("0123456789ABCDEF0000000000000000", shown(R.id.phone_id_display));

        slider.setProgress(0);
        idle();
        assertEquals(-54, app.currentThresholdRssiAt15cm.get());
        assertEquals("-54", shown(R.id.textRssi));
        slider.setProgress(50);
        idle();
        assertEquals("-63", shown(R.id.textRssi));
        Switch backgroundMode = activity.findViewById(R.id.backgroundModeSwitch);
        click(backgroundMode);
        assertTrue(app.isBackgroundModeSettingOn.get());

        // A second AppController on the same base context acts as a restart: it must read back the
        // saved threshold, its converted value and the background setting. attachBaseContext is
        // protected, hence the reflective call.
        AppController restarted = new AppController();
        ReflectionHelpers.callInstanceMethod(restarted, "attachBaseContext", ClassParameter.from(Context.class, app.getBaseContext()));
        restarted.onCreate();
        assertEquals(-63, restarted.currentThresholdRssiAt15cm.get());
        assertEquals(-50, restarted.currentThresholdRssiAt15cmConverted.get());
        assertTrue(restarted.isBackgroundModeSettingOn.get());

        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof TesterFragment);
    }

    @Test
    public void locationOffScreenOpensTheLocationSettings() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With location off, the activity shows the location screen instead of the tester screen.
        shadowOf(locationManager).setLocationEnabled(false);
        ActivityController<MobileBadgeActivity> controller = startApp();
        activity = controller.get();
        assertTrue(screen() instanceof LocationOffFragment);

        click(activity.findViewById(R.id.buttonLocationSettings));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(locationManager).setLocationEnabled(true);
        // Enabling location and cycling the activity through stop and start must bring back the
        // tester screen.
        controller.pause().stop().start().resume();
        idle();
        assertTrue(screen() instanceof TesterFragment);
    }

    @Test
    public void sendsTheTestResultsByEmail() {
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Registering an activity for a mailto SENDTO intent gives the app a mail handler to
        // resolve; the sent text must start with two zeros and the manufacturer name shown on the
        // tester screen, separated by commas.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        activity = startApp().get();

        click(activity.findViewById(R.id.buttonSendEmail));

        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("0,0,Robolectric,"));
    }

    @Test
    public void opensTheVendorSite() {
        activity = startApp().get();

        click(activity.findViewById(R.id.btn_evdevio_com));

        // The vendor button starts a VIEW intent that carries the site address.
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.badge-vendor.example", site.getDataString());
    }
}
