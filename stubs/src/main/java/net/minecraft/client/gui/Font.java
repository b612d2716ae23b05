// Stand-in for Minecraft's font: every character is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public String m_92834_(String text, int maxWidth) {
        return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / 6)));
    }
}
