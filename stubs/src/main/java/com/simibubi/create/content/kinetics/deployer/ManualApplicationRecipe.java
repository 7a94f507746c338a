// Stand-in for Create's ManualApplicationRecipe: using a held item on a block turns the block into another
// ("item application"); built in code here (no serializer).
package com.simibubi.create.content.kinetics.deployer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ManualApplicationRecipe implements Recipe<SingleRecipeInput> {
    public static final RecipeType<ManualApplicationRecipe> TYPE =
            RecipeType.simple(ResourceLocation.fromNamespaceAndPath("create", "item_application"));

    private final Block target;
    private final Ingredient held;
    private final Block result;

    public ManualApplicationRecipe(final Block target, final Ingredient held, final Block result) {
        this.target = target;
        this.held = held;
        this.result = result;
    }

    /** Turns the clicked block when a recipe takes it and the held item; the held item is used up. */
    public static void manualApplicationRecipesApplyInWorld(final PlayerInteractEvent.RightClickBlock event) {
        final ItemStack heldItem = event.getItemStack();
        final Level level = event.getLevel();
        final BlockPos pos = event.getPos();
        final BlockState state = level.getBlockState(pos);
        if (heldItem.isEmpty() || state.isAir()) return;
        final ManualApplicationRecipe found = level.getRecipeManager().getAllRecipesFor(TYPE).stream()
                .map(RecipeHolder::value)
                .filter(recipe -> state.is(recipe.target) && recipe.held.test(heldItem))
                .findFirst().orElse(null);
        if (found == null) return;
        event.setCanceled(true);
        if (level.isClientSide) return;
        level.setBlock(pos, found.result.defaultBlockState(), 3);
        // The held item is always used up here, whereas Create leaves it in hand when the recipe
        // is marked to keep the held item.
        heldItem.shrink(1);
    }

    @Override
    public boolean matches(final SingleRecipeInput input, final Level level) {
        return held.test(input.item());
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return NonNullList.of(Ingredient.EMPTY, held);
    }

    /** The result is a block, not an item. */
    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return ItemStack.EMPTY;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // This stub throws, whereas Create's item application recipes have a serializer and are
        // loaded from datapacks.
        throw new UnsupportedOperationException("Item application recipes have no serializer here");
    }

    @Override
    public RecipeType<?> getType() {
        return TYPE;
    }
}
