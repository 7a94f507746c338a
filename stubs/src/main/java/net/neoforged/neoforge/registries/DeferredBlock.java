// Stand-in for NeoForge's DeferredBlock: a DeferredHolder for a block.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public class DeferredBlock<B extends Block> extends DeferredHolder<Block, B> {
    protected DeferredBlock(final ResourceKey<Block> key) {
        super(key);
    }

    static <B extends Block> DeferredBlock<B> createBlock(final ResourceKey<Block> key) {
        return new DeferredBlock<>(key);
    }
}
