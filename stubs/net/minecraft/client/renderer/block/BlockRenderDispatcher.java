// Stand-in for Minecraft's BlockRenderDispatcher: hands out the model renderer.
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    /** getModelRenderer */
    public ModelBlockRenderer m_110937_() { return modelRenderer; }
}
