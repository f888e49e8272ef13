/* Stand-in game sprite: keeps its file name, size, centre, colour and angle; drawing is a renderer's job (no texture, alpha or blending). */
package standin.game;

import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;

public class StandInSprite implements SpriteAPI {
    public final String filename;
    public float width, height, centerY, angle;
    public Color color = Color.white;

    public StandInSprite(String filename) {
        this.filename = filename;
    }

    @Override
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Alpha, blending and both render calls do nothing in this stub, where the game applies them
     * and draws the sprite's texture.
     */
    @Override
    public void setAlphaMult(float alphaMult) {
    }

    @Override
    public void renderAtCenter(float x, float y) {
    }

    @Override
    public void setAdditiveBlend() {
    }

    @Override
    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public void setCenterY(float cy) {
        centerY = cy;
    }

    @Override
    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public void render(float x, float y) {
    }

    @Override
    public void setAngle(float angle) {
        this.angle = angle;
    }

    @Override
    public int getTextureId() {
        return 0;
    }
}
