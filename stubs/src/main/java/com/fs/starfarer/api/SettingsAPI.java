/* Stand-in for the game's API type SettingsAPI: only the members this mod calls. */
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.CustomUIPanelPlugin;
import com.fs.starfarer.api.campaign.SpecialItemSpecAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import java.util.List;

public interface SettingsAPI {
    ModManagerAPI getModManager();
    String getString(String category, String id);
    String getSpriteName(String category, String id);
    boolean isDevMode();
    SpriteAPI getSprite(String filename);
    SpriteAPI getSprite(String category, String key);
    SpecialItemSpecAPI getSpecialItemSpec(String itemId);
    List<String> getAllVariantIds();
    HullModSpecAPI getHullModSpec(String modId);
    CustomPanelAPI createCustom(float width, float height, CustomUIPanelPlugin plugin);
}
