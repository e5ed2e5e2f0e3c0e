// Stand-in for Forge's ForgeRegistry: one registry of values by id, found by its registry key.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> REGISTRIES = new ConcurrentHashMap<>();
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) k));
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override
    @Nullable
    public ResourceLocation getKey(V value) { return ids.get(value); }

    @Override
    @Nullable
    public V getValue(ResourceLocation id) { return values.get(id); }

    @Override
    public void register(ResourceLocation id, V value) {
        // A taken id is silently replaced here, whereas Forge's registry throws when a name is
        // registered twice without overrides allowed, and refuses registration once frozen.
        values.put(id, value);
        ids.put(value, id);
    }

    public Map<ResourceLocation, V> entries() { return values; }
}
