/*
 * Intercepts the single texture lookup in way-sign item texture creation and redirects it to a tfc
 * texture when AtlasResourceStackIndex names one for the item's registry id.
 */
package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.compat.client.AtlasResourceStackIndex;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/// Supplementaries looks up way-sign item textures from the item path.  Where
/// the item has a known TFC sign head texture, that one is used; every other
/// item keeps the native lookup.
@Mixin(targets = "net.mehvahdjukaar.supplementaries.dynamicpack.ModClientDynamicResources", remap = false)
public abstract class SupplementariesTfcSignTextureMixin {
    /**
     * require = 1 makes a missing lookup call in createWaySignItemTexture a load error rather than
     * a silent no-op.
     */
    @WrapOperation(
            method = "createWaySignItemTexture",
            at = @At(value = "INVOKE",
                    target = "Lnet/mehvahdjukaar/moonlight/api/resources/RPUtils;findFirstItemTextureLocation(Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/world/item/Item;)Lnet/minecraft/resources/ResourceLocation;"),
            require = 1)
    private static ResourceLocation brirevik$selectNativeTfcSignHead(
            ResourceManager resources,
            Item item,
            Operation<ResourceLocation> original) {
        var id = BuiltInRegistries.ITEM.getKey(item);
        // Gets the item id split into namespace and path; a null result means no TFC sign head is
        // known for that item.
        var head = AtlasResourceStackIndex.tfcSignHead(id.getNamespace(), id.getPath());
        // A non-null head is used as a path in the tfc namespace, so a head path p yields tfc:p
        // and the native lookup is skipped.
        return head == null
                ? original.call(resources, item)
                : ResourceLocation.fromNamespaceAndPath("tfc", head);
    }
}
