package com.rensalor.blockentity;

import com.rensalor.RensalorConfig;
import com.rensalor.block.CouplerBlock;
import com.rensalor.coupling.CouplerType;
import com.rensalor.coupling.CouplingManager;
import com.rensalor.coupling.CouplingSpec;
import com.rensalor.coupling.MagnetCoupling;
import com.rensalor.coupling.MagnetRegistry;
import com.rensalor.coupling.VsBridge;
import com.rensalor.menu.CouplerMenu;
import com.rensalor.registry.RensalorBlockEntities;
import com.rensalor.registry.RensalorItems;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

/**
 * The block entity behind every coupler: the {@link CouplingSpec} of the current coupling plus the
 * position of its partner.
 *
 * <p>One {@code CouplerBlockEntity} exists for <em>each</em> end of a coupling. The {@code master}
 * end owns the VS joint and periodically re-checks that its partner still exists and still points
 * back at it.
 */
public class CouplerBlockEntity extends BlockEntity implements IHaveGoggleInformation, MenuProvider {

    /** How often the master re-validates its partner, in ticks. */
    private static final int VALIDATE_INTERVAL = 40;

    /** Block update flags used whenever the state is pushed to clients. */
    private static final int BLOCK_UPDATE_FLAGS = 3;

    /** Non-null while this end holds a coupling; {@code null} while free / magnet-seeking. */
    @Nullable private CouplingSpec spec;
    /** The other end of the coupling; {@code null} while free. */
    @Nullable private BlockPos partnerPos;
    /** {@code true} for the end that owns the live joint. */
    private boolean master;
    /** Index of this end within the coupling. */
    private int endIndex;
    /** VS joint id held by the master end; not persisted (the joint is recreated after load). */
    @Nullable private volatile Integer jointId;
    /** Set when a master needs to (re)create its joint on the next server tick. */
    private boolean pendingJoint;
    /**
     * Counts server ticks since the last partner check; validatePartner runs when it reaches
     * VALIDATE_INTERVAL, so a master checks every 40 ticks.
     */
    private int validateTimer;

    /** Redstone state of this coupler, tracked so a rising edge can decouple. */
    private boolean powered;
    /**
     * False until the first signal change or first server tick, so the first observed redstone
     * state counts as "was unpowered" only after seeding, never as a rising edge.
     */
    private boolean powerInitialised;

    /**
     * Magnet couplers pull toward a target found by {@link MagnetCoupling}.
     * {@link #magnetTarget} is the target this end is currently pulling.
     */
    @Nullable private BlockPos magnetTarget;
    /** Countdown (ticks) to the next scan for a target — the scan is throttled, the pull is per-tick. */
    private int magnetTimer;
    /**
     * Ticks remaining before this magnet will lock on again after it uncouples.
     * Set on decouple, decremented every server tick (see {@link #serverTick}), and
     * {@link #isMagnetSuppressed} holds seeking off while it is non-zero.
     */
    private int relatchCooldown;

    /**
     * The former partner a magnet is pushing away after releasing it; {@code null} when no repel
     * is active.
     */
    @Nullable private BlockPos ejectTarget;

    public CouplerBlockEntity(BlockPos pos, BlockState state) {
        super(RensalorBlockEntities.COUPLER.get(), pos, state);
    }

    public boolean isCoupled() {
        return spec != null;
    }

    public boolean isMaster() {
        return master;
    }

    @Nullable
    public BlockPos getPartnerPos() {
        return partnerPos;
    }

    @Nullable
    public CouplingSpec getSpec() {
        return spec;
    }

    public CouplerType getCouplerType() {
        // Any block that is not a CouplerBlock reads as RIGID, so the type lookup never fails even
        // while the state is being replaced.
        return m_58900_().m_60734_() instanceof CouplerBlock coupler ? coupler.getCouplerType() : CouplerType.RIGID;
    }

    public Direction getFacing() {
        return m_58900_().m_61143_(CouplerBlock.f_52588_);
    }

    /** The readout shown while this coupler is looked at through goggles. */
    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip,
                                      boolean isPlayerSneaking) {
        CouplerType type = getCouplerType();
        tooltip.add(Component.m_237113_("  ")
                .m_7220_(Component
                        .m_237110_("rensalor.goggles.coupler",
                                Component.m_237115_("rensalor.coupler." + type.id()))
                        .m_130940_(ChatFormatting.WHITE)));

        if (isCoupled() && partnerPos != null) {
            tooltip.add(Component.m_237113_("   ")
                    .m_7220_(Component
                            .m_237110_("rensalor.goggles.coupled_to",
                                    partnerPos.m_123341_(), partnerPos.m_123342_(), partnerPos.m_123343_())
                            .m_130940_(ChatFormatting.GREEN)));
            if (type == CouplerType.ROPE && spec != null) {
                tooltip.add(Component.m_237113_("   ")
                        .m_7220_(Component
                                .m_237110_("rensalor.goggles.length",
                                        String.format(Locale.ROOT, "%.1f", spec.ropeLength))
                                .m_130940_(ChatFormatting.AQUA)));
            }
            tooltip.add(Component.m_237113_("   ")
                    .m_7220_(Component.m_237115_("rensalor.goggles.release")
                            .m_130940_(ChatFormatting.DARK_GRAY)));
        } else {
            tooltip.add(Component.m_237113_("   ")
                    .m_7220_(Component.m_237115_("rensalor.goggles.free")
                            .m_130940_(ChatFormatting.YELLOW)));
            if (type == CouplerType.MAGNET) {
                // A free magnet either seeks, or is held off while powered or on its relatch cooldown.
                boolean suppressed = isMagnetSuppressed();
                tooltip.add(Component.m_237113_("   ")
                        .m_7220_(Component
                                .m_237115_(suppressed ? "rensalor.goggles.magnet_held"
                                                      : "rensalor.goggles.magnet_seeking")
                                .m_130940_(ChatFormatting.DARK_GRAY)));
            } else {
                tooltip.add(Component.m_237113_("   ")
                        .m_7220_(Component.m_237115_("rensalor.goggles.how_to")
                                .m_130940_(ChatFormatting.DARK_GRAY)));
            }
        }
        return true;
    }

    /**
     * Container sync for the coupler GUI. Values cross as {@code int}s (lengths scaled to tenths).
     */
    private final ContainerData menuData = new ContainerData() {
        @Override public int m_6413_(int index) {
            return switch (index) {
                // Lengths cross as tenths: a 12.34 block rope becomes 123, so the client shows one
                // decimal place.
                case CouplerMenu.DATA_LENGTH_TENTHS -> (int) Math.round(getRopeLength() * 10.0);  // current rope length, tenths
                case CouplerMenu.DATA_MAX_TENTHS -> (int) Math.round(maxRopeLength() * 10.0);  // current max, tenths (base + stock)
                case CouplerMenu.DATA_COUPLED -> isCoupled() ? 1 : 0;  // coupled?
                default -> 0;
            };
        }
        // Writes from the client are ignored; the menu only displays these values.
        @Override public void m_8050_(int index, int value) { /* synced one-way: server -> client only */ }
        @Override public int m_6499_() { return CouplerMenu.DATA_SIZE; }
    };

    @Override public Component m_5446_() { return m_58900_().m_60734_().m_49954_(); }

    @Override
    public AbstractContainerMenu m_7208_(int id,
            Inventory inventory, Player player) {
        return new CouplerMenu(id, inventory, this, menuData);
    }

    /**
     * The rope stock of this coupler: <b>1 item = 1 block beyond {@link RensalorConfig#baseRopeLength}</b>.
     */
    private final ItemStackHandler ropeStock =
            new ItemStackHandler(1) {
                // The slot holds at most the items needed to go from the base length to the
                // configured maximum, e.g. base 8 and max 32 allow 24 items.
                @Override public int getSlotLimit(int slot)   { return maxRopeItems(); }
                @Override public boolean isItemValid(int slot, ItemStack stack) {
                    return stack.m_150930_(RensalorItems.ROPE.get())
                            || stack.m_150930_(RensalorItems.CREATIVE_ROPE.get());
                }
                @Override protected void onContentsChanged(int slot) {
                    m_6596_();
                    // Trimming and syncing happen only on the server; a client copy of the stock
                    // only marks itself dirty.
                    if (f_58857_ != null && !f_58857_.f_46443_) {
                        // Shorten the line if the remaining stock no longer covers its length.
                        double cap = maxRopeLength();
                        // Removing stock can leave the rope longer than the new cap, so it is
                        // shortened through setRopeLength, which also updates the joint and the
                        // partner.
                        if (getRopeLength() > cap) setRopeLength(cap);
                        sync();
                    }
                }
            };

    private final LazyOptional<IItemHandler>
            ropeStockCap = LazyOptional.of(() -> ropeStock);

    /** Items beyond {@link RensalorConfig#baseRopeLength}. */
    private int maxRopeItems() {
        // Rounded and floored at zero, so a maximum below the base yields an empty slot limit
        // rather than a negative one.
        return Math.max(0, (int) Math.round(RensalorConfig.maxRopeLength() - RensalorConfig.baseRopeLength()));
    }

    public int getRopeItems() { return ropeStock.getStackInSlot(0).m_41613_(); }

    /** The longest line this coupler can hold right now: base plus whatever is loaded. */
    public double maxRopeLength() {
        if (hasCreativeRope()) return RensalorConfig.maxRopeLength();
        // Each item adds one block, but never past the configured maximum; creative rope skips the
        // item count entirely.
        return Math.min(RensalorConfig.maxRopeLength(), RensalorConfig.baseRopeLength() + getRopeItems());
    }

    /** Whether the stock slot holds creative rope, which allows the configured maximum length. */
    public boolean hasCreativeRope() {
        return ropeStock.getStackInSlot(0).m_150930_(RensalorItems.CREATIVE_ROPE.get());
    }

    public ItemStackHandler getRopeStock() { return ropeStock; }

    @Override
    public <T> LazyOptional<T> getCapability(
            Capability<T> cap, @Nullable Direction side) {
        // Only rope couplers expose their rope stock.
        if (cap == ForgeCapabilities.ITEM_HANDLER
                && getCouplerType() == CouplerType.ROPE) return ropeStockCap.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // The rope-stock handler is invalidated together with the inherited capabilities, so
        // holders of the optional see it go away when this block entity does.
        ropeStockCap.invalidate();
    }

    /**
     * How far this coupler's rope reaches.
     * @return length in blocks, or 0 when not a rope coupling.
     */
    public double getRopeLength() {
        return spec != null && spec.type == CouplerType.ROPE ? spec.ropeLength : 0.0;
    }

    /** Take a length that already arrived from the master end: store it and sync. */
    private void adoptRopeLength(double length) {
        // Ignored unless this end currently holds a rope coupling, so a late update cannot turn a
        // free or non-rope end into a rope.
        if (spec == null || spec.type != CouplerType.ROPE) return;
        spec = spec.withRopeLength(length);
        sync();
    }

    /**
     * Change the rope length. Works on both ends: a non-master end forwards the request to the
     * master, so the length has exactly one owner and the joint has exactly one driver.
     *
     * @return the length that took effect (clamped), or the current length if nothing happened.
     */
    public double setRopeLength(double desired) {
        // Returns 0 on clients and for non-rope or free ends, which callers treat the same as "no
        // rope".
        if (f_58857_ == null || f_58857_.f_46443_ || spec == null
                || spec.type != CouplerType.ROPE) return 0.0;

        if (!master) {
            // If the master is unloaded or missing, the request is dropped and this end's current
            // length is returned unchanged.
            return partnerPos != null && f_58857_.m_46749_(partnerPos)
                    && f_58857_.m_7702_(partnerPos) instanceof CouplerBlockEntity other
                    ? other.setRopeLength(desired)
                    : spec.ropeLength;
        }

        // The result always lies between the configured minimum and the stock-limited maximum; a
        // request of 100 with max 20 gives 20.
        double clamped = Math.max(RensalorConfig.minRopeLength(),
                Math.min(maxRopeLength(), desired));   // the stock is the ceiling too
        // Unchanged values skip the joint update and sync.
        if (Math.abs(clamped - spec.ropeLength) < 1.0e-4) return spec.ropeLength;

        spec = spec.withRopeLength(clamped);
        // Copied to a local because jointId is volatile and set from the joint-creation callback;
        // it may still be null until that callback runs.
        Integer id = jointId;
        if (id != null) VsBridge.updateJoint(f_58857_, id, spec.toJoint());
        sync();

        if (partnerPos != null && f_58857_.m_46749_(partnerPos)
                && f_58857_.m_7702_(partnerPos) instanceof CouplerBlockEntity partner) {
            // Only the master writes the length; the partner just adopts it without forwarding,
            // which prevents a loop between the two ends.
            partner.adoptRopeLength(clamped);
        }
        return clamped;
    }

    /**
     * {@code true} while this magnet must not seek or pull: it is powered, or it just lost its lock
     * and is waiting out the relatch cooldown.
     */
    public boolean isMagnetSuppressed() {
        return powered || relatchCooldown > 0;
    }

    /** The magnet this end pulled toward on its last tick, or {@code null}. */
    @Nullable
    public BlockPos getMagnetTarget() {
        return magnetTarget;
    }

    // ---- join -----------------------------------------------------------------------------

    /**
     * Record a fresh coupling.
     *
     * @param master {@code true} for the end that opens the joint.
     * @param endIndex this end's index within the coupling.
     */
    public void beginCoupling(CouplingSpec spec, BlockPos partnerPos, boolean master, int endIndex) {
        this.spec = spec;
        this.partnerPos = partnerPos;
        this.master = master;
        this.endIndex = endIndex;
        // Only the master creates a joint; the slave end never owns one.
        this.pendingJoint = master; // joint is created lazily on the next server tick
        this.magnetTarget = null;
        this.ejectTarget = null;
        sync();
    }

    // ---- leave ----------------------------------------------------------------------------

    /** Forget the current coupling. Mirror of {@link #beginCoupling}. */
    public void clearCoupling() {
        // The joint is released before the fields are cleared, while jointId still refers to the
        // live joint.
        releaseJoint();
        // A magnet that released must not lock on again until the relatch timer lapses.
        relatchCooldown = RensalorConfig.magnetRelatchDelay();
        // A released magnet pushes its former partner away.
        if (getCouplerType() == CouplerType.MAGNET) {
            // Captured before partnerPos is cleared below, otherwise the repel would have no
            // target.
            ejectTarget = partnerPos;
        }
        spec = null;
        partnerPos = null;
        master = false;
        endIndex = 0;
        pendingJoint = false;
        magnetTarget = null;
        sync();
    }

    private void releaseJoint() {
        Integer id = jointId;
        jointId = null;
        // jointId is cleared on both sides, but the joint itself is removed only on the server.
        if (id != null && f_58857_ != null && !f_58857_.f_46443_) {
            VsBridge.removeJoint(f_58857_, id);
        }
    }

    // ---- redstone --------------------------------------------------------------------------

    /**
     * Called when the neighbouring redstone signal changes. On a <em>rising</em> edge a coupled
     * coupler decouples, if the config allows it. State is seeded on first contact, so no spurious
     * decouple happens on load.
     */
    public void onNeighborSignalChanged(boolean nowPowered) {
        if (f_58857_ == null || f_58857_.f_46443_) return;

        // Before initialisation the current state is adopted as the previous one, so the first call
        // after load never decouples.
        boolean wasPowered = powerInitialised ? powered : nowPowered;
        boolean changed = powered != nowPowered;
        powerInitialised = true;
        powered = nowPowered;
        // The client's copy shows the hold-off in its goggles, so a change of power reaches it.
        if (changed) sync();

        if (nowPowered && !wasPowered && isCoupled() && RensalorConfig.redstoneDecouples()
                && this.f_58857_ instanceof ServerLevel sl) {
            CouplingManager.decouple(sl, this);
        }
    }

    // ---- tick -----------------------------------------------------------------------------

    /** Server tick. */
    public void serverTick() {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) return;

        // First tick after load: adopt the current redstone state silently so no decouple fires just
        // because the chunk loaded next to an already-powered coupler, and register magnets that are
        // already in the world.
        if (!powerInitialised) {
            powerInitialised = true;
            // Seeding here sets powerInitialised, so a later signal change compares against the
            // real state instead of treating power as new.
            powered = serverLevel.m_276867_(f_58858_);
            sync();

            if (getCouplerType() == CouplerType.MAGNET) {
                MagnetRegistry.add(serverLevel, f_58858_);
            }
        }

        if (pendingJoint && master && spec != null) {
            pendingJoint = false;
            // The id arrives through a callback, possibly later; until then jointId stays null and
            // rope updates skip the joint.
            VsBridge.addJoint(serverLevel, spec.toJoint(), id -> jointId = id);
        }

        // Only the master validates, and the timer advances only while coupled.
        if (master && spec != null && ++validateTimer >= VALIDATE_INTERVAL) {
            validateTimer = 0;
            validatePartner();
        }

        // The relatch timer runs regardless of coupled state.
        if (relatchCooldown > 0 && --relatchCooldown == 0) sync();

        // While repelling the former partner, skip all seeking; the repel ends when it reports done.
        if (ejectTarget != null) {
            // Repel runs each tick until it returns false; while it lasts, seeking is skipped even
            // for a coupled end.
            if (!MagnetCoupling.repel(serverLevel, this, ejectTarget)) ejectTarget = null;
            return;
        }

        // Magnet couplers have no joint, so nothing else drives them.
        if (isCoupled() || getCouplerType() != CouplerType.MAGNET) return;
        tickMagnet(serverLevel);
    }

    private void tickMagnet(ServerLevel serverLevel) {
        // Drop the current target on every scan interval so a new one can be picked.
        if (--magnetTimer <= 0) {
            magnetTimer = RensalorConfig.magnetScanInterval();
            magnetTarget = null;
        }
        magnetTarget = MagnetCoupling.tick(serverLevel, this, magnetTarget);
    }

    /** Clears the coupling if the loaded partner is gone or no longer points back at this end. */
    private void validatePartner() {
        if (f_58857_ == null || partnerPos == null) return;
        // An unloaded partner is not treated as gone; the check just waits until it is loaded.
        if (!f_58857_.m_46749_(partnerPos)) return;
        if (!(f_58857_.m_7702_(partnerPos) instanceof CouplerBlockEntity partner)
                || !partner.isCoupled() || !f_58858_.equals(partner.getPartnerPos())) {
            clearCoupling();
        }
    }

    // ---- load / save ----------------------------------------------------------------------

    @Override
    public void onLoad() {
        super.onLoad();
        if (f_58857_ != null && !f_58857_.f_46443_
                && getCouplerType() == CouplerType.MAGNET) {
            // Only magnets on the server are registered; the first server tick also registers
            // them, so an entry may be added twice.
            MagnetRegistry.add(f_58857_, f_58858_);
        }
    }

    @Override
    public void m_7651_() {
        // Removal releases any live joint and drops the magnet from the registry before the base
        // class marks the entity removed.
        releaseJoint();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            MagnetRegistry.remove(f_58857_, f_58858_);
        }
        super.m_7651_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        writeState(tag);
    }

    private void writeState(CompoundTag tag) {
        tag.m_128365_("RopeStock", ropeStock.serializeNBT());
        // Coupled is written as false unless both spec and partner are present, and the detail
        // tags are only written then.
        tag.m_128379_("Coupled", spec != null && partnerPos != null);
        if (spec != null && partnerPos != null) {
            tag.m_128365_("Spec", spec.save());
            tag.m_128356_("Partner", partnerPos.m_121878_());
            tag.m_128379_("Master", master);
            tag.m_128405_("End", endIndex);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_("RopeStock")) ropeStock.deserializeNBT(tag.m_128469_("RopeStock"));
        if (tag.m_128441_("Relatch")) {
            powered = tag.m_128471_("Powered");
            relatchCooldown = tag.m_128451_("Relatch");
        }
        if (tag.m_128441_("Spec")) {
            // Loading is keyed on the Spec tag, not on Coupled; a master recreates its joint on
            // its next server tick because jointId is not saved.
            spec = CouplingSpec.load(tag.m_128469_("Spec"));
            partnerPos = BlockPos.m_122022_(tag.m_128454_("Partner"));
            master = tag.m_128471_("Master");
            endIndex = tag.m_128451_("End");
            pendingJoint = master && spec != null;
        } else {
            spec = null;
            partnerPos = null;
            master = false;
            endIndex = 0;
            pendingJoint = false;
        }
    }

    // ---- client sync ----------------------------------------------------------------------

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        writeState(tag);
        // Only the client's copy reads these, for the magnet's goggle lines.
        tag.m_128379_("Powered", powered);
        tag.m_128405_("Relatch", relatchCooldown);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        // Client sync reuses the full load path, so client and server read the same tags.
        m_142466_(tag);
        // A synced client copy must not try to (re)create the joint — that is the server's job.
        pendingJoint = false;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /** Push the current state to clients. Mark dirty first, then flush the update. */
    private void sync() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), BLOCK_UPDATE_FLAGS);
        }
    }
}
