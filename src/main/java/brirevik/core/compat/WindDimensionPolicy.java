/*
 * Decides which dimensions have wind enabled, using an allow list read from a JSON file in the
 * config directory. Both allows overloads and configuredDimensions read the same immutable set,
 * and a null level or id returns false before any lookup.
 */
package brirevik.core.compat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import brirevik.core.Createch2Core;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLPaths;

public final class WindDimensionPolicy {
	private WindDimensionPolicy() {
	}

	private static final class Config {
		/**
		 * Held in a nested class so the file is read on the first lookup rather than when the
		 * outer class loads; a load failure surfaces as an initializer error on that access.
		 */
		private static final Set<ResourceLocation> ALLOWED = load();
	}

	public static boolean allows(Level level) {
		return level != null && allows(level.dimension().location());
	}

	public static boolean allows(ResourceLocation dimension) {
		return dimension != null && Config.ALLOWED.contains(dimension);
	}

	public static Set<ResourceLocation> configuredDimensions() {
		return Config.ALLOWED;
	}

	private static Set<ResourceLocation> load() {
		Path path = FMLPaths.CONFIGDIR.get().resolve("brirevik-wind-dimensions.json");
		// A missing file falls back to the overworld and the nether, and this default is not
		// logged.
		if (!Files.exists(path))
			return Set.of(Level.OVERWORLD.location(), Level.NETHER.location());

		try {
			JsonObject root = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
			Set<ResourceLocation> allowed = new HashSet<>();
			// Expects an object like {"allowed_dimensions": ["minecraft:overworld"]}; a missing
			// key, a non-string entry or a bad id aborts the whole load.
			for (JsonElement value : root.getAsJsonArray("allowed_dimensions"))
				allowed.add(ResourceLocation.parse(value.getAsString()));
			Set<ResourceLocation> result = Set.copyOf(allowed);
			Createch2Core.LOGGER.info("[Createch 2 Core] Wind enabled in {}", result);
			return result;
		} catch (Exception error) {
			throw new IllegalStateException("Invalid wind dimension policy: " + path, error);
		}
	}
}
