// Stand-in for Stargate Journey's CrystallizingRecipe: the crystallizer's recipe, its JSON codec and its serializer.
package net.povstalec.sgjourney.common.recipe;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;
import net.povstalec.sgjourney.StargateJourney;

public final class CrystallizingRecipe {
    public static final int DEFAULT_PROGRESS_TIME = 100;
    private static final int MAX_JSON_LENGTH = Short.MAX_VALUE;

    /** {"id": fluid, "amount": millibuckets}. */
    private static final Codec<FluidStack> FLUID_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BuiltInRegistries.FLUID.byNameCodec().fieldOf("id").forGetter(FluidStack::getFluid),
            Codec.intRange(1, Integer.MAX_VALUE).fieldOf("amount").forGetter(FluidStack::getAmount)
    ).apply(instance, FluidStack::new));

    private static final MapCodec<Item> ITEM_ID = BuiltInRegistries.ITEM.byNameCodec().fieldOf("id");
    private static final MapCodec<Integer> STACK_COUNT = Codec.intRange(1, 99).optionalFieldOf("count", 1);

    /** {"id": item, "count": n (default 1), "components": {component type id: value}}. */
    private static final Codec<ItemStack> RESULT_CODEC = new MapCodec<ItemStack>() {
        @Override
        public <T> DataResult<ItemStack> decode(final DynamicOps<T> ops, final Map<String, T> input) {
            return ITEM_ID.decode(ops, input).flatMap(item -> STACK_COUNT.decode(ops, input).flatMap(count -> {
                final ItemStack stack = new ItemStack(item, count);
                final T components = input.get("components");
                return components == null ? DataResult.success(stack)
                        : ops.getMap(components).flatMap(map -> readComponents(ops, map, stack));
            }));
        }

        @Override
        public <T> DataResult<Map<String, T>> encode(final ItemStack stack, final DynamicOps<T> ops,
                final Map<String, T> prefix) {
            DataResult<Map<String, T>> result = ITEM_ID.encode(stack.getItem(), ops, prefix)
                    .flatMap(map -> STACK_COUNT.encode(stack.getCount(), ops, map));
            final Map<String, T> components = new LinkedHashMap<>();
            for (final ResourceLocation id : new TreeSet<>(BuiltInRegistries.DATA_COMPONENT_TYPE.keySet())) {
                final DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
                if (type.codec() != null && stack.get(type) != null) {
                    result = result.flatMap(map -> writeComponent(type, stack, ops).map(value -> {
                        components.put(id.toString(), value);
                        return map;
                    }));
                }
            }
            return components.isEmpty() ? result : result.map(map -> {
                map.put("components", ops.createMap(components));
                return map;
            });
        }
    }.codec();

    public static final MapCodec<Crystallizer> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            SizedItem.CODEC.fieldOf("crystal_base").forGetter(Crystallizer::crystalBase),
            SizedItem.CODEC.fieldOf("primary_ingredient").forGetter(Crystallizer::primaryIngredient),
            SizedItem.CODEC.fieldOf("secondary_ingredient").forGetter(Crystallizer::secondaryIngredient),
            Codec.BOOL.fieldOf("deplete_primary").forGetter(Crystallizer::depletePrimary),
            Codec.BOOL.fieldOf("deplete_secondary").forGetter(Crystallizer::depleteSecondary),
            Codec.intRange(1, Integer.MAX_VALUE).optionalFieldOf("progress_time", DEFAULT_PROGRESS_TIME)
                    .forGetter(Crystallizer::progressTime),
            FLUID_CODEC.fieldOf("input_fluid").forGetter(Crystallizer::inputFluid),
            RESULT_CODEC.fieldOf("result").forGetter(Crystallizer::result)
    ).apply(instance, Crystallizer::new));

    /** Sent as the recipe's JSON, decoded with the same registries on the other side. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Crystallizer> STREAM_CODEC = StreamCodec.of(
            (buffer, recipe) -> buffer.writeUtf(CODEC.codec().encodeStart(jsonOps(buffer), recipe).getOrThrow()
                    .toString(), MAX_JSON_LENGTH),
            buffer -> CODEC.codec().parse(jsonOps(buffer), JsonParser.parseString(buffer.readUtf(MAX_JSON_LENGTH)))
                    .getOrThrow());

    private CrystallizingRecipe() {
    }

    private static RegistryOps<JsonElement> jsonOps(final RegistryFriendlyByteBuf buffer) {
        return buffer.registryAccess().createSerializationContext(JsonOps.INSTANCE);
    }

    private static <T> DataResult<ItemStack> readComponents(final DynamicOps<T> ops, final Map<String, T> components,
            final ItemStack stack) {
        DataResult<ItemStack> result = DataResult.success(stack);
        for (final Map.Entry<String, T> entry : components.entrySet()) {
            result = result.flatMap(current -> ResourceLocation.read(entry.getKey()).flatMap(id -> {
                final DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
                return type == null || type.codec() == null
                        ? DataResult.<ItemStack>error(() -> "Unknown or unsaved component type: " + id)
                        : setComponent(current, type, ops, entry.getValue());
            }));
        }
        return result;
    }

    private static <T, V> DataResult<ItemStack> setComponent(final ItemStack stack, final DataComponentType<V> type,
            final DynamicOps<T> ops, final T value) {
        return type.codec().parse(ops, value).map(decoded -> {
            stack.set(type, decoded);
            return stack;
        });
    }

    private static <T, V> DataResult<T> writeComponent(final DataComponentType<V> type, final ItemStack stack,
            final DynamicOps<T> ops) {
        final V value = stack.get(type);
        return type.codec().encodeStart(ops, value);
    }

    /** An item ingredient with the count its slot needs: {"item": id, "count": n (default 1)}. */
    public record SizedItem(Item item, int count) {
        public static final Codec<SizedItem> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(SizedItem::item),
                Codec.intRange(1, 64).optionalFieldOf("count", 1).forGetter(SizedItem::count)
        ).apply(instance, SizedItem::new));

        public Ingredient ingredient() {
            return Ingredient.of(item);
        }
    }

    /**
     * The crystallizer's recipe: a crystal base and two ingredients (slots 0 to 2), whether the primary and secondary
     * ingredients are used up, the ticks it takes, the fluid it drinks and the crystal it makes.
     */
    public record Crystallizer(SizedItem crystalBase, SizedItem primaryIngredient, SizedItem secondaryIngredient,
            boolean depletePrimary, boolean depleteSecondary, int progressTime, FluidStack inputFluid, ItemStack result)
            implements Recipe<Void> {
        @Override
        public NonNullList<Ingredient> getIngredients() {
            return NonNullList.of(Ingredient.EMPTY, crystalBase.ingredient(), primaryIngredient.ingredient(),
                    secondaryIngredient.ingredient());
        }

        /** How many items the slot's ingredient needs, or 0 for a slot the recipe does not use. */
        public int getAmountInSlot(final int slot) {
            return switch (slot) {
                case 0 -> crystalBase.count();
                case 1 -> primaryIngredient.count();
                case 2 -> secondaryIngredient.count();
                default -> 0;
            };
        }

        public int getProgressTime() {
            return progressTime;
        }

        @Override
        public ItemStack getResultItem(final HolderLookup.Provider registries) {
            return result;
        }

        @Override
        public RecipeSerializer<?> getSerializer() {
            return StargateJourney.CRYSTALLIZING_SERIALIZER.get();
        }

        @Override
        public RecipeType<?> getType() {
            return StargateJourney.CRYSTALLIZING.get();
        }
    }

    public static final class Serializer implements RecipeSerializer<Crystallizer> {
        @Override
        public MapCodec<Crystallizer> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, Crystallizer> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
