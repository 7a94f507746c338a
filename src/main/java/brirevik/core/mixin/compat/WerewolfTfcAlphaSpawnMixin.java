/*
 * Widens the Werewolves alpha's spawn predicate at its single Holder.is(ResourceKey) biome check.
 * The original answer is kept, and when it is false the check also passes if the level's chunk
 * generator is a TFCChunkGenerator and the biome is in this mod's habitat tag. @Pseudo with a
 * string target lets the mixin be declared even though the target class is not on the compile
 * classpath.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.dries007.tfc.world.TFCChunkGenerator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Keeps the Werewolves alpha's original biome check and additionally admits
 * biomes tagged as its habitat when the level uses a {@link TFCChunkGenerator}.
 */
@Pseudo
@Mixin(targets = "de.teamlapen.werewolves.entities.werewolf.WerewolfAlphaEntity", remap = false)
public abstract class WerewolfTfcAlphaSpawnMixin {

    /**
     * Membership of this tag comes from biome tag data; an empty tag admits no extra biomes.
     */
    @Unique
    private static final TagKey<Biome> BRIREVIK_ALPHA_HABITAT = TagKey.create(
            Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath("brirevik",
                    "tfc_alpha_werewolf_habitat"));

    /**
     * With expect, allow and require all set to 1, exactly one matching call must be wrapped.
     * Finding none or several fails the injection instead of wrapping the wrong check.
     */
    @WrapOperation(method = "spawnPredicateAlpha(Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/level/ServerLevelAccessor;Lnet/minecraft/world/entity/MobSpawnType;Lnet/minecraft/core/BlockPos;Lnet/minecraft/util/RandomSource;)Z",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/core/Holder;is(Lnet/minecraft/resources/ResourceKey;)Z",
                    remap = false),
            remap = false, expect = 1, allow = 1, require = 1)
    private static boolean brirevik$allowTfcAlphaHabitat(
            Holder<Biome> biome, ResourceKey<Biome> key, Operation<Boolean> original,
            EntityType<?> alpha, ServerLevelAccessor level, MobSpawnType spawnType,
            BlockPos position, RandomSource random) {
        // Since && binds tighter than ||, the original check runs first and the generator lookup
        // only happens when it is false. For example, original false with a TFC generator and a
        // tagged biome gives true, while original false with any other generator gives false
        // whatever the tag says.
        return original.call(biome, key)
                || level.getLevel().getChunkSource().getGenerator() instanceof TFCChunkGenerator
                        && biome.is(BRIREVIK_ALPHA_HABITAT);
    }
}
