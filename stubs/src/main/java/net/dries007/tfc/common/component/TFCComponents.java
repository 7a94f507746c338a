// Stand-in for TerraFirmaCraft's TFCComponents: its data component types (the food one saved by its codec), and the
// pass that patches items' default components (food, size...) after each resource reload. The types are registered
// by TFC's deferred register (TerraFirmaCraft's mod class) and named by Id, a supplier of the registered type.
package net.dries007.tfc.common.component;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.function.Supplier;

import net.dries007.tfc.common.component.food.FoodComponent;
import net.dries007.tfc.common.component.heat.HeatComponent;
import net.dries007.tfc.common.component.item.ItemComponent;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TFCComponents {
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "tfc");
    public static final Id<FoodComponent> FOOD = register("food", FoodComponent.CODEC);
    public static final Id<HeatComponent> HEAT = register("heat", null);
    public static final Id<ItemComponent> BOWL = register("bowl", null);

    private TFCComponents() {
    }

    private static <T> Id<T> register(final String name, final Codec<T> codec) {
        return new Id<>(COMPONENTS.register(name, () -> DataComponentType.<T>builder().persistent(codec).build()));
    }

    /** A component type of TFC, by its deferred holder. */
    public record Id<T>(DeferredHolder<DataComponentType<?>, DataComponentType<T>> holder)
            implements Supplier<DataComponentType<T>> {
        @Override
        public DataComponentType<T> get() {
            return holder.get();
        }
    }

    /** Called after a reload with the default-component patches TFC's data asks for, one per item. */
    public static void onModifyDefaultComponentsAfterResourceReload(final Map<Item, DataComponentPatch> patches) {
        modifyDefaultComponentsFrom(patches);
    }

    public static void modifyDefaultComponentsFrom(final Map<Item, DataComponentPatch> patches) {
        for (final Map.Entry<Item, DataComponentPatch> entry : patches.entrySet()) {
            entry.getKey().modifyDefaultComponentsFrom(entry.getValue());
        }
    }
}
