// Stand-in for Minecraft's Packet: something the server sends to a listener.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
