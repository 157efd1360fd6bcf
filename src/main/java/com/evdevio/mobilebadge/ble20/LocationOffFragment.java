/*
 * Shows a screen whose one action opens the system location settings. The view is inflated through
 * its binding class, and the fragment hands it a ClickAction whose method the layout can call.
 */
package com.evdevio.mobilebadge.ble20;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevio.mobilebadge.ble20.databinding.FragmentLocationOffBinding;

public class LocationOffFragment extends BaseFragment {

    private View mRootView;
    private FragmentLocationOffBinding fragmentBinding;


    //This is used to create an instance of the Fragment
    public static LocationOffFragment newInstance() {
        return new LocationOffFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        fragmentBinding = FragmentLocationOffBinding.inflate(inflater, container, false);
        fragmentBinding.setClickAction(new ClickAction());
        mRootView = fragmentBinding.getRoot();
        return mRootView;
    }

    public class ClickAction {
        public void goToLocationSettings() {
            // Starts the system location settings as a new activity, with no result sent back to
            // this fragment.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }
}
