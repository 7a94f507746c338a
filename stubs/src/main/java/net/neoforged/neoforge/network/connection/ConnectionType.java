// Stand-in for NeoForge's ConnectionType: whether the other side of a connection runs NeoForge.
package net.neoforged.neoforge.network.connection;

public enum ConnectionType {
    OTHER,
    NEOFORGE
}
