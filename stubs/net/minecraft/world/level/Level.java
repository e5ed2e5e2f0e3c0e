// Stand-in for Minecraft's Level: blocks and block entities of one dimension, on the server or the client, with the game's place and remove order.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(new ResourceLocation("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, new ResourceLocation("the_nether"));

    /** isClientSide */
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    /**
     * Unlike Minecraft, which works out a neighbour signal from the redstone power around a block,
     * this stub answers hasNeighborSignal only from positions flagged here through setPoweredFlag.
     */
    private final Set<BlockPos> powered = new HashSet<>();
    private final Set<Long> unloadedChunks = new HashSet<>();
    protected long gameTime;

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    @Override
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    /** isLoaded: a position is loaded unless its chunk (the 16x16 column) was unloaded. */
    @Override
    public boolean m_46749_(BlockPos pos) { return !unloadedChunks.contains(chunkOf(pos)); }

    public void setChunkLoaded(BlockPos pos, boolean loaded) {
        if (loaded) {
            unloadedChunks.remove(chunkOf(pos));
        } else {
            unloadedChunks.add(chunkOf(pos));
        }
    }

    protected static long chunkOf(BlockPos pos) {
        return ((long) (pos.m_123341_() >> 4) << 32) | ((pos.m_123343_() >> 4) & 0xFFFFFFFFL);
    }

    /** hasNeighborSignal */
    public boolean m_276867_(BlockPos pos) { return powered.contains(pos); }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }

    /** sendBlockUpdated: a server level sends the block entity's update packet to the client. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public long getGameTime() { return gameTime; }

    public void setGameTime(long gameTime) { this.gameTime = gameTime; }

    public List<BlockEntity> blockEntities() { return new ArrayList<>(blockEntities.values()); }

    /**
     * Sets a block the game's way: on the server the old block's onRemove runs (the base removes its block
     * entity), a new block entity is created and added (onLoad), then the new block's onPlace runs.
     */
    public boolean setBlock(BlockPos pos, BlockState state) {
        // Takes no update flags and tells no neighbour of the change, unlike Minecraft's setBlock,
        // which by default calls neighborChanged on the adjacent blocks.
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        if (!f_46443_) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
        } else if (!old.m_60713_(state.m_60734_())) {
            removeBlockEntity(pos);
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null) {
            blockEntity.setBlockState(state);
        } else if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.m_142194_(pos, state);
            if (created != null) {
                addBlockEntity(created);
            }
        }
        if (!f_46443_) {
            state.m_60734_().m_6807_(state, this, pos, old, false);
        }
        blockChanged(pos, old, state);
        return true;
    }

    protected void blockChanged(BlockPos pos, BlockState oldState, BlockState newState) {
    }

    public void addBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.m_58899_(), blockEntity);
        blockEntity.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.m_7651_();
        }
    }

    protected void setPoweredFlag(BlockPos pos, boolean on) {
        if (on) {
            powered.add(pos);
        } else {
            powered.remove(pos);
        }
    }
}
