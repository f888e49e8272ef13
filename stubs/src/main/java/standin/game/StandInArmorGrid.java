/*
 * Stand-in game armor grid: the ship's armor split over cells of CELL_SIZE across its collision
 * circle. The stand-in has no hit locations, so damage takes the ship's armor as a whole; the cells
 * follow it share for share, and a cell that is set changes the ship's armor by its difference.
 */
package standin.game;

import com.fs.starfarer.api.combat.ArmorGridAPI;

public class StandInArmorGrid implements ArmorGridAPI {
    public static final float CELL_SIZE = 25f;
    private final StandInShip ship;
    private final float[][] cells;

    public StandInArmorGrid(StandInShip ship) {
        this.ship = ship;
        int size = Math.max(1, Math.round(ship.collisionRadius * 2f / CELL_SIZE));
        cells = new float[size][size];
        for (float[] column : cells) java.util.Arrays.fill(column, ship.armor / (size * size));
    }

    /** Scales the cells to the ship's armor, after damage took some of it. */
    private void follow() {
        float sum = 0f;
        for (float[] column : cells) for (float cell : column) sum += cell;
        for (float[] column : cells) {
            for (int y = 0; y < column.length; y++) {
                column[y] = sum > 0f ? column[y] * ship.armor / sum : ship.armor / (cells.length * column.length);
            }
        }
    }

    /** The ship's full armor, shared evenly over the cells. */
    @Override
    public float getMaxArmorInCell() {
        return ship.getMaxArmor() / (cells.length * cells.length);
    }

    @Override
    public float[][] getGrid() {
        follow();
        return cells;
    }

    @Override
    public float getArmorValue(int cellX, int cellY) {
        return getGrid()[cellX][cellY];
    }

    @Override
    public void setArmorValue(int cellX, int cellY, float value) {
        follow();
        ship.armor += value - cells[cellX][cellY];
        cells[cellX][cellY] = value;
    }
}
