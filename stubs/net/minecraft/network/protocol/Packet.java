// Stand-in for Minecraft's Packet: a message between client and server.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
