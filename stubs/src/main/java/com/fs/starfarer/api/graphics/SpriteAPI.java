/* Stand-in for the game's API type SpriteAPI: only the members this mod calls. */
package com.fs.starfarer.api.graphics;

import java.awt.Color;

public interface SpriteAPI {
    void setSize(float width, float height);
    void setAlphaMult(float alphaMult);
    void renderAtCenter(float x, float y);
    void setAdditiveBlend();
    void setHeight(float height);
    float getHeight();
    float getWidth();
    void setCenterY(float cy);
    void render(float x, float y);
    void setColor(Color color);
    void setWidth(float width);
    void setAngle(float angle);
    int getTextureId();
}
