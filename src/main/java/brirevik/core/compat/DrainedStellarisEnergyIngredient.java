/*
 * Custom recipe ingredient matching one allow-listed Stellaris battery or bank item only while it
 * holds no energy. The codec and the compact constructor both reject items outside
 * DrainedStellarisEnergyPolicy, and test defers the drained check to that policy. It reads the
 * "stellaris:energy" data component by registry lookup, so the check works without compiling
 * against Stellaris types.
 */
package brirevik.core.compat;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;
import net.neoforged.neoforge.common.crafting.IngredientType;

public record DrainedStellarisEnergyIngredient(Item item) implements ICustomIngredient {
    private static final ResourceLocation ENERGY = ResourceLocation.fromNamespaceAndPath("stellaris", "energy");

    /**
     * Serialized as {"item": id}. Decoding an item outside the policy yields a DataResult error
     * rather than an exception, so a bad recipe is reported during loading.
     */
    public static final MapCodec<DrainedStellarisEnergyIngredient> CODEC = BuiltInRegistries.ITEM.byNameCodec()
            .comapFlatMap(item -> DrainedStellarisEnergyPolicy.allowsItem(
                            BuiltInRegistries.ITEM.getKey(item).toString())
                            ? DataResult.success(new DrainedStellarisEnergyIngredient(item))
                            : DataResult.error(() -> "Drained Stellaris energy ingredient requires a reviewed battery or bank"),
                    DrainedStellarisEnergyIngredient::item)
            .fieldOf("item");

    /**
     * Constructor guard covering instances built in code, which bypass the codec check; an
     * unregistered or disallowed item throws IllegalArgumentException.
     */
    public DrainedStellarisEnergyIngredient {
        final var id = BuiltInRegistries.ITEM.getKey(item);
        if (id == null || !DrainedStellarisEnergyPolicy.allowsItem(id.toString())) {
            throw new IllegalArgumentException("Unsupported Stellaris bank stock: " + id);
        }
    }

    @Override
    public boolean test(final ItemStack stack) {
        // Looked up on each test call. If the energy component type is not registered, the policy
        // receives false and rejects every stack.
        final DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ENERGY);
        return DrainedStellarisEnergyPolicy.accepts(stack.is(this.item), type != null,
                type == null ? null : stack.get(type));
    }

    @Override
    public Stream<ItemStack> getItems() {
        // Displays a fresh stack of the item with no energy component set.
        return Stream.of(new ItemStack(this.item));
    }

    /**
     * Not simple because matching depends on component data, not just the item, so recipes must
     * call test per stack.
     */
    @Override
    public boolean isSimple() {
        return false;
    }

    @Override
    public IngredientType<?> getType() {
        return StellarisEnergyIngredients.DRAINED.get();
    }
}
