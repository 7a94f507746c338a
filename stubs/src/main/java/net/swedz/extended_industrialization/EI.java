// Stand-in for Extended Industrialization's mod class: registers the EI content the code names: the canning machine
// and composter recipe types, canned food, and the manure fertilizer fluid with its fertilizer potency.
package net.swedz.extended_industrialization;

import aztech.modern_industrialization.machines.recipe.MachineRecipeType;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.swedz.extended_industrialization.datamap.FertilizerPotency;
import net.swedz.extended_industrialization.machines.recipe.ComposterMachineRecipeType;

public final class EI {
    public static final String ID = "extended_industrialization";

    public static MachineRecipeType CANNING_MACHINE;
    public static ComposterMachineRecipeType COMPOSTER;
    public static Item CANNED_FOOD;
    public static Fluid MANURE;

    /**
     * The mod bus is ignored here: content goes straight into the built-in registries, where the
     * mod registers it through the bus.
     */
    public EI(final IEventBus modBus) {
        CANNING_MACHINE = Registry.register(BuiltInRegistries.RECIPE_TYPE, id("canning_machine"),
                new MachineRecipeType(id("canning_machine")));
        COMPOSTER = Registry.register(BuiltInRegistries.RECIPE_TYPE, id("composter"),
                new ComposterMachineRecipeType(id("composter")));
        CANNED_FOOD = Registry.register(BuiltInRegistries.ITEM, id("canned_food"), new Item(new Item.Properties()));
        MANURE = Registry.register(BuiltInRegistries.FLUID, id("manure"), new Fluid());
        // The mod reads this potency from a data map that data packs load; here it is put in
        // directly, with a tick rate of 1 and 250 mB per fertilizer tick.
        FertilizerPotency.register(MANURE, new FertilizerPotency(1, 250));
    }

    private static ResourceLocation id(final String path) {
        return ResourceLocation.fromNamespaceAndPath(ID, path);
    }
}
