// Stand-in for Minecraft's Screen: a title, a size, a font and the buttons on it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    protected final Component f_96539_;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.f_96547_ = minecraft.f_91062_;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    // removed(): the game calls it when another screen replaces this one
    public void m_7861_() {
    }

    public <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        for (Button widget : widgets) {
            if (widget.f_93624_) widget.m_88315_(graphics, mouseX, mouseY, partialTicks);
        }
    }

    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (Button widget : widgets) {
            if (widget.f_93624_ && widget.f_93623_ && widget.m_5953_(mouseX, mouseY)) {
                widget.m_5691_();
                return true;
            }
        }
        return false;
    }

    /**
     * Always false here; Minecraft's Screen closes itself on Escape (256) and moves focus with Tab
     * and the arrow keys.
     */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }
}
