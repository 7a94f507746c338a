// Stand-in for Minecraft's NbtUtils: block states to and from NBT ({Name, Properties}).
package net.minecraft.nbt;

import java.util.Map;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    private NbtUtils() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static CompoundTag writeBlockState(final BlockState state) {
        final CompoundTag tag = new CompoundTag();
        tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        if (!state.getValues().isEmpty()) {
            final CompoundTag properties = new CompoundTag();
            for (final Map.Entry<Property<?>, Comparable<?>> entry : state.getValues().entrySet()) {
                properties.putString(entry.getKey().getName(), ((Property) entry.getKey()).getName((Comparable) entry.getValue()));
            }
            tag.put("Properties", properties);
        }
        return tag;
    }

    /** The state the tag names; air for an unknown block, and unknown property values are left at the default. */
    public static BlockState readBlockState(final HolderGetter<Block> blocks, final CompoundTag tag) {
        // A Name that will not parse gives air here; Minecraft parses it strictly and throws
        // ResourceLocationException.
        final ResourceLocation id = ResourceLocation.tryParse(tag.getString("Name"));
        final var holder = id == null ? null : blocks.get(ResourceKey.create(Registries.BLOCK, id)).orElse(null);
        if (holder == null) {
            return Blocks.AIR.defaultBlockState();
        }
        BlockState state = holder.value().defaultBlockState();
        final CompoundTag properties = tag.getCompound("Properties");
        for (final String name : properties.getAllKeys()) {
            final Property<?> property = holder.value().getStateDefinition().getProperty(name);
            if (property != null) {
                state = with(state, property, properties.getString(name));
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(final BlockState state, final Property<T> property,
            final String value) {
        // A value that will not parse leaves the state as it was, silently; Minecraft also keeps
        // the state but logs a warning.
        return property.getValue(value).map(parsed -> state.setValue(property, parsed)).orElse(state);
    }
}
