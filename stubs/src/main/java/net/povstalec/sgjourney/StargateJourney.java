// Stand-in for Stargate Journey's mod class: registers the items, fluid, component and recipe its crystallizer uses.
package net.povstalec.sgjourney;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.povstalec.sgjourney.common.recipe.CrystallizingRecipe;

public final class StargateJourney {
    public static final String MODID = "sgjourney";

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, MODID);
    private static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, MODID);
    private static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, MODID);
    private static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, MODID);

    public static final DeferredHolder<Item, Item> CRYSTAL_BASE = item("crystal_base");
    public static final DeferredHolder<Item, Item> NAQUADAH_COPPER_ALLOY = item("naquadah_copper_alloy");
    public static final DeferredHolder<Item, Item> STARGATE_UPGRADE_CRYSTAL = item("stargate_upgrade_crystal");
    public static final DeferredHolder<Fluid, Fluid> LIQUID_NAQUADAH = FLUIDS.register("liquid_naquadah", Fluid::new);
    /** The stargate type an upgrade crystal turns a stargate into. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceLocation>> STARGATE_UPGRADE =
            COMPONENTS.register("stargate_upgrade",
                    () -> DataComponentType.<ResourceLocation>builder().persistent(ResourceLocation.CODEC).build());
    public static final DeferredHolder<RecipeType<?>, RecipeType<CrystallizingRecipe.Crystallizer>> CRYSTALLIZING =
            RECIPE_TYPES.register("crystallizing",
                    () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath(MODID, "crystallizing")));
    public static final DeferredHolder<RecipeSerializer<?>, CrystallizingRecipe.Serializer> CRYSTALLIZING_SERIALIZER =
            RECIPE_SERIALIZERS.register("crystallizing", CrystallizingRecipe.Serializer::new);

    public StargateJourney(final IEventBus modBus) {
        ITEMS.register(modBus);
        FLUIDS.register(modBus);
        COMPONENTS.register(modBus);
        RECIPE_TYPES.register(modBus);
        RECIPE_SERIALIZERS.register(modBus);
    }

    private static DeferredHolder<Item, Item> item(final String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties()));
    }
}
