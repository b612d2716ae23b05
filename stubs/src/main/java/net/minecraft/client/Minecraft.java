// Stand-in for Minecraft's game client: the game folder, the open screen and the texture manager.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;
    public final File f_91069_;
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    private final TextureManager textureManager = new TextureManager();

    public Minecraft(File gameDir) {
        this.f_91069_ = gameDir;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public void m_91152_(Screen screen) {
        if (this.f_91080_ != null) this.f_91080_.m_7861_();
        this.f_91080_ = screen;
        if (screen != null) {
            // Always 427 by 240 here; the real client passes its window's GUI-scaled size.
            screen.m_6575_(this, 427, 240);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        }
    }
}
