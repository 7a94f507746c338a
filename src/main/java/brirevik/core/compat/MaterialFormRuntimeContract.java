/*
 * Loads a JSON contract from the server's resources and checks it against live item tags, heating
 * recipes and the unifier, throwing IllegalStateException at the first mismatch. onDatapackSync
 * starts validate, which runs two passes. The first pass checks sheet and plate forms, and the
 * second checks plated blocks against ordinary storage blocks. Each pass logs a count summary when
 * it finishes. Both passes reuse one list of every HeatingRecipe, and the item and tag helpers
 * turn id strings into registry values.
 */
package brirevik.core.compat;

import com.almostreliable.unified.api.AlmostUnified;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import brirevik.core.Createch2Core;

import java.io.IOException;
import java.util.HashSet;

import net.dries007.tfc.common.recipes.HeatingRecipe;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

/** Fail-fast guard for the externally supplied material metal-unit contract. */
public final class MaterialFormRuntimeContract {
    private MaterialFormRuntimeContract() {}

    public static void onDatapackSync(OnDatapackSyncEvent event) {
        // A null player marks a sync to the whole player list, so the check runs once per reload
        // and not once for each joining player.
        if (event.getPlayer() == null) {
            validate(event.getPlayerList().getServer());
        }
    }

    public static void validate(MinecraftServer server) {
        var resourceId = ResourceLocation.fromNamespaceAndPath(
                "brirevik", "material_contracts/form_units.json");
        // A missing contract file fails at once, because none of the later checks can run without
        // it.
        Resource resource = server.getResourceManager().getResource(resourceId).orElseThrow(() ->
                new IllegalStateException("Missing material metal-unit contract: " + resourceId));
        JsonObject contract;
        try (var reader = resource.openAsReader()) {
            // Gson yields null for an empty file, and the next check catches that case.
            contract = new Gson().fromJson(reader, JsonObject.class);
        } catch (IOException error) {
            throw new IllegalStateException("Cannot read material metal-unit contract", error);
        }
        // A missing schema key makes GsonHelper throw before the comparison, so only a present
        // value of exactly 1 passes.
        if (contract == null || GsonHelper.getAsInt(contract, "schema") != 1) {
            throw new IllegalStateException("Unknown material metal-unit contract schema");
        }
        var forms = GsonHelper.getAsJsonArray(contract, "forms");
        if (forms.isEmpty() || forms.size() > 64) {
            throw new IllegalStateException("Material metal-unit contract must contain 1..64 forms");
        }
        // Built once and scanned for every plate and plated block, so the later work grows with
        // member count times recipe count.
        var heating = server.getRecipeManager().getRecipes().stream()
                .map(RecipeHolder::value).filter(HeatingRecipe.class::isInstance)
                .map(HeatingRecipe.class::cast).toList();
        // HashSet.add returns false on a repeat, so a material listed twice fails the rule check
        // below.
        var seen = new HashSet<String>();
        int coverage = 0;
        for (JsonElement element : forms) {
            JsonObject form = element.getAsJsonObject();
            String material = GsonHelper.getAsString(form, "material");
            // The material name is spliced into tag ids, so "iron" becomes c:sheets/iron and
            // c:plates/iron. Its unit values are fixed at 100 for a plate and 200 for a sheet.
            if (!material.matches("[a-z_]+") || !seen.add(material)
                    || GsonHelper.getAsInt(form, "plateMetalUnits") != 100
                    || GsonHelper.getAsInt(form, "sheetMetalUnits") != 200) {
                throw new IllegalStateException("Invalid material metal-unit rule: " + material);
            }
            Item sheet = item(GsonHelper.getAsString(form, "physicalSheet"));
            Item plate = item(GsonHelper.getAsString(form, "plate"));
            var sheetTag = tag("c:sheets/" + material);
            var plateTag = tag("c:plates/" + material);
            HolderSet.Named<Item> sheetHolders = BuiltInRegistries.ITEM.getTag(sheetTag)
                    .orElseThrow(() -> new IllegalStateException("Missing physical-sheet tag: " + material));
            HolderSet.Named<Item> plateHolders = BuiltInRegistries.ITEM.getTag(plateTag)
                    .orElseThrow(() -> new IllegalStateException("Missing industrial-plate tag: " + material));
            // The sheet tag must hold exactly the declared sheet. The plate tag must hold 1 to
            // 1024 items, include the declared plate and exclude the sheet.
            if (sheetHolders.size() != 1 || !sheetHolders.contains(sheet.builtInRegistryHolder())
                    || plateHolders.size() == 0 || plateHolders.size() > 1024
                    || !plateHolders.contains(plate.builtInRegistryHolder())
                    || plateHolders.contains(sheet.builtInRegistryHolder())) {
                throw new IllegalStateException("Physical sheet / industrial plate unit isolation failed: " + material);
            }
            ResourceLocation recipeId = ResourceLocation.parse(GsonHelper.getAsString(form, "sheetHeating"));
            var heatingRule = server.getRecipeManager()
                    .byKey(recipeId)
                    .orElseThrow(() -> new IllegalStateException("Missing physical-sheet melting recipe: "
                            + recipeId));
            var sheetStack = new ItemStack(sheet);
            // The named recipe must be a HeatingRecipe that accepts the sheet and yields exactly
            // 200 of the contract's fluid. Float.compare demands a bit-exact temperature, so
            // 1535.0 does not equal 1535.0001.
            if (!(heatingRule.value() instanceof HeatingRecipe melt) || !melt.matches(sheetStack)
                    || melt.getDisplayOutputFluid().getAmount() != 200
                    || !BuiltInRegistries.FLUID.getKey(melt.getDisplayOutputFluid().getFluid())
                        .equals(ResourceLocation.parse(GsonHelper.getAsString(form, "moltenFluid")))
                    || Float.compare(melt.getTemperature(),
                        GsonHelper.getAsFloat(form, "meltTemperature")) != 0) {
                throw new IllegalStateException("Physical-sheet melting payload changed: "
                        + recipeId);
            }
            // Every member of the plate tag is checked, not only the declared plate.
            for (Holder<Item> item : plateHolders) {
                var stack = new ItemStack(item);
                if (stack.is(sheetTag)) {
                    throw new IllegalStateException("Industrial plate enters 200-unit sheet tag: " + item);
                }
                for (HeatingRecipe candidate : heating) {
                    // Any heating recipe yielding more than 100 units that accepts a plate fails.
                    // For example, a 200-unit sheet melt that also matches a plate is rejected.
                    if (candidate.getDisplayOutputFluid().getAmount() > 100 && candidate.matches(stack)) {
                        throw new IllegalStateException(
                                "Industrial plate enters inflated native melting route: "
                                        + BuiltInRegistries.ITEM.getKey(item.value()) + " / " + material);
                    }
                }
                // Counts plate members that passed, summed over all forms for the log line.
                coverage++;
            }
        }
        Createch2Core.LOGGER.info("[Createch 2 Core] Material metal-unit contract: ACTIVE "
                + "({} physical sheets, {} industrial plate checks, {} native heating recipes)",
                forms.size(), coverage, heating.size());

        // Runs only after the forms pass and its log line, so a failure here comes after the first
        // ACTIVE message.
        var platedBlocks = GsonHelper.getAsJsonArray(contract, "platedBlocks");
        if (platedBlocks.isEmpty() || platedBlocks.size() > 128) {
            throw new IllegalStateException("Unbounded plated-block contract");
        }
        int storageChecks = 0;
        for (JsonElement element : platedBlocks) {
            JsonObject form = element.getAsJsonObject();
            String material = GsonHelper.getAsString(form, "material");
            Item block = item(GsonHelper.getAsString(form, "physicalBlock"));
            var platedTag = tag("c:plated_blocks/" + material);
            var storageTag = tag("c:storage_blocks/" + material);
            var stack = new ItemStack(block);
            // A missing plated tag throws NoSuchElementException here, not IllegalStateException.
            HolderSet.Named<Item> platedHolders = BuiltInRegistries.ITEM.getTag(platedTag).orElseThrow();
            // The block must be the sole member of its plated tag. It must also be absent from
            // both the per-material storage tag and the general c:storage_blocks tag.
            if (platedHolders.size() != 1 || !stack.is(platedTag) || stack.is(storageTag)
                    || stack.is(tag("c:storage_blocks"))) {
                throw new IllegalStateException("Plated building block enters nine-ingot storage: " + material);
            }
            // The contract must state 100 units for the plated block and 900 for ordinary storage.
            if (GsonHelper.getAsInt(form, "physicalMetalUnits") != 100
                    || GsonHelper.getAsInt(form, "ordinaryMetalUnits") != 900) {
                throw new IllegalStateException("Incorrect plated/storage unit scale: " + material);
            }
            var physicalRecipe = server.getRecipeManager().byKey(
                    ResourceLocation.parse(GsonHelper.getAsString(form, "physicalHeating"))).orElseThrow();
            var ordinaryRecipe = server.getRecipeManager().byKey(
                    ResourceLocation.parse(GsonHelper.getAsString(form, "ordinaryHeating"))).orElseThrow();
            // A null target or the block itself passes. Any other target item fails.
            Item unified = AlmostUnified.INSTANCE.getVariantItemTarget(block);
            if (unified != null && unified != block) {
                throw new IllegalStateException("Plated block unifies into ordinary storage: " + material);
            }
            // The physical recipe must accept the block and yield 100, while the ordinary recipe
            // must reject it and yield 900. Both must make the same contract fluid at the same
            // exact temperature.
            if (!(physicalRecipe.value() instanceof HeatingRecipe physicalMelt)
                    || !(ordinaryRecipe.value() instanceof HeatingRecipe ordinaryMelt)
                    || !physicalMelt.matches(stack) || ordinaryMelt.matches(stack)
                    || physicalMelt.getDisplayOutputFluid().getAmount() != 100
                    || ordinaryMelt.getDisplayOutputFluid().getAmount() != 900
                    || !physicalMelt.getDisplayOutputFluid().is(ordinaryMelt.getDisplayOutputFluid().getFluid())
                    || !BuiltInRegistries.FLUID.getKey(physicalMelt.getDisplayOutputFluid().getFluid())
                        .equals(ResourceLocation.parse(GsonHelper.getAsString(form, "moltenFluid")))
                    || Float.compare(physicalMelt.getTemperature(),
                        GsonHelper.getAsFloat(form, "meltTemperature")) != 0
                    || Float.compare(ordinaryMelt.getTemperature(), physicalMelt.getTemperature()) != 0) {
                throw new IllegalStateException("Plated/storage melting budgets changed: " + material);
            }
            // The same inflated-output scan as for plates: any recipe over 100 units that matches
            // the block fails.
            for (HeatingRecipe candidate : heating) {
                if (candidate.getDisplayOutputFluid().getAmount() > 100 && candidate.matches(stack)) {
                    throw new IllegalStateException("Plated building block enters inflated heating: " + material);
                }
            }
            // An absent storage tag skips these checks and leaves storageChecks unchanged. Each
            // present member must melt only through the ordinary recipe.
            var storages = BuiltInRegistries.ITEM.getTag(storageTag);
            if (storages.isPresent()) {
                for (var storage : storages.get()) {
                    var ordinary = new ItemStack(storage);
                    if (!ordinaryMelt.matches(ordinary) || physicalMelt.matches(ordinary)) {
                        throw new IllegalStateException(
                                "Ordinary storage block enters one-ingot heating: " + material);
                    }
                    storageChecks++;
                }
            }
        }
        Createch2Core.LOGGER.info("[Createch 2 Core] Plated/storage block contract: ACTIVE "
                + "({} plated blocks, {} ordinary storage decisions; native 100/900-unit heat, tag and unification boundaries)",
                platedBlocks.size(), storageChecks);
    }

    /**
     * Parses the id and requires a registered item. A malformed id fails inside
     * ResourceLocation.parse.
     */
    private static Item item(String id) {
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id)).orElseThrow(() ->
                new IllegalStateException("Missing material form: " + id));
    }

    /**
     * Only builds the key; whether the tag exists is checked where getTag is called.
     */
    private static TagKey<Item> tag(String id) {
        return TagKey.create(Registries.ITEM, ResourceLocation.parse(id));
    }
}
