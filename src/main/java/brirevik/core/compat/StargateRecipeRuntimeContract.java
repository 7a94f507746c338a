/*
 * Runtime check, run on a full datapack sync, that a crystallizing recipe JSON decodes and
 * re-encodes through the standard Recipe codec. It reads the file from a path relative to the
 * working directory and decodes it with registry-aware ops. It then checks the ingredients,
 * per-slot counts, depletion flags, the result item and its upgrade component, progress time, and
 * the encoded fluid input. It also requires that the recipe manager holds no recipe under the
 * sgjourney id. Getters specific to the recipe are called by reflection on the decoded object's
 * class. Any failure throws IllegalStateException.
 */
package brirevik.core.compat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import brirevik.core.Createch2Core;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

/** Proves the native codec contract without adding any alternate recipe decoder. */
@SuppressWarnings("unchecked")
public final class StargateRecipeRuntimeContract {
    private StargateRecipeRuntimeContract() {}

    public static void onDatapackSync(OnDatapackSyncEvent event) {
        // Only whole-list syncs, with a null player, run the check; per-player syncs skip it.
        if (event.getPlayer() == null) {
            validate(event.getPlayerList().getServer());
        }
    }

    public static void validate(MinecraftServer server) {
        try {
            JsonElement json = JsonParser.parseString(Files.readString(Path.of(
                    "kubejs/data/sgjourney/recipe/crystallizing/andromeda_upgrade_crystal.json"
            )));
            // A decode error thrown by getOrThrow escapes unwrapped, because the catch below takes
            // only IO and reflection errors.
            Recipe<?> recipe = Recipe.CODEC.parse(RegistryOps.create(JsonOps.INSTANCE, server.registryAccess()), json)
                    .getOrThrow();
            // Matched by class-name suffix, so the nested recipe class is checked without a
            // compile-time reference to it.
            require(recipe.getClass().getName().endsWith("CrystallizingRecipe$Crystallizer"), "native serializer");
            NonNullList<Ingredient> actual = recipe.getIngredients();
            String[] items = {
                    "sgjourney:crystal_base",
                    "sgjourney:naquadah_copper_alloy",
                    "minecraft:emerald"
            };
            // Expected counts in the same order as items: slot 0 needs 1, slot 1 needs 16, slot 2
            // needs 9.
            int[] amounts = {1, 16, 9};
            require(actual.size() == 3, "input slots");
            for (int index = 0; index < 3; index++) {
                // Each slot is tested with a one-item stack, so only item identity is checked
                // here; the counts come from getAmountInSlot.
                ItemStack provided = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(items[index])));
                require(actual.get(index).test(provided), "native ingredient identity " + index);
                int amount = (int) recipe.getClass().getMethod("getAmountInSlot", int.class)
                        .invoke(recipe, index);
                require(amount == amounts[index], "input count " + index);
            }
            // Both depletion flags must be true; the casts unbox the reflected return values.
            require((Boolean) recipe.getClass().getMethod("depletePrimary").invoke(recipe), "primary consumed");
            require((Boolean) recipe.getClass().getMethod("depleteSecondary").invoke(recipe), "secondary consumed");
            ItemStack result = recipe.getResultItem(server.registryAccess());
            require(BuiltInRegistries.ITEM.getKey(result.getItem()).toString().equals(
                    "sgjourney:stargate_upgrade_crystal") && result.getCount() == 1, "output identity/count");
            // Unchecked cast: the component type is looked up by id and taken to carry a
            // ResourceLocation.
            DataComponentType<ResourceLocation> upgrade = (DataComponentType<ResourceLocation>)
                    BuiltInRegistries.DATA_COMPONENT_TYPE.get(
                            ResourceLocation.parse("sgjourney:stargate_upgrade"));
            require(ResourceLocation.parse("sgjourney:andromeda_stargate").equals(result.get(upgrade)),
                    "native Andromeda upgrade component");
            RegistryOps<JsonElement> writeOps = RegistryOps.create(JsonOps.INSTANCE, server.registryAccess());
            // Re-encodes the decoded recipe; this JSON feeds the timing roundtrip and the fluid
            // field checks below.
            JsonObject encoded = Recipe.CODEC.encodeStart(writeOps, recipe).getOrThrow().getAsJsonObject();
            require((Integer) recipe.getClass().getMethod("getProgressTime").invoke(recipe) == 100, "native timing");
            RegistryOps<JsonElement> readOps = RegistryOps.create(JsonOps.INSTANCE, server.registryAccess());
            Recipe<?> decodedAgain = Recipe.CODEC.parse(readOps, encoded).getOrThrow();
            require((Integer) decodedAgain.getClass().getMethod("getProgressTime").invoke(decodedAgain) == 100,
                    "native default timing roundtrip");
            JsonObject fluid = encoded.getAsJsonObject("input_fluid");
            require(fluid.get("id").getAsString().equals("sgjourney:liquid_naquadah")
                    && fluid.get("amount").getAsInt() == 100, "native fluid budget");
            // The recipe read from the file must not be loaded under this sgjourney id; an empty
            // lookup passes.
            require(server.getRecipeManager()
                    .byKey(ResourceLocation.parse("sgjourney:crystallizing/andromeda_upgrade_crystal")).isEmpty(),
                    "existing namespace containment");
            Createch2Core.LOGGER.info(
                    "[Createch 2 Core] Stargate Andromeda codec contract: ACTIVE "
                            + "(native decode/encode; inputs, depletion, timing, fluid, upgrade component and containment)");
        } catch (IOException | ReflectiveOperationException e) {
            // Checked IO and reflection failures are wrapped with the cause kept.
            throw new IllegalStateException("[Createch 2 Core] Stargate native codec contract failed", e);
        }
    }

    private static void require(boolean value, String area) {
        if (!value) {
            throw new IllegalStateException("[Createch 2 Core] Stargate codec failed: " + area);
        }
    }
}
