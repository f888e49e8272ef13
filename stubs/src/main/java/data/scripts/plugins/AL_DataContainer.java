/* Stand-in for the base mod ApproLight's AL_DataContainer: data the base mod keeps for one battle. */
package data.scripts.plugins;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AL_DataContainer {
    public static class LocalData {
        public final Map<String, List<ShipAPI>> keyToShips = new HashMap<>();

        /** The battle's data, kept in the combat engine's custom data, so each new battle starts with its own. */
        public static AL_DataContainer.LocalData getCurrent() {
            return (LocalData) Global.getCombatEngine().getCustomData().computeIfAbsent(LocalData.class.getName(), key -> new LocalData());
        }
    }
}
