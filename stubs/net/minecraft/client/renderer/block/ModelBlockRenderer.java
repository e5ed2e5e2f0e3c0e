// Stand-in for Minecraft's ModelBlockRenderer: notes each model it is asked to draw and the pose it is drawn with.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class ModelBlockRenderer {
    private final List<Drawn> drawn = new ArrayList<>();

    /** renderModel */
    public void m_111067_(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model,
                          float red, float green, float blue, int light, int overlay) {
        // Writes no vertices to consumer; Minecraft emits the model's quads.
        drawn.add(new Drawn(model, new Matrix4f(pose.m_252922_())));
    }

    /** The models drawn since the last call, which forgets them. */
    public List<Drawn> takeDrawn() {
        List<Drawn> taken = new ArrayList<>(drawn);
        drawn.clear();
        return taken;
    }

    public record Drawn(BakedModel model, Matrix4f pose) {
    }
}
