/*
 * Stand-in for the base mod ApproLight's DataUtils: per-ship data kept in the ship's custom data
 * under its creator's key, created once by the creator on first use.
 */
package data.scripts.utils.AL;

import com.fs.starfarer.api.combat.ShipAPI;

public class DataUtils {
    public interface CustomDataCreator<T> {
        T create(ShipAPI ship);
        String getKey();
    }

    /** A creator whose key is its own class name, so each creator keeps its own data. */
    public static abstract class BaseCustomDataCreator<T> implements DataUtils.CustomDataCreator<T> {
        @Override
        public String getKey() {
            return getClass().getName();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getData(DataUtils.CustomDataCreator<T> creator, ShipAPI ship) {
        return (T) ship.getCustomData().computeIfAbsent(creator.getKey(), key -> creator.create(ship));
    }

    /** What the creator's data is, or null where none was made yet: it makes none. */
    @SuppressWarnings("unchecked")
    public static <T> T getDataWithNull(DataUtils.CustomDataCreator<T> creator, ShipAPI ship) {
        return (T) ship.getCustomData().get(creator.getKey());
    }

    /** What is kept under the key, or null. */
    public static Object getData(String key, ShipAPI ship) {
        return ship.getCustomData().get(key);
    }

    public static void saveData(String key, ShipAPI ship, Object data) {
        ship.setCustomData(key, data);
    }
}
