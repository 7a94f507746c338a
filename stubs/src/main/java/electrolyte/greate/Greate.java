// Stand-in for Greate's mod class: registers the tiered crushing wheel controller's block entity type.
package electrolyte.greate;

import electrolyte.greate.content.kinetics.crusher.TieredCrushingWheelControllerBlockEntity;
import electrolyte.greate.registry.ModBlockEntityTypes;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Greate {
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "greate");

    static {
        BLOCK_ENTITIES.register("tiered_crushing_wheel_controller", () -> new BlockEntityType<>(
                (pos, state) -> new TieredCrushingWheelControllerBlockEntity(
                        ModBlockEntityTypes.TIERED_CRUSHING_WHEEL_CONTROLLER.get(), pos, state), Set.of()));
    }

    public static net.minecraft.resources.ResourceLocation id(final String path) {
        return net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("greate", path);
    }

    public Greate(final IEventBus modBus) {
        BLOCK_ENTITIES.register(modBus);
    }
}
