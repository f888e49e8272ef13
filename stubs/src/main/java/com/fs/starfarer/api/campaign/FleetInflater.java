/* Stand-in for the game's API type FleetInflater: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface FleetInflater {
}
