// Stand-in for Forge's Capability: a named kind of interface a block entity can expose.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
}
