// Stand-in for Minecraft's renderer: draws nothing, writes each call down as one line of text.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final StringBuilder frame = new StringBuilder();

    private void draw(String line) {
        frame.append(line).append('\n');
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.toString(), x, y, color);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        draw("centred text " + x + "," + y + ": " + text);
    }

    public void m_280488_(Font font, String text, int x, int y, int color) {
        draw("text " + x + "," + y + ": " + text);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        draw("fill " + x1 + "," + y1 + " to " + x2 + "," + y2 + " " + Integer.toHexString(color));
    }

    /**
     * Ignores u, v and texture size, which the real blit uses to pick the drawn region.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        draw("texture " + texture + " " + x + "," + y + " " + width + "x" + height);
    }

    @Override
    public String toString() {
        return frame.toString();
    }
}
