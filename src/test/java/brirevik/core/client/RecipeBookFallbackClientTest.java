/*
 * Posts the recipe-book category registration event on the host's mod bus with an empty lookup
 * map. It then checks that exactly six recipe types received a lookup and that the Stellaris
 * rocket station lookup answers UNKNOWN.
 */
package brirevik.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import brirevik.core.TestHost;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.RecipeBookCategories;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent;

import org.junit.jupiter.api.Test;

/** G16: the six custom recipe types fall back to the UNKNOWN recipe-book category. */
class RecipeBookFallbackClientTest {
    @Test
    void sixCustomTypesGoToUnknown() {
        final Map<RecipeType<?>, Function<RecipeHolder<?>, RecipeBookCategories>> lookups = new HashMap<>();
        // Handlers fill the map passed to the event, so its size counts the recipe types that were
        // registered.
        TestHost.host().modBus.post(new RegisterRecipeBookCategoriesEvent(lookups));
        assertEquals(6, lookups.size());
        final var rocket = BuiltInRegistries.RECIPE_TYPE.get(ResourceLocation.parse("stellaris:rocket_station"));
        // The lookup is applied to null, so it must return UNKNOWN without reading the recipe
        // holder.
        assertEquals(RecipeBookCategories.UNKNOWN, lookups.get(rocket).apply(null));
    }
}
