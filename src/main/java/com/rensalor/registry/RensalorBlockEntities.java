package com.rensalor.registry;

import com.rensalor.blockentity.CouplerBlockEntity;
import com.rensalor.blockentity.RopeWinchBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds the block entity types of the "rensalor" namespace; each supplier runs only when the
 * registry fires, after the blocks exist, so the block lookups inside are valid there and nowhere
 * earlier.
 */
public final class RensalorBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "rensalor");

    /**
     * One type serves all four coupler blocks; a new coupler block must be added to this list or
     * it gets no block entity of this type.
     */
    public static final RegistryObject<BlockEntityType<CouplerBlockEntity>> COUPLER = BLOCK_ENTITIES.register(
            "coupler",
            () -> BlockEntityType.Builder.m_155273_(
                    CouplerBlockEntity::new,
                    RensalorBlocks.RIGID_COUPLER.get(),
                    RensalorBlocks.ROPE_COUPLER.get(),
                    RensalorBlocks.HINGE_COUPLER.get(),
                    RensalorBlocks.MAGNET_COUPLER.get()
            ).m_58966_(null)
    );

    /**
     * Shares the registry name "rope_winch" with its block, which is allowed because block entity
     * types are a separate registry.
     */
    public static final RegistryObject<BlockEntityType<RopeWinchBlockEntity>> ROPE_WINCH = BLOCK_ENTITIES.register(
            "rope_winch",
            () -> BlockEntityType.Builder.m_155273_(
                    RopeWinchBlockEntity::new,
                    RensalorBlocks.ROPE_WINCH.get()
            ).m_58966_(null)
    );

    private RensalorBlockEntities() {
    }
}
