/*
 * Swaps some biomes of one world preset for biomes from other namespaces, resolving fixed
 * identifier lists against a biome registry once at construction. Land swaps apply only to
 * moderner_beta biomes whose path has an entry, and cave swaps fill only positions with no native
 * biome inside a Y band. Both place candidates in roughly circular patches, one per square grid
 * cell, picked by a hash of seed and cell so results repeat for the same inputs.
 */
package brirevik.core.worldgen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BetaBiomeAdditions {
    public static final ResourceLocation PRESET = id("moderner_beta:beta");
    public static final ResourceLocation WORLD_TYPE = id("moderner_beta:moderner_beta");

    /**
     * Keys are bare biome paths, matched against the native biome's path in landBiome.
     */
    private static final Map<String, List<String>> LAND = Map.of(
            "beta_plains", List.of("terralith:blooming_valley"),
            "beta_shrubland", List.of("terralith:shrubland"),
            "beta_seasonal_forest", List.of("terralith:sakura_grove"),
            "beta_forest", List.of("terralith:temperate_highlands"),
            "beta_savanna", List.of("terralith:savanna_slopes"),
            "beta_taiga", List.of("vampirism:vampire_forest"),
            "beta_tundra", List.of("terralith:snowy_shield"));

    private static final List<String> CAVES = List.of(
            "terralith:cave/andesite_caves",
            "spelunkers_charm:spider_cave");

    private final Map<String, List<Holder<Biome>>> land;
    private final List<Holder<Biome>> caves;
    private final List<Holder<Biome>> possibleBiomes;

    public BetaBiomeAdditions(HolderGetter<Biome> biomes) {
        Map<String, List<Holder<Biome>>> resolved = new HashMap<>();
        // Identifiers missing from the registry are dropped by resolve, so a key can map to an
        // empty list, which landBiome treats as no swap.
        LAND.forEach((path, ids) -> resolved.put(path, resolve(biomes, ids)));
        land = Map.copyOf(resolved);
        caves = resolve(biomes, CAVES);
        // Keys are sorted because the copied map has no fixed iteration order; a biome appearing
        // in several lists is reported once.
        possibleBiomes = Stream.concat(land.keySet().stream().sorted()
                .flatMap(path -> land.get(path).stream()), caves.stream()).distinct().toList();
    }

    public Stream<Holder<Biome>> possibleBiomes() { return possibleBiomes.stream(); }

    public Holder<Biome> landBiome(Holder<Biome> nativeBiome, long seed, int blockX, int blockZ) {
        ResourceKey<Biome> key = nativeBiome.unwrapKey().orElse(null);
        if (key == null || !key.location().getNamespace().equals("moderner_beta")) return nativeBiome;
        List<Holder<Biome>> candidates = land.get(key.location().getPath());
        return candidates == null || candidates.isEmpty() ? nativeBiome
                : patch(candidates, nativeBiome, seed ^ 0x4AE7_655B_F36B_0E9DL, blockX, blockZ, 512);
    }

    public Holder<Biome> caveBiome(Holder<Biome> nativeBiome, long seed, int blockX, int blockY, int blockZ) {
        // Cave swaps only fill positions whose native biome is null, with Y from -52 to 20
        // inclusive; outside the patch circle the null fallback is returned.
        if (nativeBiome != null || caves.isEmpty() || blockY < -52 || blockY > 20) return nativeBiome;
        return patch(caves, null, seed ^ 0x8E61_AC44_B12E_DC35L, blockX, blockZ, 256);
    }

    private static List<Holder<Biome>> resolve(HolderGetter<Biome> registry, List<String> ids) {
        return ids.stream().map(id -> ResourceKey.create(Registries.BIOME, id(id)))
                .flatMap(key -> registry.get(key).stream()).map(ref -> (Holder<Biome>) ref).toList();
    }

    private static Holder<Biome> patch(List<Holder<Biome>> candidates, Holder<Biome> fallback,
                                       long seed, int x, int z, int width) {
        // Multiplication binds tighter than XOR, so the seed is combined with each scaled cell
        // index; all x and z in one width-sized cell share a hash.
        long hash = mix(seed ^ Math.floorDiv(x, width) * -7046029254386353131L
                ^ Math.floorDiv(z, width) * -3335678366873096957L);
        // The low six bits shift the centre by -32 to 31 times width/256; for width 512 the centre
        // lies between 192 and 318 within the cell.
        int centerX = width / 2 + ((int) (hash & 63) - 32) * width / 256;
        int centerZ = width / 2 + ((int) ((hash >>> 6) & 63) - 32) * width / 256;
        int dx = Math.floorMod(x, width) - centerX;
        int dz = Math.floorMod(z, width) - centerZ;
        // Radius is 23 to 30 percent of width, 117 to 153 for width 512 and 58 to 76 for 256, so
        // with the centre ranges each circle stays inside its cell.
        int radius = width * (23 + (int) ((hash >>> 12) & 7)) / 100;
        if (dx * dx + dz * dz >= radius * radius) return fallback;
        // The unsigned shift leaves a non-negative value, so the remainder is a valid index.
        return candidates.get((int) ((hash >>> 32) % candidates.size()));
    }

    private static long mix(long value) {
        value = (value ^ (value >>> 30)) * -4658895280553007687L;
        value = (value ^ (value >>> 27)) * -7723592293110705685L;
        return value ^ (value >>> 31);
    }

    private static ResourceLocation id(String location) { return ResourceLocation.parse(location); }
}
