/* Stand-in for the game's API type CampaignClockAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface CampaignClockAPI {
    float convertToMonths(float realSeconds);
    float getElapsedDaysSince(long timestamp);
    float convertToDays(float realSeconds);
}
