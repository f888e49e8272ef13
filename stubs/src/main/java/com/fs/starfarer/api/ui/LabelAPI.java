/* Stand-in for the game's API type LabelAPI: only the members this mod calls. */
package com.fs.starfarer.api.ui;

public interface LabelAPI {
    void italicize();
    void setAlignment(Alignment alignment);
}
