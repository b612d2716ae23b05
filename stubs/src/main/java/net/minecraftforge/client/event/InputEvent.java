// Stand-in for Forge's InputEvent.Key: posted on each key press.
package net.minecraftforge.client.event;

public class InputEvent {
    public static class Key {
    }
}
