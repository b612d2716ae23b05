// Stand-in for Minecraft's launcher: starts the game with the mods in its folder, shows each frame as text and takes typed input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModLoader;

public class Main {
    private static int mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        File gameDir = new File(args.length > 1 && args[0].equals("--gameDir") ? args[1] : ".");
        List<URL> jars = new ArrayList<>();
        File[] mods = new File(gameDir, "mods").listFiles((dir, name) -> name.endsWith(".jar"));
        if (mods != null) for (File jar : mods) jars.add(jar.toURI().toURL());
        start(gameDir, new URLClassLoader(jars.toArray(new URL[0]), Main.class.getClassLoader()));
        System.out.print(frame());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.print(run(line));
        }
    }

    public static void start(File gameDir, ClassLoader mods) throws Exception {
        new Minecraft(gameDir);
        ModLoader.load(mods);
        Minecraft.m_91087_().m_91152_(new TitleScreen());
    }

    public static String run(String command) {
        String[] words = command.trim().split("\\s+");
        Screen screen = Minecraft.m_91087_().f_91080_;
        try {
            switch (words[0]) {
                case "click" -> {
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                    if (screen != null) screen.m_6375_(mouseX, mouseY, 0);
                }
                case "scroll" -> {
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                    if (screen != null) screen.m_6050_(mouseX, mouseY, Double.parseDouble(words[3]));
                }
                case "key" -> {
                    int key = Integer.parseInt(words[1]);
                    // Clicks matching mappings even while a screen is open; the real client skips
                    // mapping clicks while a screen like the title screen is open.
                    for (KeyMapping mapping : RegisterKeyMappingsEvent.MAPPINGS) {
                        if (mapping.key == key) mapping.clickCount++;
                    }
                    // Scancode and modifiers are always 0 here; the real client passes the pressed
                    // key's values.
                    if (screen != null) screen.m_7933_(key, 0, 0);
                    MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
                }
                case "server" -> {
                    MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
                    Minecraft.m_91087_().m_91152_(null);
                }
                default -> {
                    return "Unknown command: " + command + "\n";
                }
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return "Can't read: " + command + "\n";
        }
        return frame();
    }

    private static String frame() {
        Screen screen = Minecraft.m_91087_().f_91080_;
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) screen.m_88315_(graphics, mouseX, mouseY, 0);
        return "== " + (screen == null ? "no screen" : screen.getClass().getSimpleName())
            + ", " + Minecraft.m_91087_().m_91097_().count() + " textures\n" + graphics;
    }
}
