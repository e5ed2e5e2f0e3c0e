// Stand-in for Forge's ModConfig: only its config types are used.
package net.minecraftforge.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type { COMMON, CLIENT, SERVER }
}
