/*
 * Stand-in game fighter wing of a carrier, from a wing spec: its fighters, ships of the engine
 * launched beside the carrier and on its side, and the launch bay they fly from (the stand-in
 * gives each wing one bay, so the wing is its own bay). A fighter that lands leaves the battle and
 * the wing. The stand-in builds no replacement fighters, so a bay's fast interval is only kept.
 */
package standin.game;

import com.fs.starfarer.api.combat.FighterLaunchBayAPI;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;

import java.util.ArrayList;
import java.util.List;

public class StandInWing implements FighterWingAPI, FighterLaunchBayAPI {
    /** A wing spec: the fighters' variant id, how many fly in the wing, and whether they are bombers. */
    public record Spec(String variantId, int fighters, boolean bomber) implements FighterWingSpecAPI {
        @Override
        public boolean isBomber() {
            return bomber;
        }
    }

    public final StandInShip carrier;
    public final Spec spec;
    public final List<StandInShip> fighters = new ArrayList<>();
    public boolean fastInterval;

    /** The wing of that spec, its fighters launched. */
    public StandInWing(StandInShip carrier, Spec spec) {
        this.carrier = carrier;
        this.spec = spec;
        for (int i = 0; i < spec.fighters(); i++) {
            StandInShip fighter = StandInGame.combatEngine.spawnShip(spec.variantId());
            fighter.wing = this;
            fighter.owner = carrier.owner;
            fighter.location.set(carrier.location);
            fighters.add(fighter);
        }
    }

    @Override
    public ShipAPI getLeader() {
        return fighters.isEmpty() ? null : fighters.get(0);
    }

    @Override
    public FighterLaunchBayAPI getSource() {
        return this;
    }

    @Override
    public ShipAPI getSourceShip() {
        return carrier;
    }

    @Override
    public FighterWingSpecAPI getSpec() {
        return spec;
    }

    @Override
    public void land(ShipAPI fighter) {
        fighters.remove(fighter);
        StandInGame.combatEngine.removeEntity(fighter);
    }

    @Override
    public void makeCurrentIntervalFast() {
        fastInterval = true;
    }
}
