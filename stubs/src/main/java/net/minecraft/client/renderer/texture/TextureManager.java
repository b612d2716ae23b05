// Stand-in for Minecraft's texture manager: keeps each registered texture under a new location until it is released.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();
    private int registered;

    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        // One counter for all names; Minecraft counts per name.
        ResourceLocation location = new ResourceLocation("minecraft", "dynamic/" + name + "_" + ++registered);
        textures.put(location, texture);
        return location;
    }

    // release: frees the texture under this location
    public void m_118513_(ResourceLocation location) {
        textures.remove(location);
    }

    public int count() {
        return textures.size();
    }
}
