// Stand-in for Avaritia's mod class: registers its recipe types.
package committee.nova.mods.avaritia;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Avaritia {
    private static final DeferredRegister<RecipeType<?>> TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "avaritia");

    static {
        TYPES.register("compressor_recipe", () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("avaritia", "compressor_recipe")));
        TYPES.register("crafting_table_recipe", () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("avaritia", "crafting_table_recipe")));
    }

    public Avaritia(final IEventBus modBus) {
        TYPES.register(modBus);
    }
}
