/* Stand-in for the game's API type OfficerDataAPI: only the members this mod calls. */
package com.fs.starfarer.api.characters;

public interface OfficerDataAPI {
}
