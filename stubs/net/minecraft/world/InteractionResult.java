// Stand-in for Minecraft's InteractionResult: SUCCESS and CONSUME end an interaction, PASS and FAIL do not.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }
}
