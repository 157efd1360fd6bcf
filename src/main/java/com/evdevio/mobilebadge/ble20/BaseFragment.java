/*
 * Base for fragments that post navigation events. On creation, each one fetches the view model
 * scoped to its host activity, so every fragment in that activity shares one instance.
 */
package com.evdevio.mobilebadge.ble20;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evdevio.mobilebadge.ble20.enums.NavigationEvents;
import com.evdevio.mobilebadge.ble20.models.NavigationViewModel;

public abstract class BaseFragment extends Fragment {

    private NavigationViewModel navigationViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationViewModel = ViewModelProviders.of(getActivity()).get(NavigationViewModel.class);
    }

    /**
     * Call only after onCreate, since the view model field is still null before it.
     */
    protected void setNavigationEvent(NavigationEvents event) {
        navigationViewModel.setNavigationEvent(event);
    }

}
