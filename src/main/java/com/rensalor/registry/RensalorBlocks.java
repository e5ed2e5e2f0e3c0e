/*
 * Declares the five blocks of the "rensalor" namespace through one deferred register: four
 * couplers that differ only by their CouplerType, and a rope winch. Each entry's supplier runs
 * when the block registry fires and builds its block then, handing it back through the
 * RegistryObject that the item and block-entity registers later call get() on.
 */
package com.rensalor.registry;

import com.rensalor.block.CouplerBlock;
import com.rensalor.block.RopeWinchBlock;
import com.rensalor.coupling.CouplerType;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class RensalorBlocks {
    /**
     * Entries exist only after this register is attached to an event bus, and calling get() on any
     * of the objects below before the block registry fires fails.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "rensalor");

    public static final RegistryObject<CouplerBlock> RIGID_COUPLER = BLOCKS.register(
            "rigid_coupler",
            () -> new CouplerBlock(CouplerType.RIGID, couplerProperties())
    );
    public static final RegistryObject<CouplerBlock> ROPE_COUPLER = BLOCKS.register(
            "rope_coupler",
            () -> new CouplerBlock(CouplerType.ROPE, couplerProperties())
    );
    public static final RegistryObject<CouplerBlock> HINGE_COUPLER = BLOCKS.register(
            "hinge_coupler",
            () -> new CouplerBlock(CouplerType.HINGE, couplerProperties())
    );
    public static final RegistryObject<CouplerBlock> MAGNET_COUPLER = BLOCKS.register(
            "magnet_coupler",
            () -> new CouplerBlock(CouplerType.MAGNET, couplerProperties())
    );
    public static final RegistryObject<RopeWinchBlock> ROPE_WINCH = BLOCKS.register(
            "rope_winch",
            () -> new RopeWinchBlock(couplerProperties())
    );

    private RensalorBlocks() {
    }

    /**
     * Called once per supplier, so every block gets its own Properties object rather than sharing
     * one; the rope winch uses these same settings as the couplers.
     */
    private static BlockBehaviour.Properties couplerProperties() {
        return BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60913_(5.0F, 1200.0F)
                .m_60918_(SoundType.f_56725_)
                .m_60999_()
                .m_60955_();
    }
}
