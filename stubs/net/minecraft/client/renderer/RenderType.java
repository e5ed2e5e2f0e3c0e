// Stand-in for Minecraft's RenderType: names what is drawn and with which texture.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, @Nullable ResourceLocation texture) {
    /** entityCutout(texture) */
    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout", texture);
    }

    /** cutout: the block layer, drawn from the block atlas. */
    public static RenderType m_110463_() {
        return new RenderType("cutout", null);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + " " + texture;
    }
}
