// Stand-in for Extended Industrialization's FarmerFertilizeBlockPacket: tells nearby clients to show fertilizing.
package net.swedz.extended_industrialization.network.packet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public record FarmerFertilizeBlockPacket(BlockPos pos) {
    /** There are no clients here; the packet goes nowhere. */
    public void broadcastToClients(final ServerLevel level, final BlockPos origin, final double radius) {
    }
}
