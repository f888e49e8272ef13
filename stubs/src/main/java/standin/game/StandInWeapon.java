/* Stand-in game weapon: a weapon by id. */
package standin.game;

import com.fs.starfarer.api.combat.WeaponAPI;

public class StandInWeapon implements WeaponAPI {
    public final String id;

    public StandInWeapon(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
