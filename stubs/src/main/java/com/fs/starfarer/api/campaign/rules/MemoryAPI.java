/* Stand-in for the game's API type MemoryAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign.rules;

public interface MemoryAPI {
    void set(String key, Object value);
    void set(String key, Object value, float expire);
    boolean contains(String key);
}
