// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    /**
     * Null for an empty stack in this stub, unlike Minecraft, which gives the air item.
     */
    @Nullable
    public Item getItem() { return m_41619_() ? null : item; }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** isEmpty */
    public boolean m_41619_() { return item == null || count <= 0; }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    /** getTag */
    @Nullable
    public CompoundTag m_41783_() { return tag; }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    /** is(Item) */
    public boolean m_150930_(Item other) { return !m_41619_() && item == other; }

    public void setCount(int count) {
        if (this != f_41583_) {
            this.count = count;
        }
    }

    public void grow(int amount) { setCount(count + amount); }

    public void shrink(int amount) { setCount(count - amount); }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack part = m_41777_();
        part.setCount(taken);
        shrink(taken);
        return part;
    }

    public int getMaxStackSize() { return m_41619_() ? 64 : item.getMaxStackSize(); }

    /**
     * A custom name in the tag is ignored here, unlike Minecraft, which shows a name stored in the
     * stack's display tag.
     */
    public Component getHoverName() { return Component.m_237115_(item.getDescriptionId()); }

    /** The tooltip as the game builds it: the name, the item's lines, and the id when advanced. */
    public List<Component> getTooltipLines(@Nullable Level level, TooltipFlag flag) {
        // Unlike Minecraft, no enchantment, attribute, durability or other lines are added.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        item.m_7373_(this, level, lines, flag);
        if (flag.isAdvanced()) {
            lines.add(Component.m_237113_(String.valueOf(ForgeRegistries.ITEMS.getKey(item))));
        }
        return lines;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && Objects.equals(a.tag, b.tag);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.m_41613_() == b.m_41613_() && isSameItemSameTags(a, b);
    }

    public CompoundTag save(CompoundTag out) {
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
        out.m_128405_("Count", count);
        if (tag != null) {
            out.m_128365_("tag", tag);
        }
        return out;
    }

    public static ItemStack of(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(in.m_128461_("id")));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        stack.tag = in.m_128441_("tag") ? in.m_128469_("tag") : null;
        return stack;
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : count + " " + ForgeRegistries.ITEMS.getKey(item);
    }
}
