// Stand-in for TFMG's mod class: registers the TFMG block entity types that createch2core gives capabilities to, and the
// accumulator's own FE capability.
package com.drmangotea.tfmg;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TFMG {
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "tfmg");

    private static final DeferredRegister<net.minecraft.world.level.material.Fluid> FLUIDS =
            DeferredRegister.create(Registries.FLUID, "tfmg");
    public static final net.neoforged.neoforge.registries.DeferredHolder<net.minecraft.world.level.material.Fluid,
            net.minecraft.world.level.material.Fluid> HYDROGEN = FLUIDS.register("hydrogen", net.minecraft.world.level.material.Fluid::new);

    private static final DeferredRegister<net.minecraft.world.item.crafting.RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "tfmg");
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("tfmg");

    static {
        RECIPE_SERIALIZERS.register("vat_machine_recipe", () -> com.drmangotea.tfmg.recipes.VatMachineRecipe.SERIALIZER);
        // The chemical vats, one block per vat type.
        for (final var type : new String[] {"cast_iron", "steel", "fireproof"}) {
            BLOCKS.register(type + "_chemical_vat", () -> new com.drmangotea.tfmg.content.machinery.vat.base.VatBlock(
                    net.minecraft.world.level.block.state.BlockBehaviour.Properties.of(),
                    new com.drmangotea.tfmg.content.machinery.vat.base.registry.types.VatType(
                            net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("tfmg", type))));
        }
        for (final var name : new String[] {"generator", "rotor", "stator", "regular_engine", "radial_engine",
                "turbine_engine", "accumulator"}) {
            // Each type here makes no block entity, since its factory returns null, and its
            // valid-block set is empty, so it accepts no block state. TFMG's own types build real
            // block entities for the blocks they belong to.
            BLOCK_ENTITIES.register(name, () -> new BlockEntityType<>((pos, state) -> null, Set.of()));
        }
    }

    public TFMG(final IEventBus modBus) {
        BLOCK_ENTITIES.register(modBus);
        FLUIDS.register(modBus);
        RECIPE_SERIALIZERS.register(modBus);
        BLOCKS.register(modBus);
        modBus.addListener(TFMG::registerCapabilities);
    }

    /** The accumulator exposes its FE store on every side. */
    @SuppressWarnings("unchecked")
    private static void registerCapabilities(final net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(net.neoforged.neoforge.capabilities.Capabilities.EnergyStorage.BLOCK,
                (BlockEntityType<com.drmangotea.tfmg.content.electricity.storage.AccumulatorBlockEntity>) (BlockEntityType<?>)
                        com.drmangotea.tfmg.registry.TFMGBlockEntities.ACCUMULATOR.get(),
                (accumulator, side) -> accumulator.energy);
    }
}
