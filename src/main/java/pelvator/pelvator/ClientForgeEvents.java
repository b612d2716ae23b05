/*
 * Client-side Forge bus handlers that give two ways into the screenshot viewer: a button added to
 * the title screen after it is set up, and a key checked on every key input event. Both create a
 * PelvaTorScreen that keeps the screen to return to. The key path reads the mapping that
 * Pelvator.ClientModEvents registers, and it does nothing while that field is still null.
 */
package pelvator.pelvator;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientForgeEvents {
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Only the title screen gets the button; any other screen passes through untouched.
        if (event.getScreen() instanceof TitleScreen) {
            TitleScreen screen = (TitleScreen) event.getScreen();
            int buttonWidth = 200;
            int buttonHeight = 20;
            int x = screen.f_96543_ / 2 - buttonWidth / 2;
            // The y position stacks fixed pixel gaps under a quarter of f_96544_; with f_96544_ =
            // 240 it is 60 + 48 + 96 + 12 = 216.
            int y = screen.f_96544_ / 4 + 48 + 96 + 12;
            // Use addListener for Forge events
            event.addListener(Button.m_253074_(
                Component.m_237113_("Screenshots"),
                btn -> Minecraft.m_91087_().m_91152_(new PelvaTorScreen(screen))
            ).m_252987_(x, y, buttonWidth, buttonHeight).m_253136_());
        }
    }
    
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Check if our keybind was pressed
        KeyMapping key = Pelvator.ClientModEvents.openPelvaTorKey;
        // The null check covers key input that arrives before ClientModEvents has created the
        // mapping.
        if (key != null && key.m_90859_()) {
            Minecraft mc = Minecraft.m_91087_();
            // Open over the game or the current screen, unless it is already the screenshot viewer
            if (!(mc.f_91080_ instanceof PelvaTorScreen)) {
                // Whatever f_91080_ holds becomes the viewer's parent and is put back when the
                // viewer is left with Close or Escape.
                mc.m_91152_(new PelvaTorScreen(mc.f_91080_));
            }
        }
    }
}
