// Stand-in for Extended Industrialization's FarmerTile: one column the farmer tends, its soil and its crop.
package net.swedz.extended_industrialization.machines.component.farmer.block;

public record FarmerTile(FarmerBlock dirt, FarmerBlock crop) {
}
