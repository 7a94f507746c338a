// Stand-in for Greate's ModBlockEntityTypes: the registered block entity types of Greate, by id.
package electrolyte.greate.registry;

import electrolyte.greate.content.kinetics.crusher.TieredCrushingWheelControllerBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class ModBlockEntityTypes {
    /**
     * Only refers to the id and registers nothing, whereas Greate registers this type itself.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TieredCrushingWheelControllerBlockEntity>>
            TIERED_CRUSHING_WHEEL_CONTROLLER = DeferredHolder.create(Registries.BLOCK_ENTITY_TYPE,
                    ResourceLocation.fromNamespaceAndPath("greate", "tiered_crushing_wheel_controller"));

    private ModBlockEntityTypes() {
    }
}
