/* Stand-in for the game's API type WeightedRandomPicker: picks an item with a chance in proportion to its weight. */
package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeightedRandomPicker<T> {
    private final List<T> items = new ArrayList<>();
    private final List<Float> weights = new ArrayList<>();
    private final Random random;

    public WeightedRandomPicker() {
        this(new Random());
    }
    /** Picks with the random given, so that the same seed gives the same picks. */
    public WeightedRandomPicker(Random random) {
        this.random = random;
    }
    public void add(T item) {
        add(item, 1f);
    }
    public void add(T item, float weight) {
        items.add(item);
        weights.add(weight);
    }
    public boolean isEmpty() {
        return items.isEmpty();
    }
    /** Picks as pick does, and takes the entry picked out. */
    public T pickAndRemove() {
        int i = pickIndex();
        if (i < 0) return null;
        weights.remove(i);
        return items.remove(i);
    }
    /** Null when there is nothing with a weight above zero to pick. */
    public T pick() {
        int i = pickIndex();
        return i < 0 ? null : items.get(i);
    }
    /** The index of the entry picked, or -1. */
    private int pickIndex() {
        float total = 0f;
        for (float w : weights) total += w;
        if (total <= 0f) return -1;
        float roll = random.nextFloat() * total;
        for (int i = 0; i < items.size(); i++) {
            roll -= weights.get(i);
            if (roll < 0f) return i;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            if (weights.get(i) > 0f) return i;
        }
        return -1;
    }
}
