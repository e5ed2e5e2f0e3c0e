// Stand-in for Create's KineticBlockEntity: the speed a shaft gives it, saved and synced through write and read, and the stress goggle lines.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends BlockEntity implements IHaveGoggleInformation {
    protected float speed;
    protected float lastStressApplied;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float getSpeed() { return speed; }

    /** Stress units drawn per rpm. */
    public float calculateStressApplied() {
        return lastStressApplied;
    }

    /**
     * Empty here; Create's tick keeps the block's kinetic network state up to date.
     */
    public void tick() {
    }

    /**
     * A shaft on the given face turning at rpm (0: stopped): it drives this block only where the block has a
     * shaft towards that face. A change of speed reaches the client's copy.
     */
    public void setShaft(Direction face, float rpm) {
        boolean connects = m_58900_().m_60734_() instanceof DirectionalKineticBlock block
                && block.hasShaftTowards(f_58857_, f_58858_, m_58900_(), face);
        float newSpeed = connects ? rpm : 0;
        if (newSpeed != speed) {
            speed = newSpeed;
            m_6596_();
            sendData();
        }
    }

    public void sendData() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    protected void write(CompoundTag tag, boolean clientPacket) {
        tag.m_128347_("Speed", speed);
    }

    protected void read(CompoundTag tag, boolean clientPacket) {
        speed = (float) tag.m_128459_("Speed");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        write(tag, false);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        read(tag, false);
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        write(tag, true);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /** While it turns: the stress it draws, its stress impact times its speed. */
    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        if (speed == 0) {
            return false;
        }
        tooltip.add(Component.m_237113_("    Stress impact:"));
        tooltip.add(Component.m_237113_(String.format(Locale.ROOT, "     %.1f su (%.1f x %.0f rpm)",
                calculateStressApplied() * Math.abs(speed), calculateStressApplied(), Math.abs(speed))));
        return true;
    }
}
