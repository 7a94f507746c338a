// Stand-in for Werewolves' WerewolfAlphaEntity: the alpha spawns only in its native biome.
package de.teamlapen.werewolves.entities.werewolf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;

public class WerewolfAlphaEntity {
    public static final ResourceKey<Biome> WEREWOLF_HEAVEN =
            ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("werewolves", "werewolf_heaven"));

    public static boolean spawnPredicateAlpha(final EntityType<?> type, final ServerLevelAccessor level,
                                              final MobSpawnType spawnType, final BlockPos pos, final RandomSource random) {
        final Holder<Biome> biome = level.getBiome(pos);
        return biome.is(WEREWOLF_HEAVEN);
    }
}
