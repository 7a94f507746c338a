// Stand-in for Mekanism's ChemicalStack: an amount of a chemical (gas, slurry...), by id.
package mekanism.api.chemical;

import net.minecraft.resources.ResourceLocation;

public record ChemicalStack(ResourceLocation chemical, long amount) {
}
