package com.evdevio.mobilebadge.ble20.models;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.evdevio.mobilebadge.ble20.enums.NavigationEvents;

/**
 * The screen to show; MobileBadgeActivity observes it and shows the matching fragment.
 */
public class NavigationViewModel extends ViewModel {

    private final MutableLiveData<NavigationEvents> navigationEvent = new MutableLiveData<>();

    public LiveData<NavigationEvents> getNavigationEvent() {
        return navigationEvent;
    }

    public void setNavigationEvent(NavigationEvents event) {
        navigationEvent.setValue(event);
    }
}
