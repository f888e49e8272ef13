/*
 * Stand-in game variant: a hull with hull mods, tags, capacitors, vents, weapon ids by slot id (and
 * weapons built in code), fighter wing ids and its modules' variant ids.
 */
package standin.game;

import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.loading.VariantSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInVariant implements ShipVariantAPI {
    public final String id;
    public final StandInHull hull;
    public final List<String> hullMods = new ArrayList<>();
    public final Set<String> tags = new LinkedHashSet<>();
    public final Map<String, String> weaponIds = new LinkedHashMap<>();
    public final List<StandInWeapon> weapons = new ArrayList<>();
    public final List<String> modules = new ArrayList<>();
    public final List<String> wings = new ArrayList<>();
    public int fluxCapacitors, fluxVents;

    public StandInVariant(String id, StandInHull hull, String... hullMods) {
        this.id = id;
        this.hull = hull;
        this.hullMods.addAll(List.of(hullMods));
    }

    @Override
    public ShipVariantAPI clone() {
        StandInVariant copy = new StandInVariant(id, hull);
        copy.hullMods.addAll(hullMods);
        copy.tags.addAll(tags);
        copy.weaponIds.putAll(weaponIds);
        copy.weapons.addAll(weapons);
        copy.modules.addAll(modules);
        copy.wings.addAll(wings);
        copy.fluxCapacitors = fluxCapacitors;
        copy.fluxVents = fluxVents;
        return copy;
    }

    /** The stand-in keeps no source or original variant: nothing reads them. */
    @Override
    public void setSource(VariantSource source) {
    }

    @Override
    public void addMod(String modId) {
        if (!hullMods.contains(modId)) hullMods.add(modId);
    }

    @Override
    public void addTag(String tag) {
        tags.add(tag);
    }

    /**
     * The body is empty, so the variant id is dropped; the game's variant keeps it as its original
     * variant, which getOriginalVariant returns.
     */
    @Override
    public void setOriginalVariant(String variantId) {
    }

    @Override
    public boolean hasHullMod(String modId) {
        return hullMods.contains(modId);
    }

    @Override
    public int getNumFluxCapacitors() {
        return fluxCapacitors;
    }

    @Override
    public int getNumFluxVents() {
        return fluxVents;
    }
}
