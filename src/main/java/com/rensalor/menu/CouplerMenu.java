package com.rensalor.menu;

import com.rensalor.blockentity.CouplerBlockEntity;
import com.rensalor.coupling.CouplingManager;
import com.rensalor.registry.RensalorItems;
import com.rensalor.registry.RensalorMenus;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

/**
 * The coupler's UI: one rope stock slot followed by the player inventory and
 * hotbar.
 *
 * <p>Rope length and its maximum are synced as tenths of a block (ints) via
 * {@code ContainerData}, together with the coupled flag.
 */
public class CouplerMenu extends AbstractContainerMenu {

    /** Button id handled server-side by {@link #m_6366_} to sever the coupling. */
    public static final int BUTTON_RELEASE = 0;

    /** {@link ContainerData} slots, synced coupler → client. */
    public static final int DATA_LENGTH_TENTHS = 0;
    /**
     * Both length values are tenths of a block: 125 means 12.5 blocks.
     */
    public static final int DATA_MAX_TENTHS = 1;
    public static final int DATA_COUPLED = 2;
    public static final int DATA_SIZE = 3;

    // Slot positions, relative to the screen's origin.
    private static final int ROPE_SLOT_X = 80;
    private static final int ROPE_SLOT_Y = 46;
    private static final int INVENTORY_X = 8;
    private static final int INVENTORY_Y = 84;
    private static final int HOTBAR_Y = 142;

    @Nullable
    private final CouplerBlockEntity coupler;
    private final ContainerData data;

    /** Client-side constructor, resolving the coupler from the extra buf. */
    public CouplerMenu(int id, Inventory playerInv, FriendlyByteBuf extra) {
        // The client has no ContainerData source, so a blank one is filled by server sync; the
        // coupler may be null if its chunk is not loaded.
        this(id, playerInv, resolve(playerInv, extra.m_130135_()), new SimpleContainerData(DATA_SIZE));
    }

    public CouplerMenu(int id, Inventory playerInv, @Nullable CouplerBlockEntity coupler, ContainerData data) {
        super(RensalorMenus.COUPLER.get(), id);
        this.coupler = coupler;
        this.data = data;

        // Rope stock slot; without a coupler it falls back to a dummy container.
        if (coupler != null) {
            // Slot 0 is always the rope slot; quick-move relies on this index.
            this.m_38897_(new SlotItemHandler(coupler.getRopeStock(), 0, ROPE_SLOT_X, ROPE_SLOT_Y));
        } else {
            // Keeps slot indices stable when the coupler is missing, though changes there are not
            // saved anywhere.
            this.m_38897_(new Slot(new SimpleContainer(1), 0, ROPE_SLOT_X, ROPE_SLOT_Y));
        }

        // Player inventory (3 rows) — shift-click from the rope slot dumps here.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // The offset of 9 skips the hotbar, which occupies player inventory indices 0 to
                // 8.
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9, INVENTORY_X + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInv, col, INVENTORY_X + col * 18, HOTBAR_Y));
        }

        // Registers the data slots so the three ints are synced to the client each tick.
        this.m_38884_(data);
    }

    @Nullable
    private static CouplerBlockEntity resolve(Inventory playerInv, BlockPos pos) {
        return playerInv.f_35978_.m_9236_().m_7702_(pos) instanceof CouplerBlockEntity e ? e : null;
    }

    /** Current tether length in blocks. */
    public double ropeLength() {
        // Integer tenths back to blocks, e.g. 37 gives 3.7.
        return this.data.m_6413_(DATA_LENGTH_TENTHS) / 10.0;
    }

    /** Maximum rope length in blocks. */
    public double maxRopeLength() {
        return this.data.m_6413_(DATA_MAX_TENTHS) / 10.0;
    }

    /** True while two blocks are actually tethered. */
    public boolean isCoupled() {
        return this.data.m_6413_(DATA_COUPLED) != 0;
    }

    /** Number of rope items in the stock slot. */
    public int ropeItems() {
        // Read from the slot, so this works on the client even when the coupler is null.
        return this.m_38853_(0).m_7993_().m_41613_();
    }

    /** True when the stock slot holds creative rope. */
    public boolean hasEndlessRope() {
        return this.m_38853_(0).m_7993_().m_150930_(RensalorItems.CREATIVE_ROPE.get());
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Returning true for the release button even when already uncoupled marks the click as
        // handled.
        if (id == BUTTON_RELEASE && this.coupler != null) {
            // Runs on the server (m_6366_'s contract): sever via the manager.
            if (this.coupler.m_58904_() instanceof ServerLevel server
                    && this.coupler.isCoupled()) {
                player.m_5661_(CouplingManager.decouple(server, this.coupler), true);
            }
            return true;
        }
        return false;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack source = slot.m_7993_();
        // The copy is returned so the caller sees what was moved even after source shrinks.
        ItemStack snapshot = source.m_41777_();
        if (index == 0) {
            // Rope slot → pull the whole stack into the inventory.
            if (!this.m_38903_(source, 1, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Inventory → feed the rope slot only.
            if (!this.m_38903_(source, 0, 1, false)) {
                return ItemStack.f_41583_;
            }
        }
        if (source.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            // Marks a partial move as changed so a backing item handler persists it.
            slot.m_6654_();
        }
        return snapshot;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Closes the menu once the coupler is gone, unloaded or out of the player's reach.
        return this.coupler != null && this.coupler.m_58904_() != null
                && Container.m_272074_(this.coupler, player);
    }
}
