// Stand-in for Forge's mod loading: finds the @Mod class named in mods.toml and its event bus subscribers, constructs the mod on its own bus, fires the registries in the game's order, then the client's setup events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final List<ResourceKey<?>> REGISTRY_ORDER = List.of(ForgeRegistries.BLOCKS.getRegistryKey(),
            ForgeRegistries.ITEMS.getRegistryKey(), ForgeRegistries.BLOCK_ENTITY_TYPES.getRegistryKey(),
            ForgeRegistries.MENU_TYPES.getRegistryKey(), Registries.f_279569_);
    private static String modId;

    private ModLoader() {
    }

    /** Loads the mod once, as the physical client (with its integrated server) does; answers its id. */
    public static synchronized String load() {
        if (modId != null) {
            return modId;
        }
        try {
            URL toml = ModLoader.class.getResource("/META-INF/mods.toml");
            if (toml == null) {
                throw new IllegalStateException("no META-INF/mods.toml on the classpath");
            }
            String text;
            try (InputStream in = toml.openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Only the first modId in mods.toml is loaded here, while Forge loads every [[mods]]
            // entry in the file.
            Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
            if (!id.find()) {
                throw new IllegalStateException("mods.toml names no modId");
            }
            String loading = id.group(1);
            Language.load(loading);
            List<Class<?>> classes = scan(toml);
            Class<?> modClass = classes.stream()
                    .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(loading))
                    .findFirst().orElseThrow(() -> new IllegalStateException("no @Mod(\"" + loading + "\") class"));

            IEventBus modBus = new EventBus();
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
            modClass.getDeclaredConstructor().newInstance();
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // A subscriber must name this mod id outright, so one with the default empty modid
                // is skipped here; Forge falls back to the mod of the file the class sits in.
                if (subscriber != null && subscriber.modid().equals(loading)
                        && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
            // RegisterEvent fires only for these five registries, one after another, while Forge
            // fires it for every registry.
            REGISTRY_ORDER.forEach(key -> modBus.post(new RegisterEvent(key)));
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            Set<ResourceLocation> models = new LinkedHashSet<>();
            modBus.post(new ModelEvent.RegisterAdditional(models));
            Minecraft.m_91087_().m_91304_().loadAdditional(models);
            modId = loading;
            return modId;
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("mod loading failed", e);
        }
    }

    /** A fresh game reads each config value's default. */
    public static void resetConfigs() {
        ModLoadingContext.get().getConfigs().values()
                .forEach(spec -> spec.getValues().values().forEach(value -> value.set(null)));
    }

    /** The classes beside mods.toml, loaded without running their static initialisers. */
    private static List<Class<?>> scan(URL toml) throws IOException {
        URI uri = URI.create(toml.toString().replaceFirst("/?META-INF/mods\\.toml$", "/"));
        List<Class<?>> classes = new ArrayList<>();
        FileSystem jar = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(URI.create(uri.toString().replace("!/", "")), Map.of()) : null;
        Path root = jar != null ? jar.getPath("/") : Path.of(uri);
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.').replaceAll("\\.class$", "");
                try {
                    classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // not a loadable class of this classpath entry
                }
            }
        } finally {
            if (jar != null) {
                jar.close();
            }
        }
        return classes;
    }
}
