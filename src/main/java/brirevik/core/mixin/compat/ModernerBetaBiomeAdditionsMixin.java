/*
 * Adds extra land and cave biomes from BetaBiomeAdditions to the Moderner Beta biome source, but
 * only when its land and cave settings are both the bare stock preset. The constructor hook
 * decides once whether additions apply, and initProvider records the world seed. After that, each
 * biome lookup's returned holder is handed to the additions object together with the seed and
 * block coordinates, and that object may substitute another biome. collectPossibleBiomes also
 * advertises the extra biomes. When additions is null, every hook leaves the original result
 * untouched.
 */
package brirevik.core.mixin.compat;

@org.spongepowered.asm.mixin.Mixin(
        value = mod.bluestaggo.modernerbeta.level.biome.ModernBetaBiomeSource.class, remap = false)
public abstract class ModernerBetaBiomeAdditionsMixin {
    /**
     * Shadowed target field, handed to the BetaBiomeAdditions constructor when the settings
     * qualify.
     */
    @org.spongepowered.asm.mixin.Shadow
    @org.spongepowered.asm.mixin.Final
    private net.minecraft.core.HolderGetter<net.minecraft.world.level.biome.Biome> biomeRegistry;

    @org.spongepowered.asm.mixin.Shadow
    @org.spongepowered.asm.mixin.Final
    private mod.bluestaggo.modernerbeta.settings.ModernBetaSettings biomeSettings;

    @org.spongepowered.asm.mixin.Shadow
    @org.spongepowered.asm.mixin.Final
    private mod.bluestaggo.modernerbeta.settings.ModernBetaSettings caveBiomeSettings;

    /**
     * Assigned only in the constructor hook; its being non-null is the single switch every lookup
     * hook checks.
     */
    @org.spongepowered.asm.mixin.Unique
    private brirevik.core.worldgen.BetaBiomeAdditions brirevik$additions;

    /**
     * Stays 0 until initProvider runs, so any lookup made before that call passes seed 0.
     */
    @org.spongepowered.asm.mixin.Unique
    private long brirevik$seed;

    @org.spongepowered.asm.mixin.injection.Inject(method = "<init>", at = @org.spongepowered.asm.mixin.injection.At("RETURN"))
    private void brirevik$resolveAdditions(
            org.spongepowered.asm.mixin.injection.callback.CallbackInfo callback) {
        // Both settings must qualify; a customized land or cave configuration turns the additions
        // off for this source.
        if (brirevik$isStockBeta(biomeSettings) && brirevik$isStockBeta(caveBiomeSettings))
            brirevik$additions = new brirevik.core.worldgen.BetaBiomeAdditions(biomeRegistry);
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "initProvider",
            at = @org.spongepowered.asm.mixin.injection.At("RETURN"))
    private void brirevik$setSeed(long seed,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfo callback) {
        // Captured at the end of initProvider, so the additions receive the same seed the provider
        // was initialised with.
        brirevik$seed = seed;
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "collectPossibleBiomes",
            at = @org.spongepowered.asm.mixin.injection.At("RETURN"), cancellable = true)
    private void brirevik$declareBiomes(
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<
                    java.util.stream.Stream<net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome>>>
                    result) {
        // Stream.concat wraps the original stream, so its biomes are read through the combined
        // stream, followed by the added ones.
        if (brirevik$additions != null)
            result.setReturnValue(java.util.stream.Stream.concat(result.getReturnValue(),
                    brirevik$additions.possibleBiomes()));
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "getNoiseBiome",
            at = @org.spongepowered.asm.mixin.injection.At("RETURN"), cancellable = true)
    private void brirevik$land(int biomeX, int biomeY, int biomeZ,
            net.minecraft.world.level.biome.Climate.Sampler noise,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<
                    net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome>> result) {
        // Quart coordinates become block coordinates by multiplying by 4 (quart 3 becomes block
        // 12). Y is not passed on, so land selection uses only X and Z.
        brirevik$selectLand(net.minecraft.core.QuartPos.toBlock(biomeX),
                net.minecraft.core.QuartPos.toBlock(biomeZ), result);
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "getBiomeForSurfaceGen",
            at = @org.spongepowered.asm.mixin.injection.At("RETURN"), cancellable = true)
    private void brirevik$surface(net.minecraft.server.level.WorldGenRegion region,
            net.minecraft.core.BlockPos pos,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<
                    net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome>> result) {
        // Block positions snap to the start of their quart cell: x = 13 becomes quart 3, then
        // block 12, and x = -1 becomes -4. The additions therefore get the same coordinates
        // getNoiseBiome would pass for that cell.
        brirevik$selectLand(
                net.minecraft.core.QuartPos.toBlock(net.minecraft.core.QuartPos.fromBlock(pos.getX())),
                net.minecraft.core.QuartPos.toBlock(net.minecraft.core.QuartPos.fromBlock(pos.getZ())),
                result);
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "getCaveBiome",
            at = @org.spongepowered.asm.mixin.injection.At("RETURN"), cancellable = true)
    private void brirevik$cave(int biomeX, int biomeY, int biomeZ,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<
                    net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome>> result) {
        // Unlike land lookups, cave selection receives all three coordinates, each converted from
        // quart to block units.
        if (brirevik$additions != null)
            result.setReturnValue(brirevik$additions.caveBiome(result.getReturnValue(), brirevik$seed,
                    net.minecraft.core.QuartPos.toBlock(biomeX),
                    net.minecraft.core.QuartPos.toBlock(biomeY),
                    net.minecraft.core.QuartPos.toBlock(biomeZ)));
    }

    @org.spongepowered.asm.mixin.Unique
    private void brirevik$selectLand(int blockX, int blockZ,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<
                    net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome>> result) {
        // The original holder is passed in, so landBiome can either keep it or return a
        // replacement.
        if (brirevik$additions != null)
            result.setReturnValue(
                    brirevik$additions.landBiome(result.getReturnValue(), brirevik$seed, blockX, blockZ));
    }

    @org.spongepowered.asm.mixin.Unique
    private static boolean brirevik$isStockBeta(
            mod.bluestaggo.modernerbeta.settings.ModernBetaSettings settings) {
        // Stock means exactly one component, and it is the PRESET entry equal to
        // BetaBiomeAdditions.PRESET; any further component disqualifies the settings.
        return settings.size() == 1
                && brirevik.core.worldgen.BetaBiomeAdditions.PRESET.equals(
                settings.get(mod.bluestaggo.modernerbeta.settings.SettingsComponentTypes.PRESET));
    }
}
