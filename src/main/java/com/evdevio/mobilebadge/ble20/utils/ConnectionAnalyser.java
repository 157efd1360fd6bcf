/*
 * Collects connection timestamps in arrival order and averages the gaps between consecutive ones,
 * while clear resets the series.
 */
package com.evdevio.mobilebadge.ble20.utils;

import com.evdevio.utils.Calculator;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ConnectionAnalyser {

    private List<Long> connectionTimeList;

    public ConnectionAnalyser() {
        this.connectionTimeList = new ArrayList<>();
    }

    public void addTimeStamp(Long timeStamp) {
        this.connectionTimeList.add(timeStamp);
    }

    public void clear() {
        this.connectionTimeList.clear();
    }

    public Long getAverage() {
        // convert time stamps into time intervals between one to the next
        List<Long> timeIntervalList = new ArrayList<>();
        // Read only after the first element has set it, so the initial 0 never enters an interval.
        Long timeStamp0 = 0L;
        for(ListIterator<Long> listIterator = connectionTimeList.listIterator(); listIterator.hasNext(); ) {
            // hasPrevious is false only before the first next call, so the first stamp just seeds
            // timeStamp0. For stamps 100, 250 and 450, the intervals are 150 and 200.
            if(listIterator.hasPrevious()) {
                Long timeStamp = listIterator.next();
                timeIntervalList.add(timeStamp-timeStamp0);
                timeStamp0 = timeStamp;
            } else {
                timeStamp0 = listIterator.next();
            }
        }

        return Calculator.calculateAverageAsLong(timeIntervalList);
    }
}
