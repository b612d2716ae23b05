// Stand-in for Minecraft's title screen, the screen the game opens on.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/**
 * No buttons here, unlike Minecraft's title screen.
 */
public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237113_("Minecraft"));
    }
}
