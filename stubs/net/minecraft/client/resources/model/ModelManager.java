// Stand-in for Minecraft's ModelManager: the extra models whose JSON is on the classpath, and the missing model for any other.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final BakedModel missing = new BakedModel(new ResourceLocation("builtin/missing"));
    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();

    /** Loads the extra models registered through ModelEvent.RegisterAdditional. */
    public void loadAdditional(Set<ResourceLocation> locations) {
        for (ResourceLocation location : locations) {
            if (Minecraft.hasResource(new ResourceLocation(location.getNamespace(), "models/" + location.m_135815_() + ".json"))) {
                models.put(location, new BakedModel(location));
            }
        }
    }

    public BakedModel getModel(ResourceLocation location) {
        return models.getOrDefault(location, missing);
    }

    /** getMissingModel */
    public BakedModel m_119409_() { return missing; }
}
