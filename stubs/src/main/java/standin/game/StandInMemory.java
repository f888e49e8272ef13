/* Stand-in game memory: keys to values, each with an optional expiry in days. */
package standin.game;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StandInMemory implements MemoryAPI {
    public final Map<String, Object> values = new HashMap<>();
    private final Map<String, Float> expiry = new HashMap<>();

    @Override
    public void set(String key, Object value) {
        values.put(key, value);
        expiry.remove(key);
    }

    @Override
    public void set(String key, Object value, float expire) {
        values.put(key, value);
        expiry.put(key, expire);
    }

    @Override
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public Object get(String key) {
        return values.get(key);
    }

    /** Counts down the expiring keys; the game does this as campaign days pass. */
    public void advance(float days) {
        Iterator<Map.Entry<String, Float>> it = expiry.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Float> e = it.next();
            e.setValue(e.getValue() - days);
            if (e.getValue() <= 0f) {
                values.remove(e.getKey());
                it.remove();
            }
        }
    }
}
