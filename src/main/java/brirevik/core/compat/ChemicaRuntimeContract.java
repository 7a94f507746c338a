/*
 * Checks on a server-wide datapack sync that chemistry recipes and vat machines line up across
 * mods, and throws on the first mismatch. It first requires the TFC definition check to pass. It
 * then confirms that each of four chemica recipes accepts each of four salt items in a fixed
 * number of ingredient slots and rejects raw halite. Next it checks vat heat levels against a JSON
 * contract from server resources. Last, it checks that every vat recipe's allowed vat types exist
 * as registered vat blocks and that the listed recipes match a second JSON contract in order.
 */
package brirevik.core.compat;

import com.drmangotea.tfmg.content.machinery.vat.base.VatBlock;
import com.drmangotea.tfmg.content.machinery.vat.base.registry.types.VatType;
import com.drmangotea.tfmg.recipes.VatMachineRecipe;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import brirevik.core.Createch2Core;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

public final class ChemicaRuntimeContract {
    private ChemicaRuntimeContract() {}

    public static void onDatapackSync(OnDatapackSyncEvent event) {
        // As with the basin check, this runs only for the sync to all players, not for each player
        // who joins.
        if (event.getPlayer() == null) {
            validate(event.getPlayerList().getServer());
        }
    }

    public static void validate(MinecraftServer server) {
        try {
            // A reflective failure in the definition check is rethrown as an unchecked
            // IllegalStateException, so callers see one exception type.
            TfcDefinitionRuntimeContract.validate();
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException("Cannot verify native definition membership", error);
        }
        String[] salts = {
                "tfc:powder/salt",
                "chemica:salt",
                "modern_industrialization:salt_dust",
                "mekanism:salt"
        };
        String[] routes = {
                "mixing/brine",
                "mixing/vanadium_catalyst",
                "vat_machine_recipe/electrolysis/salt",
                "vat_machine_recipe/vat_reaction/sodium_bisulfate"
        };
        // Expected number of ingredients each salt must match, per route
        int[] counts = {2, 4, 4, 1};
        // Adds one per salt-and-route pair plus one halite check per route, so a full pass logs 4
        // × 4 + 4 = 20.
        int checks = 0;
        for (int index = 0; index < routes.length; index++) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("chemica", routes[index]);
            RecipeHolder<?> holder = server.getRecipeManager().byKey(id).orElseThrow(
                    () -> new IllegalStateException("Missing chemistry handoff recipe: " + id));
            // Only a ProcessingRecipe is accepted here, because the check reads its ingredient
            // list.
            if (!(holder.value() instanceof ProcessingRecipe<?, ?> recipe)) {
                throw new IllegalStateException("Unexpected chemistry handoff recipe type: " + id);
            }
            for (String salt : salts) {
                Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(salt))
                        .orElseThrow(() -> new IllegalStateException("Missing chemistry salt item: " + salt));
                ItemStack stack = new ItemStack(item);
                // This counts how many ingredient slots accept the salt instead of asking whether
                // any slot does. For brine, counts[0] is 2, so the salt must fit exactly two
                // slots, and matching one or three fails.
                long matches = recipe.getIngredients().stream()
                        .filter(ingredient -> ingredient.test(stack))
                        .count();
                if (matches != counts[index]) {
                    throw new IllegalStateException("Chemistry salt handoff failed: "
                            + id + " / " + salt + " matched " + matches
                            + " ingredients; expected " + counts[index]);
                }
                checks++;
            }
            // Halite is looked up on each route; if the item is missing, validation fails even
            // when every salt passed.
            ItemStack halite = new ItemStack(BuiltInRegistries.ITEM.getOptional(
                            ResourceLocation.parse("tfc:ore/halite"))
                    .orElseThrow(() -> new IllegalStateException("Missing TFC halite feedstock")));
            // No ingredient of any route may accept raw halite, so halite has to be turned into
            // one of the salts first.
            if (recipe.getIngredients().stream().anyMatch(ingredient -> ingredient.test(halite))) {
                throw new IllegalStateException("Unprocessed halite bypasses chemistry salt preparation: " + id);
            }
            checks++;
        }

        Createch2Core.LOGGER.info("[Createch 2 Core] Chemistry salt handoff: ACTIVE ({} parsed recipes, {} native ingredient checks)",
                routes.length, checks);
        // Heat is checked before vat types, so a failure in the heat contract hides any problem
        // with vat types.
        validateVatHeat(server);
        validateVatTypes(server);
    }

    private static void validateVatTypes(MinecraftServer server) {
        // Collects the vat type id of every registered VatBlock; blocks that share a type collapse
        // into one set entry.
        HashSet<ResourceLocation> nativeTypes = new HashSet<>();
        for (Block block : BuiltInRegistries.BLOCK) {
            if (block instanceof VatBlock vat) nativeTypes.add(vat.getVatType().type());
        }
        // These three types must each be backed by at least one registered vat block.
        for (String type : new String[]{"tfmg:cast_iron", "tfmg:steel", "tfmg:fireproof"}) {
            if (!nativeTypes.contains(ResourceLocation.parse(type))) {
                throw new IllegalStateException("Missing actual CE vat block type: " + type);
            }
        }
        int parsed = 0;
        // Every loaded VatMachineRecipe, not only those in the contract, must name only registered
        // vat types; parsed counts them for the log.
        for (RecipeHolder<?> holder : server.getRecipeManager().getRecipes()) {
            if (!(holder.value() instanceof VatMachineRecipe recipe)) continue;
            for (VatType type : recipe.allowedVatTypes) {
                if (!nativeTypes.contains(type.type())) {
                    throw new IllegalStateException("Recipe requires absent CE vat type: "
                            + holder.id() + " / " + type.type());
                }
            }
            parsed++;
        }
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                "brirevik", "chemistry_contracts/vat_types.json");
        Resource resource = server.getResourceManager().getResource(id)
                .orElseThrow(() -> new IllegalStateException("Missing native vat type contract: " + id));
        JsonObject contract;
        try (BufferedReader reader = resource.openAsReader()) {
            contract = new Gson().fromJson(reader, JsonObject.class);
        } catch (IOException error) {
            throw new IllegalStateException("Cannot read native vat type contract", error);
        }
        if (contract == null || GsonHelper.getAsInt(contract, "schema") != 1) {
            throw new IllegalStateException("Unknown native vat type contract schema");
        }
        JsonArray routes = GsonHelper.getAsJsonArray(contract, "vatTypes");
        // An empty list, or one with more than 256 entries, is rejected before any recipe lookup.
        if (routes.isEmpty() || routes.size() > 256) {
            throw new IllegalStateException("Native vat type contract must contain 1..256 recipes");
        }
        HashSet<ResourceLocation> seen = new HashSet<>();
        for (JsonElement element : routes) {
            JsonObject route = element.getAsJsonObject();
            ResourceLocation recipeId = ResourceLocation.parse(GsonHelper.getAsString(route, "recipe"));
            // Each recipe id may appear only once in the contract.
            if (!seen.add(recipeId)) {
                throw new IllegalStateException("Duplicate native vat type contract: " + recipeId);
            }
            ArrayList<ResourceLocation> expected = new ArrayList<>();
            for (JsonElement type : GsonHelper.getAsJsonArray(route, "allowedVatTypes")) {
                expected.add(ResourceLocation.parse(type.getAsString()));
            }
            // The expected list must be non-empty, free of repeats, and no longer than the number
            // of registered types. For example, a list of four fails here when only three types
            // are registered.
            if (expected.isEmpty() || expected.size() > nativeTypes.size()
                    || new HashSet<>(expected).size() != expected.size()) {
                throw new IllegalStateException("Invalid native vat type list: " + recipeId);
            }
            RecipeHolder<?> holder = server.getRecipeManager().byKey(recipeId).orElseThrow(
                    () -> new IllegalStateException("Missing vat type handoff recipe: " + recipeId));
            // The lists are compared in order, so the same types listed in a different order still
            // count as a change.
            if (!(holder.value() instanceof VatMachineRecipe recipe)
                    || !recipe.allowedVatTypes.stream()
                    .map(vatType -> vatType.type()).toList().equals(expected)) {
                throw new IllegalStateException("Native vat type restriction changed: " + recipeId);
            }
        }
        Createch2Core.LOGGER.info("[Createch 2 Core] TFMG CE vat type contract: ACTIVE ({} migrated recipes, {} parsed vats, {} actual block types)",
                routes.size(), parsed, nativeTypes.size());
    }

    private static void validateVatHeat(MinecraftServer server) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                "brirevik", "chemistry_contracts/vat_heat.json");
        Resource resource = server.getResourceManager().getResource(id)
                .orElseThrow(() -> new IllegalStateException("Missing native vat heat contract: " + id));
        JsonObject contract;
        try (BufferedReader reader = resource.openAsReader()) {
            contract = new Gson().fromJson(reader, JsonObject.class);
        } catch (IOException error) {
            throw new IllegalStateException("Cannot read native vat heat contract", error);
        }
        if (contract == null || GsonHelper.getAsInt(contract, "schema") != 1) {
            throw new IllegalStateException("Unknown native vat heat contract schema");
        }
        JsonArray routes = GsonHelper.getAsJsonArray(contract, "vatHeat");
        if (routes.isEmpty() || routes.size() > 128) {
            throw new IllegalStateException("Native vat heat contract must contain 1..128 recipes");
        }
        HashSet<ResourceLocation> seen = new HashSet<>();
        for (JsonElement element : routes) {
            JsonObject route = element.getAsJsonObject();
            ResourceLocation recipeId = ResourceLocation.parse(GsonHelper.getAsString(route, "recipe"));
            int heat = GsonHelper.getAsInt(route, "heatLevel");
            // Because && binds tighter than ||, this rejects a duplicate id or any heat level
            // other than 1 or 2.
            if (!seen.add(recipeId) || heat != 1 && heat != 2) {
                throw new IllegalStateException("Invalid native vat heat contract: " + recipeId);
            }
            RecipeHolder<?> holder = server.getRecipeManager().byKey(recipeId).orElseThrow(
                    () -> new IllegalStateException("Missing heated chemistry recipe: " + recipeId));
            // The recipe's heatLevel must equal the contract value exactly, so a recipe needing
            // more heat than listed also fails.
            if (!(holder.value() instanceof VatMachineRecipe recipe) || recipe.heatLevel != heat) {
                throw new IllegalStateException("Native vat heat requirement lost: "
                        + recipeId + " must require heat level " + heat);
            }
        }
        Createch2Core.LOGGER.info("[Createch 2 Core] TFMG CE vat heat contract: ACTIVE ({} parsed recipes)", routes.size());
    }
}
