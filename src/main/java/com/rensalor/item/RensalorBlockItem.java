package com.rensalor.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A BlockItem that adds a one-line usage tip below its vanilla tooltip.
 *
 * <p>The key is derived from the block's registry path, so {@code x_sized_coupler}
 * looks up {@code rensalor.tip.x_sized_coupler}.
 */
public class RensalorBlockItem extends BlockItem {

    public RensalorBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Null for an unregistered block; in that case only the vanilla tooltip lines are shown.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(m_40614_());
        if (id == null) return;
        // Only the registry path is used, so the namespace never appears in the key.
        tooltip.add(Component.m_237115_("rensalor.tip." + id.m_135815_()).m_130940_(ChatFormatting.GRAY));
    }
}
