package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.dries007.tfc.common.recipes.HeatingRecipe;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerRecipeBook;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import org.violetmoon.quark.content.mobs.module.StonelingsModule;
import org.violetmoon.zeta.world.EntitySpawnHandler;

class VanillaCompatTest {
    @Test
    void elytraRecipeBookLookupAndSpawns() {
        final var elytra = new ItemStack(Items.ELYTRA);
        assertFalse(((net.minecraft.world.item.ElytraItem) Items.ELYTRA).canElytraFly(elytra, new ServerPlayer(HFixture.level(Level.OVERWORLD))));
        assertTrue(((net.minecraft.world.item.ElytraItem) Items.ELYTRA).canElytraFly(elytra, new ServerPlayer(HFixture.level(Level.END))));

        final var manager = new net.minecraft.world.item.crafting.RecipeManager(brirevik.core.TestHost.host().server.registryAccess());
        final var stone = new RecipeHolder<>(ResourceLocation.parse("minecraft:stone"), new HeatingRecipe(Ingredient.EMPTY, FluidStack.EMPTY, 0F));
        manager.replaceRecipes(List.of(stone));
        final var saved = new ListTag();
        for (final String id : new String[] {"minecraft:stone", "gone:x", "Bad Id"}) saved.add(StringTag.valueOf(id));
        final List<RecipeHolder<?>> loaded = new ArrayList<>();
        new ServerRecipeBook().loadRecipes(saved, loaded::add, manager);
        assertEquals(List.of(stone), loaded);

        assertNotNull(VanillaRegistries.createLookup());
        new StonelingsModule().register();
        assertEquals(MobCategory.CREATURE, EntitySpawnHandler.categoryOf(StonelingsModule.STONELING));
    }
}
