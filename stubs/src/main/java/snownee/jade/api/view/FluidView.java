// Stand-in for Jade's FluidView: the fluid line Jade shows for a tank, read from server data.
package snownee.jade.api.view;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import snownee.jade.api.fluid.JadeFluidObject;

/**
 * Reads the fluid id, amount and capacity from the tag and names the fluid by its translation key;
 * a zero or negative amount gives null.
 */
public class FluidView {
    public Component fluidName;
    public final long current;
    public final long max;

    public FluidView(final Component fluidName, final long current, final long max) {
        this.fluidName = fluidName;
        this.current = current;
        this.max = max;
    }

    public static FluidView readDefault(final CompoundTag tag) {
        final JadeFluidObject fluid = new JadeFluidObject(BuiltInRegistries.FLUID.get(ResourceLocation.parse(tag.getString("fluid"))),
                tag.getLong("amount"), DataComponentPatch.EMPTY);
        return readDefault(fluid, tag.getLong("capacity"));
    }

    public static FluidView readDefault(final JadeFluidObject fluid, final long capacity) {
        if (fluid.type() == null || fluid.amount() <= 0) return null;
        final ResourceLocation id = BuiltInRegistries.FLUID.getKey(fluid.type());
        return new FluidView(Component.translatable("fluid." + id.getNamespace() + "." + id.getPath()), fluid.amount(), capacity);
    }
}
