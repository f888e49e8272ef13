/* Stand-in for the game's API type IntervalUtil: reports once each time a random interval between min and max has passed. */
package com.fs.starfarer.api.util;

public class IntervalUtil {
    private final float minInterval, maxInterval;
    private float interval, elapsed;
    private boolean intervalElapsed;

    public IntervalUtil(float minInterval, float maxInterval) {
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        pickInterval();
    }
    private void pickInterval() {
        interval = minInterval + (float) Math.random() * (maxInterval - minInterval);
    }
    public void advance(float amount) {
        elapsed += amount;
        intervalElapsed = elapsed >= interval;
        if (intervalElapsed) {
            elapsed -= interval;
            pickInterval();
        }
    }
    public boolean intervalElapsed() {
        return intervalElapsed;
    }
    /** The next advance reports the interval elapsed. */
    public void forceIntervalElapsed() {
        elapsed = interval;
    }
}
