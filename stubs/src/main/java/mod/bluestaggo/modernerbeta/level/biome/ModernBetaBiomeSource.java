// Stand-in for Moderner Beta's ModernBetaBiomeSource: beta land biomes laid out by a coarse climate grid.
package mod.bluestaggo.modernerbeta.level.biome;

import java.util.List;
import java.util.stream.Stream;

import mod.bluestaggo.modernerbeta.settings.ModernBetaSettings;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;

public class ModernBetaBiomeSource {
    private static final List<String> LAND = List.of("beta_plains", "beta_shrubland", "beta_seasonal_forest",
            "beta_forest", "beta_savanna", "beta_taiga", "beta_tundra");

    private final HolderGetter<Biome> biomeRegistry;
    private final ModernBetaSettings biomeSettings;
    private final ModernBetaSettings caveBiomeSettings;
    private long seed;

    public ModernBetaBiomeSource(final HolderGetter<Biome> biomeRegistry, final ModernBetaSettings biomeSettings,
            final ModernBetaSettings caveBiomeSettings) {
        this.biomeRegistry = biomeRegistry;
        this.biomeSettings = biomeSettings;
        this.caveBiomeSettings = caveBiomeSettings;
    }

    public void initProvider(final long seed) {
        this.seed = seed;
    }

    public java.util.Set<Holder<Biome>> possibleBiomes() {
        return collectPossibleBiomes().collect(java.util.stream.Collectors.toUnmodifiableSet());
    }

    protected Stream<Holder<Biome>> collectPossibleBiomes() {
        return LAND.stream().map(this::biome);
    }

    /**
     * The sampler and biomeY are ignored: the biome depends only on the 256-block cell and the
     * seed, unlike Moderner Beta, whose beta biomes follow temperature and rainfall noise.
     */
    public Holder<Biome> getNoiseBiome(final int biomeX, final int biomeY, final int biomeZ,
            final Climate.Sampler noise) {
        final long cell = (QuartPos.toBlock(biomeX) >> 8) * 31L + (QuartPos.toBlock(biomeZ) >> 8) + seed;
        return biome(LAND.get((int) Math.floorMod(cell, (long) LAND.size())));
    }

    public Holder<Biome> getBiomeForSurfaceGen(final WorldGenRegion region, final BlockPos pos) {
        return getNoiseBiome(QuartPos.fromBlock(pos.getX()), QuartPos.fromBlock(pos.getY()),
                QuartPos.fromBlock(pos.getZ()), null);
    }

    public Holder<Biome> getCaveBiome(final int biomeX, final int biomeY, final int biomeZ) {
        return null;
    }

    private Holder<Biome> biome(final String path) {
        return biomeRegistry.getOrThrow(ResourceKey.create(Registries.BIOME,
                ResourceLocation.fromNamespaceAndPath("moderner_beta", path)));
    }
}
