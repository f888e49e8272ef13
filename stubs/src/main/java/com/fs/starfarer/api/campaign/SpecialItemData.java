/* Stand-in for the game's API type SpecialItemData: a special item's id and its data string. */
package com.fs.starfarer.api.campaign;

public class SpecialItemData {
    private final String id;
    private String data;

    public SpecialItemData(String id, String data) {
        this.id = id;
        this.data = data;
    }
    public String getId() {
        return id;
    }
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }
}
