// Stand-in for TFMG's VatType: a kind of chemical vat (cast iron, steel, fireproof), by id.
package com.drmangotea.tfmg.content.machinery.vat.base.registry.types;

import net.minecraft.resources.ResourceLocation;

public record VatType(ResourceLocation type) {
}
