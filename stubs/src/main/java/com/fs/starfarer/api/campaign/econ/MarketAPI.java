/* Stand-in for the game's API type MarketAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign.econ;

public interface MarketAPI {
}
