// Stand-in for NeoForge's BlockCapability: a named capability looked up on blocks with a context (usually a side).
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public final class BlockCapability<T, C> {
    private final ResourceLocation name;
    private final Class<T> typeClass;

    private BlockCapability(final ResourceLocation name, final Class<T> typeClass) {
        this.name = name;
        this.typeClass = typeClass;
    }

    public static <T> BlockCapability<T, Direction> createSided(final ResourceLocation name, final Class<T> typeClass) {
        // Each call makes a new object; NeoForge gives the same one per name and type.
        return new BlockCapability<>(name, typeClass);
    }

    private final java.util.Map<net.minecraft.world.level.block.entity.BlockEntityType<?>, ICapabilityProvider<? super net.minecraft.world.level.block.entity.BlockEntity, C, T>> blockEntityProviders =
            new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<net.minecraft.world.level.block.Block, IBlockCapabilityProvider<T, C>> blockProviders =
            new java.util.concurrent.ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    void registerBlockEntity(final net.minecraft.world.level.block.entity.BlockEntityType<?> type, final ICapabilityProvider<?, C, T> provider) {
        this.blockEntityProviders.put(type, (ICapabilityProvider<? super net.minecraft.world.level.block.entity.BlockEntity, C, T>) provider);
    }

    void registerBlock(final net.minecraft.world.level.block.Block block, final IBlockCapabilityProvider<T, C> provider) {
        this.blockProviders.put(block, provider);
    }

    /** What the providers registered for the block, then for the block entity's type, give; null when none. */
    public T getCapability(final net.minecraft.world.level.Level level, final net.minecraft.core.BlockPos pos,
            final net.minecraft.world.level.block.state.BlockState state,
            final net.minecraft.world.level.block.entity.BlockEntity blockEntity, final C context) {
        // A block provider's null is returned as is, and one provider is kept per block or type;
        // NeoForge tries each registered provider in order for the first non-null.
        final IBlockCapabilityProvider<T, C> block = this.blockProviders.get(state.getBlock());
        if (block != null) {
            return block.getCapability(level, pos, state, blockEntity, context);
        }
        final var provider = blockEntity == null ? null : this.blockEntityProviders.get(blockEntity.getType());
        return provider == null ? null : provider.getCapability(blockEntity, context);
    }

    public ResourceLocation name() {
        return this.name;
    }

    public Class<T> typeClass() {
        return this.typeClass;
    }

    @Override
    public String toString() {
        return "BlockCapability[" + this.name + "]";
    }
}
