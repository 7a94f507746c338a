/*
 * Registers the drained_stellaris_energy ingredient type under createch2core, decoded with
 * DrainedStellarisEnergyIngredient.CODEC. register(bus) must run on the mod event bus, or DRAINED
 * never resolves.
 */
package brirevik.core.compat;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.crafting.IngredientType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Brirevik-owned ingredient type registrations. */
public final class StellarisEnergyIngredients {
    private static final DeferredRegister<IngredientType<?>> TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.INGREDIENT_TYPES, "createch2core");

    public static final DeferredHolder<IngredientType<?>, IngredientType<DrainedStellarisEnergyIngredient>> DRAINED =
            TYPES.register("drained_stellaris_energy", () -> new IngredientType<>(DrainedStellarisEnergyIngredient.CODEC));

    private StellarisEnergyIngredients() {}

    public static void register(IEventBus bus) { TYPES.register(bus); }
}
