/*
 * Stand-in for the game's API type ShipwideAIFlags: the flags a ship's AI has raised, each with its
 * custom data. The stand-in game has no ship AI, so only a test raises them, as it would.
 */
package com.fs.starfarer.api.combat;

import java.util.EnumMap;
import java.util.Map;

public class ShipwideAIFlags {
    public enum AIFlags {
        BACK_OFF, BACKING_OFF, HAS_INCOMING_DAMAGE, MANEUVER_TARGET, NEEDS_HELP, PURSUING, SAFE_FROM_DANGER_TIME
    }

    private final Map<AIFlags, Object> flags = new EnumMap<>(AIFlags.class);

    public void setFlag(AIFlags flag, Object custom) {
        flags.put(flag, custom);
    }
    public void unsetFlag(AIFlags flag) {
        flags.remove(flag);
    }
    public boolean hasFlag(AIFlags flag) {
        return flags.containsKey(flag);
    }
    public Object getCustom(AIFlags flag) {
        return flags.get(flag);
    }
}
