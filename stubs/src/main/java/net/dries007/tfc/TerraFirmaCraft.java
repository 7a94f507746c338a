// Stand-in for TerraFirmaCraft's mod class: registers TFC's data component types, blocks, items, entities and its
// saltpeter fertilizer.
package net.dries007.tfc;

import net.dries007.tfc.common.component.TFCComponents;
import net.neoforged.bus.api.IEventBus;

public final class TerraFirmaCraft {
    public static final String MOD_ID = "tfc";

    public TerraFirmaCraft(final IEventBus modBus) {
        TFCComponents.COMPONENTS.register(modBus);
        // TFC loads fertilizers from data packs, but here saltpeter is set in code, with an empty
        // ingredient, so no item matches it.
        net.dries007.tfc.util.data.Fertilizer.MANAGER.register(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MOD_ID, "saltpeter"),
                new net.dries007.tfc.util.data.Fertilizer(net.minecraft.world.item.crafting.Ingredient.EMPTY, 0.1F, 0F, 0.05F));
        net.dries007.tfc.common.blocks.TFCBlocks.BLOCKS.register(modBus);
        net.dries007.tfc.common.items.TFCItems.ITEMS.register(modBus);
        net.dries007.tfc.common.entities.TFCEntities.ENTITIES.register(modBus);
        final var fluids = net.neoforged.neoforge.registries.DeferredRegister.create(net.minecraft.core.registries.Registries.FLUID, MOD_ID);
        fluids.register("metal/copper", net.minecraft.world.level.material.Fluid::new);
        fluids.register(modBus);
        final var serializers = net.neoforged.neoforge.registries.DeferredRegister.create(
                net.minecraft.core.registries.Registries.RECIPE_SERIALIZER, MOD_ID);
        serializers.register("heating", () -> net.dries007.tfc.common.recipes.HeatingRecipe.SERIALIZER);
        serializers.register(modBus);
    }
}
