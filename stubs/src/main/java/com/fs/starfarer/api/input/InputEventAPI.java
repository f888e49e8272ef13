/* Stand-in for the game's API type InputEventAPI: only the members this mod calls. */
package com.fs.starfarer.api.input;

public interface InputEventAPI {
}
