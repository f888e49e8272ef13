/* Stand-in for the game's API type AnimationAPI: only the members this mod calls. */
package com.fs.starfarer.api;

public interface AnimationAPI {
    int getNumFrames();
    void pause();
    void setAlphaMult(float alphaMult);
    void setFrame(int index);
}
