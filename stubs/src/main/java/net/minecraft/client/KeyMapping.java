// Stand-in for Minecraft's KeyMapping: counts the presses of its key once it is registered.
package net.minecraft.client;

public class KeyMapping {
    public final int key;
    public int clickCount;

    /**
     * Name and category are dropped here; Minecraft keeps both.
     */
    public KeyMapping(String name, int key, String category) {
        this.key = key;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
