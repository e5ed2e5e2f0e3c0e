package com.rensalor.coupling;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Per-dimension index of registered magnet positions on the server, so {@link MagnetCoupling}
 * only has to look at the dimension's magnet list instead of scanning nearby blocks.
 * Client-side calls are ignored.
 */
public final class MagnetRegistry {

    /**
     * Concurrent sets let block-entity add and remove calls run during iteration of in().
     */
    private static final Map<ResourceKey<Level>, Set<BlockPos>> MAGNETS = new ConcurrentHashMap<>();

    private MagnetRegistry() {}

    public static void add(final Level level, final BlockPos pos) {
        if (level.f_46443_) {
            return;
        }
        // Stored as immutable positions so a reused mutable BlockPos cannot change an entry later.
        MAGNETS.computeIfAbsent(level.m_46472_(), k -> ConcurrentHashMap.newKeySet()).add(pos.m_7949_());
    }

    public static void remove(final Level level, final BlockPos pos) {
        if (level.f_46443_) {
            return;
        }
        final Set<BlockPos> set = MAGNETS.get(level.m_46472_());
        if (set != null) {
            // Removal needs no immutable copy, since BlockPos equality compares coordinates.
            set.remove(pos);
        }
    }

    /** Live view of {@code level}'s registered magnets (empty if none registered yet). */
    public static Set<BlockPos> in(final Level level) {
        final Set<BlockPos> set = MAGNETS.get(level.m_46472_());
        // The returned set is the live registry set, so callers see later adds and removes.
        return set == null ? Collections.emptySet() : set;
    }

    /** Drops every registered magnet of {@code level}'s dimension. */
    public static void clear(final Level level) {
        // Unlike add and remove, this also runs for client levels.
        MAGNETS.remove(level.m_46472_());
    }
}
