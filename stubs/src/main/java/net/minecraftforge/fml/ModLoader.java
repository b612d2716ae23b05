// Stand-in for Forge's mod loader: builds each mod found by its META-INF/mods.toml and joins it to the buses.
package net.minecraftforge.fml;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoader {
    public static void load(ClassLoader loader) throws Exception {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            List<Class<?>> classes = new ArrayList<>();
            // Loads every class file without initialising it; Forge instead finds annotated
            // classes from scanned bytecode.
            for (String name : classNames(toml)) classes.add(Class.forName(name, false, loader));
            for (Class<?> type : classes) {
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        }
        // Only these two events follow loading here; Forge also fires others, such as client setup
        // and load complete.
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new FMLCommonSetupEvent());
    }

    private static List<String> classNames(URL toml) throws Exception {
        Stream<String> paths;
        if (toml.getProtocol().equals("jar")) {
            paths = ((JarURLConnection) toml.openConnection()).getJarFile().stream().map(entry -> entry.getName());
        } else {
            Path root = new File(toml.toURI()).toPath().getParent().getParent();
            paths = Files.walk(root).map(path -> root.relativize(path).toString().replace(File.separatorChar, '/'));
        }
        return paths.filter(path -> path.endsWith(".class"))
            .map(path -> path.substring(0, path.length() - 6).replace('/', '.')).toList();
    }
}
