// Stand-in for the game itself: loads the mod as Forge does, holds a server level (and a second dimension), the client's view and one player, and turns typed lines into the player's actions and the game's events, printing what the player sees.
package game;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.RecordComponent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.world.ShipObject;
import org.valkyrienskies.core.internal.joints.VSJointPose;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.ValkyrienSkiesMod;
import org.valkyrienskies.mod.common.util.GameToPhysicsAdapter;

public final class Console {
    private final PrintStream out;
    private final ServerLevel overworld = new ServerLevel(Level.OVERWORLD);
    private final ServerLevel nether = new ServerLevel(Level.NETHER);
    private final ServerPlayer player = new ServerPlayer(overworld);
    private final Player clientPlayer = new Player(overworld.client());
    private long nextShipId = 1;

    public Console(PrintStream out) {
        this.out = out;
        ModLoader.load();
        ModLoader.resetConfigs();
        ValkyrienSkiesMod.reset();
        player.messages = out::println;
        overworld.players().add(player);
        Minecraft.m_91087_().join(clientPlayer, player);
    }

    public static void main(String[] args) throws IOException {
        Console console = new Console(System.out);
        try (BufferedReader in = args.length > 0 ? Files.newBufferedReader(Path.of(args[0]))
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                console.run(line);
            }
        }
    }

    /** Runs one line; blank lines and lines starting with # are skipped. */
    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty() || w[0].startsWith("#")) {
            return;
        }
        out.println("> " + line.trim());
        try {
            execute(w);
        } catch (RuntimeException e) {
            out.println("error: " + e);
        }
    }

    public ServerLevel level() {
        return (ServerLevel) player.m_9236_();
    }

    private BlockPos pos(String[] w, int at) {
        return new BlockPos(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    /** The chunk (16x16 column) holding the position given at w[1..3]. */
    private String chunk(String[] w) {
        return (Integer.parseInt(w[1]) >> 4) + " " + (Integer.parseInt(w[3]) >> 4);
    }

    private boolean flag(String[] w, String name) {
        return List.of(w).contains(name);
    }

    /** The player steps up to the block it acts on. */
    private void reach(BlockPos pos) {
        // The player is moved to the block's centre before acting, whereas the game leaves the
        // player where they stand and only lets them act within reach.
        player.setPos(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
    }

    private void execute(String[] w) {
        switch (w[0]) {
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(w[1]));
                if (item == null) {
                    out.println("no item " + w[1]);
                    return;
                }
                int slot = player.getInventory().add(new ItemStack(item, w.length > 2 ? Integer.parseInt(w[2]) : 1));
                if (slot >= 0 && slot < 9) {
                    player.getInventory().selected = slot;
                }
                out.println("holding " + player.m_21120_(InteractionHand.MAIN_HAND));
            }
            case "hold" -> {
                for (int slot = 0; slot < 9; slot++) {
                    ItemStack stack = player.getInventory().getItem(slot);
                    if (w[1].equals("nothing") ? stack.m_41619_() : !stack.m_41619_() && w[1].equals(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.getItem())))) {
                        player.getInventory().selected = slot;
                        out.println("holding " + stack);
                        return;
                    }
                }
                out.println("no hotbar slot holds " + w[1]);
            }
            case "tooltip" -> {
                ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
                if (held.m_41619_()) {
                    out.println("holding nothing");
                    return;
                }
                held.getTooltipLines(level(), flag(w, "advanced") ? TooltipFlag.ADVANCED : TooltipFlag.NORMAL)
                        .forEach(c -> out.println("  " + c.getString()));
                out.println("glint: " + (held.getItem().m_5812_(held) ? "yes" : "no"));
            }
            case "place" -> {
                BlockPos pos = pos(w, 1);
                reach(pos);
                ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
                // Placing calls the held item's useOn directly, so the clicked block never gets
                // its own use first, unlike a right-click in the game.
                out.println(held.m_41619_() ? "holding nothing" : "place: "
                        + held.getItem().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.byName(w[4])))));
            }
            case "use" -> {
                BlockPos pos = pos(w, 1);
                reach(pos);
                player.setShiftKeyDown(flag(w, "sneak"));
                // Every use clicks the top face of the block, while in the game the clicked face
                // depends on where the player aims.
                player.useItemOn(new BlockHitResult(pos, Direction.UP));
                player.setShiftKeyDown(false);
            }
            case "useair" -> {
                player.setShiftKeyDown(flag(w, "sneak"));
                player.useItem();
                player.setShiftKeyDown(false);
            }
            // Breaking only sets air, so nothing drops and none of the hooks that run when a
            // player mines a block in the game are called.
            case "break" -> out.println(level().setBlock(pos(w, 1), Blocks.AIR.m_49966_()) ? "broken" : "nothing there");
            case "setblock" -> {
                BlockState state = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(w[4])).m_49966_();
                level().setBlock(pos(w, 1), state);
                out.println("set " + state);
            }
            case "block" -> out.println(level().m_8055_(pos(w, 1)));
            case "power" -> level().setPowered(pos(w, 1), w[4].equals("on"));
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    overworld.tick();
                    nether.tick();
                }
            }
            case "reload" -> level().reloadBlockEntities();
            case "unload" -> out.println("unloaded chunk " + chunk(w) + ", block entities saved: " + level().unloadChunk(pos(w, 1)));
            case "load" -> out.println("loaded chunk " + chunk(w) + ", block entities restored: " + level().loadChunk(pos(w, 1)));
            case "dimension" -> {
                ServerLevel target = w[1].equals("nether") ? nether : overworld;
                level().players().remove(player);
                target.players().add(player);
                player.setLevel(target);
                clientPlayer.setLevel(target.client());
                out.println("now in " + target.m_46472_().m_135782_());
            }
            case "unloadlevel" -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level()));
            case "magnets" -> out.println("magnets: " + com.rensalor.coupling.MagnetRegistry.in(level()));
            case "config" -> config(w);
            case "tab" -> {
                CreativeModeTab tab = ((ForgeRegistry<CreativeModeTab>) ForgeRegistry.of(net.minecraft.core.registries.Registries.f_279569_))
                        .entries().values().iterator().next();
                out.println("tab " + tab.getDisplayName().getString() + ", icon " + tab.getIconItem());
                tab.buildContents().forEach(stack -> out.println("  " + stack + " (" + stack.getHoverName().getString() + ")"));
            }
            case "ship" -> ship(w);
            case "ships" -> VSGameUtilsKt.getShipObjectWorld(level()).ships().forEach(out::println);
            case "joints" -> adapter().joints().forEach((id, joint) -> out.println("joint " + id + ": " + describe(joint)));
            case "forces" -> {
                out.println(adapter().forces().size() + " forces");
                for (GameToPhysicsAdapter.Force f : adapter().forces()) {
                    out.println("  ship " + f.shipId() + " force " + describe(f.force())
                            + (f.worldPos() == null ? " at its centre" : " at " + describe(f.worldPos())));
                }
            }
            case "wrench" -> {
                BlockPos pos = pos(w, 1);
                reach(pos);
                BlockState state = level().m_8055_(pos);
                if (!(state.m_60734_() instanceof IWrenchable wrenchable)) {
                    out.println("Create's wrench does nothing here");
                    return;
                }
                player.setShiftKeyDown(flag(w, "sneak"));
                // Create's wrench puts the wrench item in the context and calls onSneakWrenched
                // when the player sneaks; here the context holds an empty stack and onWrenched
                // runs either way, with only the shift key set.
                out.println("wrench: " + wrenchable.onWrenched(state, new UseOnContext(level(), player, ItemStack.f_41583_,
                        new BlockHitResult(pos, Direction.UP))) + ", now " + level().m_8055_(pos));
                player.setShiftKeyDown(false);
            }
            case "goggles" -> {
                if (!(level().client().m_7702_(pos(w, 1)) instanceof IHaveGoggleInformation goggles)) {
                    out.println("no goggle information");
                    return;
                }
                List<Component> lines = new ArrayList<>();
                goggles.addToGoggleTooltip(lines, flag(w, "sneak"));
                lines.forEach(c -> out.println(c.getString()));
            }
            case "slots" -> {
                AbstractContainerMenu menu = clientPlayer.containerMenu;
                if (menu == null) {
                    out.println("no menu open");
                    return;
                }
                for (int i = 0; i < menu.f_38839_.size(); i++) {
                    if (i == 0 || menu.m_38853_(i).m_6657_()) {
                        out.println("slot " + i + ": " + menu.m_38853_(i).m_7993_());
                    }
                }
            }
            case "quickmove" -> Minecraft.m_91087_().f_91072_.quickMove(openMenuId(), Integer.parseInt(w[1]));
            case "screen" -> {
                if (Minecraft.m_91087_().screen == null) {
                    out.println("no screen open");
                    return;
                }
                Minecraft.m_91087_().screen.m_88315_(new GuiGraphics(text -> out.println("  " + text)), 0, 0, 0f);
            }
            case "press" -> Minecraft.m_91087_().screen.buttons().get(Integer.parseInt(w[1])).onPress();
            case "close" -> player.closeContainer();
            case "insert" -> {
                BlockEntity be = level().m_7702_(pos(w, 1));
                IItemHandler handler = be == null ? null
                        : be.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.byName(w[4])).resolve().orElse(null);
                if (handler == null) {
                    out.println("no item handler");
                    return;
                }
                ItemStack rest = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(w[5])), Integer.parseInt(w[6]));
                for (int slot = 0; slot < handler.getSlots(); slot++) {
                    rest = handler.insertItem(slot, rest, false);
                }
                out.println("inserted; left over: " + rest);
            }
            case "shaft" -> {
                if (!(level().m_7702_(pos(w, 1)) instanceof KineticBlockEntity kinetic)) {
                    out.println("nothing kinetic there");
                    return;
                }
                // The shaft's speed is set on the block entity directly, with no kinetic network
                // or stress capacity behind it as in Create.
                kinetic.setShaft(Direction.byName(w[4]), Float.parseFloat(w[5]));
                out.println("speed " + kinetic.getSpeed() + " rpm");
            }
            case "render" -> {
                for (int frame = w.length > 1 ? Integer.parseInt(w[1]) : 1; frame > 0; frame--) {
                    List<String> lines = Minecraft.m_91087_().getBlockEntityRenderDispatcher().renderFrame(level().client(), 0f);
                    if (frame == 1) {
                        lines.forEach(out::println);
                    } else {
                        sleepOneFrame();
                    }
                }
            }
            default -> out.println("unknown command " + w[0]);
        }
    }

    private int openMenuId() {
        if (player.containerMenu == null) {
            throw new IllegalStateException("no menu open");
        }
        return player.containerMenu.f_38840_;
    }

    private void sleepOneFrame() {
        try {
            Thread.sleep(17);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void config(String[] w) {
        for (ForgeConfigSpec spec : ModLoadingContext.get().getConfigs().values()) {
            ForgeConfigSpec.ConfigValue<?> value = spec.getValues().get(w[1]);
            if (value != null) {
                String refused = w.length > 2 ? value.setFromText(String.join(" ", List.of(w).subList(2, w.length))) : null;
                out.println(refused != null ? "refused: " + refused : w[1] + " = " + value.get());
                return;
            }
        }
        out.println("no config value " + w[1]);
    }

    private GameToPhysicsAdapter adapter() {
        return ValkyrienSkiesMod.getOrCreateGTPA(VSGameUtilsKt.getDimensionId(level()));
    }

    private void ship(String[] w) {
        ShipObject ship;
        if (w[1].equals("new")) {
            ship = new ShipObject(nextShipId++, pos(w, 2), pos(w, 5));
            VSGameUtilsKt.getShipObjectWorld(level()).add(ship);
        } else {
            ship = VSGameUtilsKt.getShipObjectWorld(level()).byId(Long.parseLong(w[1]));
            switch (w[2]) {
                case "at" -> ship.moveTo(new Vector3d(Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])),
                        w.length > 6 ? Double.parseDouble(w[6]) : 0.0);
                case "mass" -> ship.setMass(Double.parseDouble(w[3]));
                case "velocity" -> ship.setVelocity(new Vector3d(Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])));
                default -> throw new IllegalArgumentException("ship ID at|mass|velocity ...");
            }
        }
        out.println(ship);
    }

    /** Values as the player reads them: vectors and records with their parts. */
    private static String describe(Object value) {
        if (value instanceof Vector3dc v) {
            return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", v.x(), v.y(), v.z());
        }
        if (value instanceof Quaterniondc q) {
            return String.format(Locale.ROOT, "(%.3f, %.3f, %.3f, %.3f)", q.x(), q.y(), q.z(), q.w());
        }
        if (value instanceof VSJointPose pose) {
            return "pos " + describe(pose.pos()) + " rot " + describe(pose.rot());
        }
        if (value instanceof Record record) {
            StringBuilder text = new StringBuilder(record.getClass().getSimpleName());
            for (RecordComponent part : record.getClass().getRecordComponents()) {
                try {
                    text.append(' ').append(part.getName()).append('=').append(describe(part.getAccessor().invoke(record)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            return text.toString();
        }
        return String.valueOf(value);
    }
}
