// Stand-in for Stargate Journey's JEI subtype interpreters: cartouches, Stargates and symbol blocks tell their
// subtypes apart by the generation data in their block-entity component.
package net.povstalec.sgjourney.common.compatibility.jei;

import java.util.Arrays;
import java.util.List;

import mezz.jei.api.ingredients.subtypes.UidContext;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.povstalec.sgjourney.common.block_entities.StructureGenEntity;
import net.povstalec.sgjourney.common.sgjourney.Address;

public final class SGJourneyItemSubtypeInterpreter {
    private SGJourneyItemSubtypeInterpreter() {
    }

    private static CompoundTag data(final ItemStack stack) {
        final CustomData data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        return data == null ? null : data.copyTag();
    }

    private static StructureGenEntity.Step step(final CompoundTag tag) {
        return tag.contains("generation_step") ? StructureGenEntity.Step.fromByte(tag.getByte("generation_step")) : null;
    }

    public static final class Cartouche {
        public static final Cartouche INSTANCE = new Cartouche();

        public Object getSubtypeData(final ItemStack stack, final UidContext context) {
            final CompoundTag tag = data(stack);
            if (tag == null) {
                return null;
            }
            final StructureGenEntity.Step step = step(tag);
            final Address.Type type = Address.Type.fromLength(tag.getByte("local_address"));
            return step == null || type == null ? null : List.of(step, type);
        }
    }

    public static final class Stargate {
        public static final Stargate INSTANCE = new Stargate();

        public Object getSubtypeData(final ItemStack stack, final UidContext context) {
            final CompoundTag tag = data(stack);
            return tag == null ? null : Arrays.asList(step(tag), tag.getBoolean("local_point_of_origin"),
                    tag.getBoolean("dynamic_symbols"));
        }
    }

    public static final class SymbolBlock {
        public static final SymbolBlock INSTANCE = new SymbolBlock();

        public Object getSubtypeData(final ItemStack stack, final UidContext context) {
            final CompoundTag tag = data(stack);
            return tag == null ? null : Arrays.asList(step(tag), tag.getBoolean("local_point_of_origin"),
                    tag.getBoolean("random_point_of_origin"));
        }
    }
}
