/* Stand-in game cargo: stacks of commodities or special items, and whether it is the player's. */
package standin.game;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps stacks of commodities or special items. Each stack added here records this cargo as its
 * owner, so isInPlayerCargo follows the cargo's playerCargo flag. Commodity stacks merge by id,
 * while each special item gets its own stack.
 */
public class StandInCargo implements CargoAPI {
    public final List<Stack> stacks = new ArrayList<>();
    public boolean playerCargo;

    public static class Stack implements CargoStackAPI {
        public final String commodityId;
        public final SpecialItemData special;
        public float size;
        public StandInCargo cargo;

        public Stack(String commodityId, SpecialItemData special, float size) {
            this.commodityId = commodityId;
            this.special = special;
            this.size = size;
        }

        @Override
        public boolean isInPlayerCargo() {
            return cargo != null && cargo.playerCargo;
        }

        @Override
        public boolean isSpecialStack() {
            return special != null;
        }

        @Override
        public SpecialItemData getSpecialDataIfSpecial() {
            return special;
        }
    }

    public Stack addSpecial(SpecialItemData data, float size) {
        return add(new Stack(null, data, size));
    }

    public Stack addCommodity(String commodityId, float size) {
        for (Stack stack : stacks) {
            if (commodityId.equals(stack.commodityId)) {
                stack.size += size;
                return stack;
            }
        }
        return add(new Stack(commodityId, null, size));
    }

    private Stack add(Stack stack) {
        stack.cargo = this;
        stacks.add(stack);
        return stack;
    }

    @Override
    public List<CargoStackAPI> getStacksCopy() {
        return new ArrayList<>(stacks);
    }

    @Override
    public void addFromStack(CargoStackAPI stack) {
        Stack from = (Stack) stack;
        if (from.special != null) {
            addSpecial(new SpecialItemData(from.special.getId(), from.special.getData()), from.size);
        } else {
            addCommodity(from.commodityId, from.size);
        }
    }
}
