/*
 * Lets transformer assembly proceed untouched unless the player is present, not in creative, and
 * within a small box around a Nether portal block. The item check runs only after the portal scan
 * finds one. Returning without setting a value leaves locate2x2 to run as normal, while setting
 * false cancels it and tells the player why through the action bar.
 */
package brirevik.core.mixin.electrical;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.patryk3211.powergrid.electricity.transformer.TransformerCoreBlock;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Transformers assembled next to a Nether portal require a non-creative player to carry
 * an ELE-05 Heavy Wire Connector. This mixin injects at the head of powergrid's
 * {@code TransformerCoreBlock#locate2x2} and cancels it with {@code false} otherwise.
 */
@Mixin(value = TransformerCoreBlock.class, remap = false)
public abstract class TransformerCoreBlockMixin {
    /**
     * The item is looked up in the registry each time the gate runs, not cached.
     */
    @Unique
    private static final ResourceLocation BRIREVIK$HEAVY_WIRE_CONNECTOR_ID =
        ResourceLocation.fromNamespaceAndPath("powergrid", "heavy_wire_connector");

    @Inject(method = "locate2x2", at = @At("HEAD"), cancellable = true)
    private void brirevik$gatePortalTransformer(Level level, BlockPos position, Direction direction,
            Player player, CallbackInfoReturnable<Boolean> callback) {
        // The cheap player checks come first so the 100-block portal scan runs only for
        // non-creative players.
        if (player == null || player.isCreative()
            || !brirevik$nearNetherPortal(level, position)) {
            return;
        }
        // A one-item stack of the connector, matched against the inventory by Inventory.contains.
        ItemStack requiredConnector = new ItemStack(BuiltInRegistries.ITEM.get(BRIREVIK$HEAVY_WIRE_CONNECTOR_ID));
        if (player.getInventory().contains(requiredConnector)) return;
        player.displayClientMessage(Component.literal(
            "Portal transformer commissioning requires an ELE-05 Heavy Wire Connector in your inventory."),
            true);
        // On a cancellable injection, setting the return value cancels the original method, which
        // then returns false.
        callback.setReturnValue(false);
    }

    @Unique
    private static boolean brirevik$nearNetherPortal(Level level, BlockPos origin) {
        // The inclusive bounds give a 5 by 4 by 5 box: x and z run from -2 to +2 and y from -1 to
        // +2, for 100 positions.
        for (BlockPos sampled : BlockPos.betweenClosed(origin.offset(-2, -1, -2),
            origin.offset(2, 2, 2))) {
            if (level.getBlockState(sampled).is(Blocks.NETHER_PORTAL)) return true;
        }
        return false;
    }
}
