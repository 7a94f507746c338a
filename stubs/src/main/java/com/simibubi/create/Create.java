// Stand-in for Create's mod class: registers the Create content that createch2core uses (the basin).
package com.simibubi.create;

import com.simibubi.create.content.processing.basin.BasinBlockEntity;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Create {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "create");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "create");
    /**
     * A plain Block with default properties stands in for the basin here, whereas in Create the
     * basin is a BasinBlock with its own shape and behaviour.
     */
    public static final DeferredHolder<Block, Block> BASIN =
            BLOCKS.register("basin", () -> new Block(BlockBehaviour.Properties.of()));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BasinBlockEntity>> BASIN_ENTITY =
            BLOCK_ENTITIES.register("basin", () -> new BlockEntityType<>(
                    (pos, state) -> new BasinBlockEntity(Create.BASIN_ENTITY.get(), pos, state), Set.of(BASIN.get())));

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("create");
    private static final DeferredRegister<net.minecraft.world.item.crafting.RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "create");

    static {
        ITEMS.register("copper_sheet", () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));
        RECIPE_SERIALIZERS.register("mixing", () -> com.simibubi.create.content.kinetics.mixer.MixingRecipe.SERIALIZER);
    }

    public Create(final IEventBus modBus) {
        ITEMS.register(modBus);
        RECIPE_SERIALIZERS.register(modBus);
        BLOCKS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
    }
}
