// Stand-in for Forge's ScreenEvent.Init.Post: posted after a screen's init; a widget added here joins that screen.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

public class ScreenEvent {
    public static class Init {
        public static class Post {
            private final Screen screen;

            public Post(Screen screen) {
                this.screen = screen;
            }

            public Screen getScreen() {
                return screen;
            }

            public void addListener(Button widget) {
                screen.m_142416_(widget);
            }
        }
    }
}
