// Stand-in for Minecraft's BakedModel: a loaded model, known by its location.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public record BakedModel(ResourceLocation location) {
}
