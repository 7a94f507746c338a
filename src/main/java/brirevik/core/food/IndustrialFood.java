/*
 * Adjusts Modern Industrialization machine recipes so that food outputs carry food data taken from
 * the inputs. In outputs, recipes without food outputs are returned as they are; otherwise each
 * output is rebuilt from a snapshot, and its food part is either transferred from the inputs or
 * stamped as new. Canning-machine recipes that produce canned_food keep only their can outputs,
 * and each can gets the inputs' pooled nutrition divided by the can count. The containers the
 * inputs leave behind are added as extra outputs. canStart gates canning on suitable inputs, while
 * remainder and canningProperties work out what an input leaves behind and what food values a can
 * gets.
 */
package brirevik.core.food;

import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant;

import brirevik.core.storage.StorageSnapshots;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.dries007.tfc.common.component.TFCComponents;
import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.component.food.FoodData;
import net.dries007.tfc.common.component.food.Nutrient;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

public final class IndustrialFood {
    private static final ResourceLocation CANNED = ResourceLocation.fromNamespaceAndPath(
            "extended_industrialization", "canned_food");
    private static final ResourceLocation CANNING = ResourceLocation.fromNamespaceAndPath(
            "extended_industrialization", "canning_machine");

    private IndustrialFood() {
    }

    /**
     * True when at least one output stack has food data; outputs uses this to return non-food
     * recipes untouched.
     */
    public static boolean hasFoodOutputs(MachineRecipe recipe) {
        return recipe.itemOutputs.stream()
                .anyMatch(output -> FoodCapability.has(output.getStack()));
    }

    /**
     * Checks in order: a non-empty stack in the TFC bowl component, then the convert-to item of
     * the vanilla food properties, then the crafting remainder; with none of these the result is
     * an empty stack.
     */
    public static ItemStack remainder(ItemStack input) {
        var contained = input.get(TFCComponents.BOWL);
        if (contained != null && !contained.stack().isEmpty())
            return StorageSnapshots.forItem(contained.stack());

        var properties = input.getFoodProperties(null);
        if (properties != null && properties.usingConvertsTo().isPresent())
            return StorageSnapshots.forItem(properties.usingConvertsTo().get());

        return input.hasCraftingRemainingItem()
                ? input.getCraftingRemainingItem()
                : ItemStack.EMPTY;
    }

    /**
     * Hunger comes from the native properties, falling back to TFC food data when those are absent
     * or not positive, and null is returned when neither is positive. The can has zero saturation,
     * cannot always be eaten, takes 1.6 seconds to eat, converts to the remainder and has no
     * effects.
     */
    public static FoodProperties canningProperties(ItemStack input, FoodProperties nativeProperties) {
        var food = FoodCapability.get(input);
        int hunger = nativeProperties == null ? 0 : nativeProperties.nutrition();
        if (hunger <= 0 && food != null)
            hunger = food.getData().hunger();
        if (hunger <= 0)
            return null;

        var remainder = remainder(input);
        return new FoodProperties(
                hunger,
                0.0f,
                false,
                1.6f,
                remainder.isEmpty() ? Optional.empty() : Optional.of(remainder),
                List.of());
    }

    /// Accepts only edible food with positive hunger and without native food effects.
    public static boolean canStart(MachineRecipe recipe, List<ItemStack> inputs) {
        // Recipes other than canning are never blocked here.
        if (!isCanning(recipe))
            return true;
        if (inputs.isEmpty())
            return false;

        for (var input : inputs) {
            var definition = FoodCapability.getDefinition(input);
            var food = FoodCapability.get(input);
            var nativeFood = input.getFoodProperties(null);
            if (definition == null
                    || !definition.edible()
                    || food == null
                    || food.getData().hunger() <= 0
                    || (nativeFood != null && !nativeFood.effects().isEmpty()))
                return false;
        }
        return true;
    }

    /**
     * Both the canning_machine type and at least one canned_food output are required; that type
     * producing anything else is treated as an ordinary recipe.
     */
    private static boolean isCanning(MachineRecipe recipe) {
        return CANNING.equals(BuiltInRegistries.RECIPE_TYPE.getKey(recipe.getType()))
                && recipe.itemOutputs.stream().anyMatch(output -> isCan(output.getStack()));
    }

    public static List<MachineRecipe.ItemOutput> outputs(MachineRecipe recipe,
            List<ItemStack> inputs, boolean simulate) {
        if (!hasFoodOutputs(recipe))
            return recipe.itemOutputs;

        // Sums the amounts of all can outputs, e.g. outputs of 2 and 1 cans give 3, which later
        // divides the pooled nutrition.
        int expectedCanCount = recipe.itemOutputs.stream()
                .filter(output -> isCan(output.getStack()))
                .mapToInt(MachineRecipe.ItemOutput::amount)
                .sum();
        // Canning treatment also needs a positive can count and at least one input; otherwise
        // every output is handled like any other food recipe.
        boolean canning = isCanning(recipe) && expectedCanCount > 0 && !inputs.isEmpty();

        var migrated = new ArrayList<MachineRecipe.ItemOutput>();
        for (var sourceOutput : recipe.itemOutputs) {
            var stack = StorageSnapshots.forItem(sourceOutput.getStack());
            // In canning mode any output that is not a can is left out of the rebuilt list.
            if (canning && !isCan(stack))
                continue;

            if (FoodCapability.has(stack)) {
                // The pooled nutrition is set on the can before transfer or setCreatedNow runs on
                // it.
                if (canning)
                    FoodCapability.setFoodForDynamicItemOnCreate(stack, cannedNutrition(inputs, expectedCanCount));

                if (inputs.isEmpty())
                    FoodCapability.setCreatedNow(stack);
                else
                    FoodProcessing.transfer(inputs, stack);
            }

            // When simulating, every output with a positive chance is given probability 1, so a
            // simulated run counts each possible output as certain; outputs with zero chance stay
            // at zero.
            migrated.add(new MachineRecipe.ItemOutput(
                    ItemVariant.of(stack),
                    sourceOutput.amount(),
                    simulate && sourceOutput.probability() > 0.0f ? 1.0f : sourceOutput.probability()));
        }

        if (!canning)
            return migrated;

        // Return each input's container, scaled by the input's count.
        for (var input : inputs) {
            var vessel = remainder(input);
            if (!vessel.isEmpty()) {
                migrated.add(new MachineRecipe.ItemOutput(
                        ItemVariant.of(vessel),
                        Math.multiplyExact(vessel.getCount(), input.getCount()),
                        1.0f));
            }
        }
        return migrated;
    }

    private static boolean isCan(ItemStack stack) {
        return CANNED.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    /// Condenses every accepted food, preserving an explicit zero for any
    /// nutrient absent from every ingredient.
    private static FoodData cannedNutrition(List<ItemStack> inputs, int outputCount) {
        // outputCount is always positive here, because outputs calls this only in canning mode,
        // where the can count is above zero.
        double hunger = 0.0d;
        double water = 0.0d;
        double saturation = 0.0d;
        double intoxication = 0.0d;
        var nutrients = new float[Nutrient.TOTAL];

        for (var input : inputs) {
            var food = FoodCapability.get(input);
            if (food == null)
                continue;

            var data = food.getData();
            // Each input adds its per-item values times its count, so a stack of 3 counts three
            // times.
            float amount = input.getCount();
            hunger += (double) data.hunger() * amount;
            water += data.water() * amount;
            saturation += data.saturation() * amount;
            intoxication += (double) data.intoxication() * amount;
            for (var nutrient : Nutrient.values())
                nutrients[nutrient.ordinal()] += data.nutrient(nutrient) * amount / outputCount;
        }

        // Hunger and intoxication are floored, e.g. 3 items of hunger 4 plus 1 of hunger 3 over 2
        // cans is 15 / 2 = 7.5, stored as 7.
        return new FoodData(
                (int) Math.floor(hunger / outputCount),
                (float) (water / outputCount),
                (float) (saturation / outputCount),
                (int) Math.floor(intoxication / outputCount),
                nutrients,
                0.25f);
    }
}
