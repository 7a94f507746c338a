// Stand-in for TFMG's VatBlock: a vat block of one vat type.
package com.drmangotea.tfmg.content.machinery.vat.base;

import com.drmangotea.tfmg.content.machinery.vat.base.registry.types.VatType;
import net.minecraft.world.level.block.Block;

public class VatBlock extends Block {
    private final VatType vatType;

    public VatBlock(final Block.Properties properties, final VatType vatType) {
        super(properties);
        this.vatType = vatType;
    }

    public VatType getVatType() {
        return vatType;
    }
}
