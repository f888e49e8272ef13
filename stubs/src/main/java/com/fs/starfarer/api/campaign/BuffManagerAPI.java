/* Stand-in for the game's API type BuffManagerAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

public interface BuffManagerAPI {
    public interface Buff {
        void apply(FleetMemberAPI member);
        String getId();
        boolean isExpired();
        void advance(float days);
    }
    void addBuff(BuffManagerAPI.Buff buff);
    BuffManagerAPI.Buff getBuff(String id);
}
