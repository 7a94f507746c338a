// Stand-in for Minecraft's PoiTypes: the vanilla points of interest (only the farmer's job site here), by id.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class PoiTypes {
    public static final ResourceKey<PoiType> FARMER = register("farmer",
            Set.copyOf(Blocks.COMPOSTER.getStateDefinition().getPossibleStates()));

    private PoiTypes() {
    }

    private static ResourceKey<PoiType> register(final String name, final Set<BlockState> states) {
        final ResourceKey<PoiType> key = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE,
                ResourceLocation.withDefaultNamespace(name));
        Registry.register(BuiltInRegistries.POINT_OF_INTEREST_TYPE, key.location(), new PoiType(states));
        return key;
    }

    /** The point of interest this block state is, if any. */
    public static Optional<Holder<PoiType>> forState(final BlockState state) {
        // This scans the registry and returns the first match. Minecraft looks states up in a map
        // and refuses, at registration, any state that two types claim.
        for (final PoiType type : BuiltInRegistries.POINT_OF_INTEREST_TYPE) {
            if (type.is(state)) {
                return Optional.of(BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(type));
            }
        }
        return Optional.empty();
    }
}
