/*
 * Replaces ServerRecipeBook.loadRecipes outright. The hook looks up each saved entry by id and
 * passes recipes that still exist to the consumer, while ids that no longer resolve are dropped
 * without error.
 */
package brirevik.core.mixin.compat;

import java.util.function.Consumer;

import net.minecraft.ResourceLocationException;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.ServerRecipeBook;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerRecipeBook.class)
public abstract class ServerRecipeBookMixin {
    @Inject(method = "loadRecipes", at = @At("HEAD"), cancellable = true)
    private void brirevik$dropRetiredRecipeBookEntries(ListTag entries, Consumer<RecipeHolder<?>> consumer,
            RecipeManager manager, CallbackInfo callback) {
        // Each list element is read as a string and parsed into a ResourceLocation.
        for (int index = 0; index < entries.size(); index++) {
            try {
                // byKey returns an Optional, so an id with no matching recipe simply does nothing;
                // an unparseable id throws ResourceLocationException, which is swallowed, and the
                // loop continues with the next entry.
                manager.byKey(ResourceLocation.parse(entries.getString(index))).ifPresent(consumer);
            } catch (ResourceLocationException ignored) {
            }
        }
        // Cancelling at HEAD means vanilla's own loading loop never runs, so this loop is the only
        // handling of the saved entries.
        callback.cancel();
    }
}
