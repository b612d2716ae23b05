// Stand-in for Forge's FMLCommonSetupEvent: posted on the mod bus after the mod is built.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
