// Stand-in for Forge's ServerStartingEvent: posted when a world's server starts.
package net.minecraftforge.event.server;

public class ServerStartingEvent {
}
