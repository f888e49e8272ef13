/* Stand-in game clock: ten real seconds make a day, thirty days a month. */
package standin.game;

import com.fs.starfarer.api.campaign.CampaignClockAPI;

public class StandInClock implements CampaignClockAPI {
    public static final float SECONDS_PER_DAY = 10f;
    public static final long MILLIS_PER_DAY = 86400000L;
    /** Time since the sector began, in the game's millisecond timestamps. */
    public long timestamp;

    @Override
    public float convertToDays(float realSeconds) {
        return realSeconds / SECONDS_PER_DAY;
    }

    @Override
    public float convertToMonths(float realSeconds) {
        return convertToDays(realSeconds) / 30f;
    }

    @Override
    public float getElapsedDaysSince(long timestamp) {
        return (this.timestamp - timestamp) / (float) MILLIS_PER_DAY;
    }

    public void advance(float realSeconds) {
        timestamp += (long) (convertToDays(realSeconds) * MILLIS_PER_DAY);
    }
}
