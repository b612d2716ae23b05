// Stand-in for Forge's RegisterKeyMappingsEvent: only a registered key mapping sees key presses.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent {
    public static final List<KeyMapping> MAPPINGS = new ArrayList<>();

    public void register(KeyMapping mapping) {
        MAPPINGS.add(mapping);
    }
}
