// Stand-in for Minecraft's BlockEntity: extra data at a block position, saved to and loaded from NBT.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity implements net.neoforged.neoforge.common.extensions.IBlockEntityExtension {
    private final CompoundTag persistentData = new CompoundTag();

    @Override
    public CompoundTag getPersistentData() {
        return this.persistentData;
    }

    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    private final BlockState blockState;
    protected Level level;
    protected boolean remove;

    public BlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState blockState) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = blockState;
    }

    public BlockEntityType<?> getType() {
        return this.type;
    }

    public Level getLevel() {
        return this.level;
    }

    public void setLevel(final Level level) {
        this.level = level;
    }

    public BlockPos getBlockPos() {
        return this.worldPosition;
    }

    public BlockState getBlockState() {
        return this.blockState;
    }

    public boolean isRemoved() {
        return this.remove;
    }

    public void setRemoved() {
        this.remove = true;
    }

    /** Would mark the chunk as needing a save; chunks here are never saved. */
    public void setChanged() {}

    protected void saveAdditional(final CompoundTag tag, final HolderLookup.Provider registries) {}

    protected void loadAdditional(final CompoundTag tag, final HolderLookup.Provider registries) {}

    /** The entity's own data plus its type id and position. */
    public final CompoundTag saveWithFullMetadata(final HolderLookup.Provider registries) {
        final CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        final ResourceLocation id = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(this.type);
        // An unregistered type just leaves out "id" here, where Minecraft throws; NeoForge
        // persistent data is not written into the tag either, unlike NeoForge itself.
        if (id != null) {
            tag.putString("id", id.toString());
        }
        tag.putInt("x", this.worldPosition.getX());
        tag.putInt("y", this.worldPosition.getY());
        tag.putInt("z", this.worldPosition.getZ());
        return tag;
    }

    /**
     * Only subclass data is read here, whereas Minecraft also applies data components and NeoForge
     * restores persistent data.
     */
    public final void loadWithComponents(final CompoundTag tag, final HolderLookup.Provider registries) {
        loadAdditional(tag, registries);
    }
}
