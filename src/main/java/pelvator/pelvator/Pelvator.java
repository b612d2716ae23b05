/*
 * Forge mod entry point. The constructor hooks commonSetup onto the mod event bus, registers the
 * instance on the Forge bus for the server-starting log message, and registers Config.SPEC as a
 * common config. On the client only, the nested ClientModEvents class creates and registers the
 * key mapping that ClientForgeEvents checks to open the screenshot viewer.
 */
package pelvator.pelvator;

import com.mojang.logging.LogUtils;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Pelvator.MODID)
public class Pelvator {
    public static final String MODID = "pelvator";
    private static final Logger LOGGER = LogUtils.getLogger();
    
    public Pelvator() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(this);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
    
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("PelvaTor mod loaded");
    }
    
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("PelvaTor: Server starting");
    }
    
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        /**
         * Null until key mappings are registered; ClientForgeEvents reads it on each key event and
         * checks for null first.
         */
        public static KeyMapping openPelvaTorKey;
        
        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            // The default key is O in the misc category; the first string is the translation key
            // for the mapping's name.
            openPelvaTorKey = new KeyMapping(
                "key.pelvator.openscreenshotviewer",
                org.lwjgl.glfw.GLFW.GLFW_KEY_O,
                "key.categories.misc"
            );
            event.register(openPelvaTorKey);
        }
    }
}
