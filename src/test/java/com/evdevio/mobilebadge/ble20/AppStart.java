package com.evdevio.mobilebadge.ble20;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): Robolectric plays the phone, with Bluetooth on and the location
 * permission granted; the application is the one the manifest names, and the activity is the one
 * its launcher intent opens. Prints each caption and value that the tester screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println(app.getClass().getSimpleName() + " started " + activity.getClass().getSimpleName()
                + ": " + activity.getTitle());
        print(activity.findViewById(R.id.fragmentContainer));
    }

    /**
     * A row of text views is printed as caption and value pairs.
     */
    private static void print(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        boolean isRow = group.getChildCount() > 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            isRow &= child instanceof TextView && !(child instanceof Button);
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            if (!isRow) {
                print(group.getChildAt(i));
            } else if (i % 2 == 0) {
                System.out.println("  " + ((TextView) group.getChildAt(i)).getText() + ": "
                        + ((TextView) group.getChildAt(i + 1)).getText());
            }
        }
    }
}
