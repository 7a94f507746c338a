/*
 * Registers the item handler capability for Greate's tiered crushing wheel controller, exposing
 * its inventory field from every side because the side argument is ignored.
 */
package brirevik.core.compat;

import electrolyte.greate.content.kinetics.crusher.TieredCrushingWheelControllerBlockEntity;
import electrolyte.greate.registry.ModBlockEntityTypes;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public final class GreateInventoryCapabilities {
    private GreateInventoryCapabilities() {
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The raw BlockEntityType cast lets the provider register without matching generics, and
        // the lambda casts back to the controller.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK,
                (BlockEntityType) ModBlockEntityTypes.TIERED_CRUSHING_WHEEL_CONTROLLER.get(),
                (controller, side) -> ((TieredCrushingWheelControllerBlockEntity) controller).inventory);
    }
}
