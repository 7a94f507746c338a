/*
 * Checks that recipe lookups and crafts in several libraries are narrowed by the research of the
 * acting team. A lookup is either run bare or inside a frame that pushes a team and level onto
 * RecipeFilterContext and pops it afterwards. Each test creates a ResearchFixture, loads recipes,
 * makes a team whose recipes it expects to be refused and a plain team, and compares what the
 * refused team's player, owner(0), and the plain team's player, owner(1), get.
 */
package brirevik.core.research;

import static brirevik.core.research.ResearchFixture.crafting;
import static brirevik.core.research.ResearchFixture.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.illusivesoulworks.polymorph.common.PolymorphRecipeManager;
import com.illusivesoulworks.polymorph.common.capability.RecipeCache;
import com.portingdeadmods.researchd.api.RecipeFilterContext;
import com.simibubi.create.content.kinetics.deployer.ManualApplicationRecipe;
import com.tacz.guns.inventory.GunSmithTableMenu;

import dev.shadowsoffire.fastbench.util.CraftResultSlotExt;
import dev.shadowsoffire.fastbench.util.CraftingInventoryExt;
import dev.shadowsoffire.fastbench.util.FastBenchUtil;

import electrolyte.greate.content.processing.recipe.TieredStandardProcessingRecipe;
import electrolyte.greate.foundation.recipe.TieredRecipeFinder;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** Recipe lookups and crafts scoped to the acting team's research (G3, G7, G8, G9, G10). */
class LookupResearchTest {
    /**
     * Pops in finally, so a failing lookup cannot leave the frame on the context for later
     * lookups.
     */
    private static <T> T framed(final UUID team, final Level level, final Supplier<T> lookup) {
        RecipeFilterContext.push(team, level);
        try {
            return lookup.get();
        } finally {
            RecipeFilterContext.pop();
        }
    }

    @Test
    void greateTieredFinderAddsTheFramesResearchToItsDynamicFilter() {
        try (var fixture = new ResearchFixture()) {
            // A crushing kind with single input and output limits and no processing time or tier
            // requirement, enough for the finder to match coal.
            final var kind = new TieredStandardProcessingRecipe.Kind(RecipeType.simple(id("create:crushing")), 1, 1, 0, 0);
            final TieredStandardProcessingRecipe.Factory<TieredStandardProcessingRecipe<?>> factory =
                    builder -> new TieredStandardProcessingRecipe<>(kind, builder);
            final var crushing = new TieredStandardProcessingRecipe.Builder<>(factory, id("greate:crushing/coal"))
                    .withItemIngredients(NonNullList.of(Ingredient.EMPTY, Ingredient.of(Items.COAL))).build();
            fixture.recipes(new RecipeHolder<>(id("greate:crushing/coal"), crushing));
            final Supplier<Optional<?>> find = () -> TieredRecipeFinder.findRecipe("crusher", fixture.level,
                    new SingleRecipeInput(new ItemStack(Items.COAL)), r -> r.value() instanceof TieredStandardProcessingRecipe, r -> true);
            // Without a frame the recipe is found; inside a frame for the team made with its id it
            // is filtered out; for the plain team it is found again.
            assertTrue(find.get().isPresent());
            assertTrue(framed(fixture.team("greate:crushing/coal").getId(), fixture.level, find).isEmpty());
            assertTrue(framed(fixture.team().getId(), fixture.level, find).isPresent());
        }
    }

    @Test
    void fastWorkbenchCraftsUnderThePlayersTeam() {
        try (var fixture = new ResearchFixture()) {
            final var recipe = crafting("brirevik:crafting/coal", Items.COAL, Items.DIAMOND);
            fixture.recipes(recipe);
            fixture.team("brirevik:crafting/coal");
            fixture.team();
            final var grid = new CraftingInventoryExt(1);
            grid.setItem(0, new ItemStack(Items.COAL, 3));
            final var result = new ResultContainer();
            // The locked player's cached recipe is dropped and the scoped lookup finds nothing.
            result.setRecipeUsed(recipe);
            FastBenchUtil.slotChangedCraftingGrid(fixture.level, fixture.owner(0), grid, result);
            assertTrue(result.getItem(0).isEmpty());
            FastBenchUtil.slotChangedCraftingGrid(fixture.level, fixture.owner(1), grid, result);
            assertEquals(Items.DIAMOND, result.getItem(0).getItem());
            final var slot = new CraftResultSlotExt(fixture.owner(0), grid, result, 0, 0, 0);
            // Pickup is refused for the locked player and allowed for the other one.
            assertFalse(slot.mayPickup(fixture.owner(0)));
            assertTrue(slot.mayPickup(fixture.owner(1)));
            // A shift-craft by the locked player yields nothing, and the grid still holds all 3
            // coal, so nothing was consumed.
            assertTrue(FastBenchUtil.handleShiftCraft(fixture.owner(0), null, slot, grid, result, stack -> true).isEmpty());
            assertEquals(3, grid.getItem(0).getCount());
        }
    }

    @Test
    void manualApplicationLooksUpWithTheClickersTeam() {
        try (var fixture = new ResearchFixture()) {
            fixture.recipes(new RecipeHolder<>(id("brirevik:item_application/cobble"),
                    new ManualApplicationRecipe(Blocks.STONE, Ingredient.of(Items.COAL), Blocks.COBBLESTONE)));
            fixture.team("brirevik:item_application/cobble");
            fixture.team();
            final var pos = new BlockPos(1, 70, 1);
            for (int player = 0; player < 2; player++) {
                final ServerPlayer clicker = fixture.owner(player);
                clicker.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.COAL));
                // The block is reset to stone before each click with flag 3, which updates
                // neighbours and sends the change to clients, so each player starts from the same
                // world.
                fixture.level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
                ManualApplicationRecipe.manualApplicationRecipesApplyInWorld(
                        new PlayerInteractEvent.RightClickBlock(clicker, InteractionHand.MAIN_HAND, pos));
                // Only the second player's click turns the stone into cobblestone.
                assertEquals(player == 0 ? Blocks.STONE : Blocks.COBBLESTONE, fixture.level.getBlockState(pos).getBlock());
            }
        }
    }

    @Test
    void polymorphReplacesABlockedSelection() {
        try (var fixture = new ResearchFixture()) {
            final var a = crafting("brirevik:poly/a", Items.COAL, Items.DIAMOND);
            final var b = crafting("brirevik:poly/b", Items.COAL, Items.EMERALD);
            final var c = crafting("brirevik:poly/c", Items.COAL, Items.PAPER);
            // Recipes are loaded in the order b, a, c, all matching one coal.
            fixture.recipes(b, a, c);
            final var input = new CraftingInput(List.of(new ItemStack(Items.COAL)));
            // The selection supplier always prefers b; the raw casts put the three holders into
            // one candidate list of the crafting recipe type.
            final Supplier<Optional<RecipeHolder<net.minecraft.world.item.crafting.CraftingRecipe>>> select = () ->
                    PolymorphRecipeManager.getRecipe(RecipeType.CRAFTING, input, fixture.level, () -> Optional.of(b.id()),
                            List.of((RecipeHolder) b, (RecipeHolder) a, (RecipeHolder) c));
            final var locked = fixture.team("brirevik:poly/b").getId();
            assertEquals(b.id(), select.get().orElseThrow().id());
            // Inside the frame for the team locked from b, the first remaining candidate in list
            // order, a, replaces it.
            assertEquals(a.id(), framed(locked, fixture.level, select).orElseThrow().id());
            // The cached candidates are looked up again under the frame.
            final var cache = new RecipeCache();
            // A bare cache lookup returns all three candidates; under the frame it returns a and c
            // in their loaded order.
            assertEquals(3, cache.get(fixture.level, RecipeType.CRAFTING, input).size());
            assertEquals(List.of(a.id(), c.id()), framed(locked, fixture.level,
                    () -> cache.get(fixture.level, RecipeType.CRAFTING, input)).stream().map(RecipeHolder::id).toList());
        }
    }

    @Test
    void gunsmithTableRefusesLockedRecipes() {
        try (var fixture = new ResearchFixture()) {
            fixture.recipes(crafting("tacz:gun/pistol", Items.IRON_INGOT, Items.IRON_SWORD));
            fixture.team("tacz:gun/pistol");
            fixture.team();
            final var menu = new GunSmithTableMenu();
            // Both players try the same pistol recipe; only the second one ends up with the iron
            // sword in its inventory.
            menu.doCraft(id("tacz:gun/pistol"), fixture.owner(0));
            menu.doCraft(id("tacz:gun/pistol"), fixture.owner(1));
            assertFalse(fixture.owner(0).getInventory().contains(new ItemStack(Items.IRON_SWORD)));
            assertTrue(fixture.owner(1).getInventory().contains(new ItemStack(Items.IRON_SWORD)));
        }
    }
}
