package com.evdevio.mobilebadge.ble20.utils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * This class accepts data sets and provides a sliding mean value over a defined period of them
 *
 */

public class ValueFlattener {

    public static final int DEFAULT_PERIOD = 10;

    private final int period;
    /**
     * The queue holds at most period values, oldest first, and sum always equals their total.
     */
    private final Queue<Integer> dataset = new LinkedList<Integer>();
    /**
     * getMean uses integer division, which truncates toward zero, so a sum of -7 over 2 values
     * gives -3.
     */
    private int sum;

    /**
     * Creates a mean value object with default period of 10 entries
     */
    public ValueFlattener()
    {
        period = DEFAULT_PERIOD;
    }

    /**
     * Creates a mean value object with given period of entries
     * @param period number of entries the mean is taken over
     */
    public ValueFlattener(int period)
    {
        this.period = period;
    }

    /**
     * Not implemented yet!
     * @param period new number of entries
     */
    public void changePeriod(int period)
    {
        // TODO: iterate and change to new period (truncate or enlarge)
    }

    /**
     * Add an entry to the pool
     * @param data value to be added
     */
    public void addData(int data)
    {
        // TODO handle integer overflow

        sum += data;
        dataset.add(data);

        // The oldest value is evicted once the window is over size. With period 3, adding 4, 5, 6
        // and 7 keeps 5, 6 and 7, so the sum is 18 and the mean is 6.
        if (dataset.size() > period )
        {
            sum -= dataset.remove();
        }
    }

    /**
     * @return The average of the given data values in the set
     */
    public int getMean()
    {
        // no exception handling
        // it is assumed that at least one data value is present
        return sum / dataset.size();
    }
}
