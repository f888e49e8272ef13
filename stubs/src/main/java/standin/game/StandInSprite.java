/* Stand-in game sprite: keeps its file name, size and alpha; drawing is a renderer's job. */
package standin.game;

import com.fs.starfarer.api.graphics.SpriteAPI;

public class StandInSprite implements SpriteAPI {
    public final String filename;
    public float width, height, alphaMult = 1f;
    public boolean additive;

    public StandInSprite(String filename) {
        this.filename = filename;
    }

    @Override
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setAlphaMult(float alphaMult) {
        this.alphaMult = alphaMult;
    }

    @Override
    public void renderAtCenter(float x, float y) {
    }

    @Override
    public void setAdditiveBlend() {
        additive = true;
    }
}
