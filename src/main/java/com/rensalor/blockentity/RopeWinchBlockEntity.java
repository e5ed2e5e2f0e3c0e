package com.rensalor.blockentity;

import com.rensalor.RensalorConfig;
import com.rensalor.coupling.CouplerType;
import com.rensalor.registry.RensalorBlockEntities;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The spool of a rope winch. Applying rotation reels the adjacent coupled rope in or out at
 * {@link RensalorConfig#winchBlocksPerRpm}; with an idle shaft a redstone signal runs it at the
 * manual speed instead.
 *
 * <p>Rotation picks the direction when present; redstone uses the stored direction.
 */
public class RopeWinchBlockEntity extends KineticBlockEntity {

    /** Direction used when driven by redstone: {@code true} reels in (shortens the rope). */
    private boolean reelIn = true;

    /** How often to re-scan for a coupler, in ticks. The scan itself is in {@link #findCoupler}. */
    private static final int SEARCH_INTERVAL = 20;
    /** The adjacent coupler found last, re-validated on every lookup. */
    @Nullable private BlockPos cachedCoupler;
    private int searchTimer;

    public RopeWinchBlockEntity(BlockPos pos, BlockState state) {
        super(RensalorBlockEntities.ROPE_WINCH.get(), pos, state);
    }

    public boolean isReelingIn() { return reelIn; }

    /** Flips the direction used for redstone driving. */
    public void toggleDirection() {
        reelIn = !reelIn;
        m_6596_();
        sendData();
    }

    @Override
    public float calculateStressApplied() {
        float impact = (float) RensalorConfig.winchStressImpact();
        this.lastStressApplied = impact;
        return impact;
    }

    @Override
    public void tick() {
        super.tick();
        if (!(f_58857_ instanceof ServerLevel serverLevel)) return;

        CouplerBlockEntity coupler = findCoupler(serverLevel);
        if (coupler == null) return;

        // The sign follows the rotation: positive speed shortens the rope and negative speed
        // lengthens it.
        double blocksPerTick = rate(serverLevel);   // signed: positive reels in
        if (blocksPerTick == 0.0) return;

        double current = coupler.getRopeLength();
        // setRopeLength clamps to the allowed range.
        if (current <= 0.0) return;
        // The winch may sit next to either end; a non-master end forwards the change to its
        // master.
        coupler.setRopeLength(current - blocksPerTick);
    }

    /**
     * Blocks per tick this spool should move the rope. Kinetic speed takes priority; with a steady
     * shaft a redstone signal alone runs the drum at the manual rate instead.
     */
    private double rate(ServerLevel serverLevel) {
        float rpm = getSpeed();
        // For example 32 RPM at 0.05 blocks per RPM gives 1.6 blocks per second, or 0.08 blocks
        // per tick.
        if (rpm != 0) return rpm * RensalorConfig.winchBlocksPerRpm() / 20.0;

        if (serverLevel.m_276867_(f_58858_)) {
            // Redstone is consulted only when the shaft is still, and it uses the stored
            // direction.
            return RensalorConfig.winchManualSpeed() * (reelIn ? 1.0 : -1.0) / 20.0;
        }
        return 0.0;
    }

    // ---- goggles --------------------------------------------------------------------------

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip,
                                      boolean isPlayerSneaking) {
        super.addToGoggleTooltip(tooltip, isPlayerSneaking); // stress/speed lines first

        // The server uses the cached lookup; a client scans neighbours directly because it keeps
        // no cache.
        CouplerBlockEntity coupler = f_58857_ instanceof ServerLevel sl ? findCoupler(sl) : clientCoupler();
        tooltip.add(Component.m_237113_("    ")
                .m_7220_(Component.m_237115_("rensalor.goggles.title")
                        .m_130940_(ChatFormatting.GRAY)));

        if (coupler == null) {
            tooltip.add(Component.m_237113_("     ")
                    .m_7220_(Component.m_237115_("rensalor.goggles.no_rope")
                            .m_130940_(ChatFormatting.RED)));
            return true;
        }

        tooltip.add(Component.m_237113_("     ")
                .m_7220_(Component
                        .m_237110_("rensalor.goggles.length",
                                String.format(Locale.ROOT, "%.1f", coupler.getRopeLength()))
                        .m_130940_(ChatFormatting.AQUA)));

        float rpm = getSpeed();
        // Under rotation the shown direction follows the sign of the speed; when idle it shows the
        // stored redstone direction.
        Component dir = rpm != 0
                ? Component.m_237115_(rpm > 0 ? "rensalor.winch.in" : "rensalor.winch.out")
                : Component.m_237115_(reelIn ? "rensalor.winch.in" : "rensalor.winch.out");
        tooltip.add(Component.m_237113_("     ")
                .m_7220_(Component
                        .m_237110_(rpm != 0 ? "rensalor.goggles.driven" : "rensalor.goggles.idle", dir)
                        .m_130940_(rpm != 0
                                ? ChatFormatting.GREEN : ChatFormatting.YELLOW)));
        return true;
    }

    /** Client has no search cache — just look for a directly-touching rope coupler. */
    @Nullable
    private CouplerBlockEntity clientCoupler() {
        if (f_58857_ == null) return null;
        for (Direction dir : Direction.values()) {
            BlockPos candidate = f_58858_.m_121945_(dir);
            if (f_58857_.m_7702_(candidate) instanceof CouplerBlockEntity c
                    && c.getCouplerType() == CouplerType.ROPE && c.isCoupled()) {
                return c;
            }
        }
        return null;
    }

    // ---- wrench interaction ----------------------------------------------------------------

    /** The current state of the winch as a chat line. */
    public Component status() {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) {
            return Component.m_237115_("rensalor.msg.winch_no_rope");
        }
        // Clearing the cache and timer makes the next lookup scan right away, so the message
        // reflects the current neighbours.
        cachedCoupler = null;   // force a fresh scan
        searchTimer = 0;
        CouplerBlockEntity coupler = findCoupler(serverLevel);
        if (coupler == null) {
            return Component.m_237115_("rensalor.msg.winch_no_rope")
                    .m_130940_(ChatFormatting.RED);
        }
        Component dir =
                Component.m_237115_(reelIn ? "rensalor.winch.in" : "rensalor.winch.out");
        String len = String.format(Locale.ROOT, "%.1f", coupler.getRopeLength());
        float rpm = getSpeed();
        if (rpm != 0) {
            return Component.m_237110_("rensalor.msg.winch_kinetic",
                    len, String.format(Locale.ROOT, "%.0f", rpm))
                    .m_130940_(ChatFormatting.GREEN);
        }
        if (serverLevel.m_276867_(f_58858_)) {
            return Component.m_237110_("rensalor.msg.winch_redstone", dir, len)
                    .m_130940_(ChatFormatting.GREEN);
        }
        return Component.m_237110_("rensalor.msg.winch_idle", dir, len)
                .m_130940_(ChatFormatting.YELLOW);
    }

    // ---- coupler lookup -------------------------------------------------------------------

    /**
     * Find a coupled rope coupler next to the winch, cached between calls. A full scan of the
     * neighbours only runs every {@link #SEARCH_INTERVAL} calls while nothing is cached.
     */
    @Nullable
    private CouplerBlockEntity findCoupler(ServerLevel serverLevel) {
        if (cachedCoupler != null) {
            CouplerBlockEntity cached = couplerAt(serverLevel, cachedCoupler);
            if (cached != null) return cached;
            cachedCoupler = null;
        }
        // While nothing is cached, a scan runs only once every SEARCH_INTERVAL calls; the calls in
        // between return null.
        if (--searchTimer > 0) return null;
        searchTimer = SEARCH_INTERVAL;

        // Directions are tried in enum order; the first coupled rope coupler found is the one the
        // winch drives.
        for (Direction dir : Direction.values()) {
            BlockPos candidate = f_58858_.m_121945_(dir);
            CouplerBlockEntity coupler = couplerAt(serverLevel, candidate);
            if (coupler != null) {
                cachedCoupler = candidate;
                return coupler;
            }
        }
        return null;
    }

    @Nullable
    private static CouplerBlockEntity couplerAt(ServerLevel serverLevel, BlockPos pos) {
        // Unloaded positions are skipped, so a lookup never loads a chunk.
        if (!serverLevel.m_46749_(pos)) return null;
        if (!(serverLevel.m_7702_(pos) instanceof CouplerBlockEntity coupler)) return null;
        return coupler.getCouplerType() == CouplerType.ROPE && coupler.isCoupled() ? coupler : null;
    }

    // ---- persistence ----------------------------------------------------------------------

    @Override
    protected void write(CompoundTag tag, boolean clientPacket) {
        super.write(tag, clientPacket);
        tag.m_128379_("ReelIn", reelIn);
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        super.read(tag, clientPacket);
        // A missing tag defaults to reeling in, matching the field's initial value.
        reelIn = !tag.m_128441_("ReelIn") || tag.m_128471_("ReelIn");
    }
}
