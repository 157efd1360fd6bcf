package com.evdevio.utils;

import java.util.List;

/**
 * Arithmetic on measured values.
 */
public class Calculator {

    /**
     * @param values the values to average
     * @return their mean, or 0 when there are none
     */
    public static long calculateAverageAsLong(List<Long> values) {
        if (values.isEmpty()) {
            return 0;
        }
        long sum = 0;
        for (Long value : values) {
            sum += value;
        }
        return sum / values.size();
    }
}
