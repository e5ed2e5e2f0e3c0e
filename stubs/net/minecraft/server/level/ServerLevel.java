// Stand-in for Minecraft's ServerLevel: ticks block entities and players, mirrors block changes to the client's level, and unloads, loads and reloads block entities as chunks do.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.ValkyrienSkiesMod;

public class ServerLevel extends Level {
    private final Level client;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<Long, Map<BlockPos, CompoundTag>> savedChunks = new HashMap<>();

    /** A server level and the client's view of it. */
    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension, false);
        this.client = new Level(dimension, true);
    }

    public Level client() { return client; }

    public List<ServerPlayer> players() { return players; }

    @Override
    protected void blockChanged(BlockPos pos, BlockState oldState, BlockState newState) {
        client.setBlock(pos, newState);
        m_7260_(pos, oldState, newState, 3);
        for (Direction direction : Direction.values()) {
            neighborChanged(pos.m_121945_(direction), newState, pos);
        }
    }

    private void neighborChanged(BlockPos target, BlockState source, BlockPos sourcePos) {
        BlockState state = m_8055_(target);
        state.m_60734_().m_6861_(state, this, target, source.m_60734_(), sourcePos, false);
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        // The game sends this to watching players through the chunk; here the client copy takes it
        // at once.
        BlockEntity blockEntity = m_7702_(pos);
        BlockEntity clientCopy = client.m_7702_(pos);
        if (blockEntity != null && clientCopy != null
                && blockEntity.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            clientCopy.onDataPacket(packet);
        }
    }

    /** Powers a position on or off; the block there and its neighbours get neighborChanged. */
    public void setPowered(BlockPos pos, boolean on) {
        setPoweredFlag(pos, on);
        BlockState source = m_8055_(pos);
        neighborChanged(pos, source, pos);
        for (Direction direction : Direction.values()) {
            neighborChanged(pos.m_121945_(direction), source, pos);
        }
    }

    /** One server tick: every block entity whose block answers a ticker is ticked, then every player. */
    public void tick() {
        gameTime++;
        client.setGameTime(gameTime);
        ValkyrienSkiesMod.getOrCreateGTPA(VSGameUtilsKt.getDimensionId(this)).startTick();
        // The ticker is asked again each tick here; the game gets it once when the block entity is
        // set.
        for (BlockEntity blockEntity : blockEntities()) {
            if (!blockEntity.isRemoved() && blockEntity.m_58900_().m_60734_() instanceof EntityBlock block) {
                tick(block.m_142354_(this, blockEntity.m_58900_(), blockEntity.m_58903_()), blockEntity);
            }
        }
        new ArrayList<>(players).forEach(ServerPlayer::tick);
    }

    @SuppressWarnings("unchecked")
    private static <T extends BlockEntity> void tick(BlockEntityTicker<T> ticker, BlockEntity blockEntity) {
        if (ticker != null) {
            ticker.tick(blockEntity.m_58904_(), blockEntity.m_58899_(), blockEntity.m_58900_(), (T) blockEntity);
        }
    }

    /**
     * Unloads and reloads every block entity as a chunk does: each is saved into a tag and removed, and a
     * fresh one is made by newBlockEntity, loads the tag and is added; the client's copies are made anew
     * from the update tag.
     */
    public void reloadBlockEntities() {
        for (BlockEntity old : blockEntities()) {
            CompoundTag tag = old.saveWithoutMetadata();
            BlockPos pos = old.m_58899_();
            removeBlockEntity(pos);
            client.removeBlockEntity(pos);
            restore(pos, tag);
        }
    }

    /**
     * Unloads the chunk holding pos: its block entities are saved and removed here and from the client's
     * level, and its positions stop being loaded. Answers how many block entities it saved.
     */
    public int unloadChunk(BlockPos pos) {
        if (!m_46749_(pos)) {
            return 0;
        }
        long chunk = chunkOf(pos);
        Map<BlockPos, CompoundTag> saved = new LinkedHashMap<>();
        for (BlockEntity blockEntity : blockEntities()) {
            BlockPos at = blockEntity.m_58899_();
            if (chunkOf(at) == chunk) {
                saved.put(at, blockEntity.saveWithoutMetadata());
                removeBlockEntity(at);
                client.removeBlockEntity(at);
            }
        }
        savedChunks.put(chunk, saved);
        setChunkLoaded(pos, false);
        client.setChunkLoaded(pos, false);
        return saved.size();
    }

    /** Loads the chunk holding pos again, its block entities made anew from their saved tags. */
    public int loadChunk(BlockPos pos) {
        Map<BlockPos, CompoundTag> saved = savedChunks.remove(chunkOf(pos));
        if (saved == null) {
            return 0;
        }
        setChunkLoaded(pos, true);
        client.setChunkLoaded(pos, true);
        saved.forEach(this::restore);
        return saved.size();
    }

    /** A fresh block entity made by newBlockEntity loads the tag and is added; the client's copy reads the update tag. */
    private void restore(BlockPos pos, CompoundTag tag) {
        BlockState state = m_8055_(pos);
        // The game builds a loaded block entity from its tag's id; here the block now at pos
        // builds it.
        BlockEntity fresh = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
        fresh.m_142466_(tag);
        addBlockEntity(fresh);
        BlockEntity clientCopy = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
        client.addBlockEntity(clientCopy);
        clientCopy.handleUpdateTag(fresh.m_5995_());
    }
}
