/*
 * Builds a report on the server thread, keyed by recipe id, that holds hashes of each recipe's
 * codec JSON and network bytes, records encoding failures, and lists item and fluid tags. A
 * semanticSha256 over the whole report tops it. selectedPayloads returns raw codec JSON for up to
 * 256 chosen ids. datapackRevision exposes a count of server-wide datapack syncs.
 */
package brirevik.core.compat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.network.connection.ConnectionType;

/**
 * Fingerprints of the loaded recipes and tags.
 *
 * Each recipe's canonical codec JSON and its network payload are hashed with
 * SHA-256, and all tag membership is stored as an unhashed explicit list.
 */
public final class RecipePolicySnapshot {
    /**
     * Volatile so readers on other threads see the latest count written by onDatapackSync.
     */
    private static volatile long datapackRevision;

    private RecipePolicySnapshot() {}

    public static long datapackRevision() {
        return datapackRevision;
    }

    public static void onDatapackSync(OnDatapackSyncEvent event) {
        // Only a server-wide synchronization counts as a new revision.
        if (event.getPlayer() == null) {
            datapackRevision++;
        }
    }

    public static String capture(MinecraftServer server) {
        // Any caller off the server thread is rejected before the recipe manager is read.
        if (!server.isSameThread()) {
            throw new IllegalStateException("Recipe snapshot requires the server thread");
        }
        // Try-with-resources closes the scope even when capture throws.
        try (RecipeSnapshotScope ignored = RecipeSnapshotScope.open()) {
            return captureScoped(server);
        }
    }

    private static String captureScoped(MinecraftServer server) {
        JsonObject report = new JsonObject();
        JsonObject recipes = new JsonObject();
        JsonObject unsupported = new JsonObject();
        JsonObject network = new JsonObject();
        JsonObject unsupportedNetwork = new JsonObject();
        RegistryOps<JsonElement> ops =
                RegistryOps.create(JsonOps.INSTANCE, server.registryAccess());
        // Sorting by id fixes the insertion order, so report.toString() is the same for the same
        // recipes.
        server.getRecipeManager().getRecipes().stream()
                .sorted(Comparator.comparing(holder -> holder.id().toString()))
                .forEach(holder -> {
                    String id = holder.id().toString();
                    try {
                        DataResult<JsonElement> data =
                                Recipe.CODEC.encodeStart(ops, holder.value());
                        // A successful encode stores the hash of the key-sorted JSON text. A
                        // failed DataResult or a thrown encoder error is recorded under
                        // unsupported, so one bad recipe does not abort the capture.
                        if (data.result().isPresent()) {
                            recipes.addProperty(id, hash(canonical(data.result().get()).toString()));
                        } else {
                            unsupported.addProperty(id, data.error().orElseThrow().message());
                        }
                    } catch (RuntimeException error) {
                        unsupported.addProperty(id, error.getClass().getName() + ": " + error.getMessage());
                    }

                    // Hash the network encoding of the recipe as well.
                    RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(
                            Unpooled.buffer(256, 16_777_216), server.registryAccess(), ConnectionType.NEOFORGE);
                    // The buffer starts at 256 bytes and may grow to 16 MiB. A larger payload
                    // throws inside encode and lands in unsupportedNetwork.
                    try {
                        Recipe.STREAM_CODEC.encode(buffer, holder.value());
                        // getBytes copies from readerIndex without moving it.
                        byte[] bytes = new byte[buffer.readableBytes()];
                        buffer.getBytes(buffer.readerIndex(), bytes);
                        network.addProperty(id, hash(bytes));
                    } catch (RuntimeException error) {
                        unsupportedNetwork.addProperty(id, error.getClass().getName() + ": " + error.getMessage());
                    } finally {
                        // Releases the buffer on success and failure alike.
                        buffer.release();
                    }
                });
        report.add("recipePayloadHashes", recipes);
        report.add("unsupportedRecipeCodecs", unsupported);
        report.add("recipeNetworkHashes", network);
        report.add("unsupportedRecipeNetworkCodecs", unsupportedNetwork);
        report.add("itemTags", tags(BuiltInRegistries.ITEM));
        report.add("fluidTags", tags(BuiltInRegistries.FLUID));
        // Computed before the property is added, so the hash covers the six sections but not
        // itself.
        report.addProperty("semanticSha256", hash(canonical(report).toString()));
        return report.toString();
    }

    /** Returns raw codec payloads for selected recipe ids without whole-pack expansion. */
    public static String selectedPayloads(MinecraftServer server, String[] ids) {
        // Off-thread calls and requests for more than 256 ids are both rejected.
        if (!server.isSameThread() || ids.length > 256) {
            throw new IllegalArgumentException("Invalid selected snapshot request");
        }
        JsonObject report = new JsonObject();
        RegistryOps<JsonElement> ops =
                RegistryOps.create(JsonOps.INSTANCE, server.registryAccess());
        try (RecipeSnapshotScope ignored = RecipeSnapshotScope.open()) {
            for (String id : ids) {
                var holder = server.getRecipeManager().byKey(
                        ResourceLocation.parse(id));
                // Unknown ids are left out without notice. Unlike capture, a malformed id or a
                // failed encode throws here.
                if (holder.isPresent()) {
                    report.add(id, Recipe.CODEC.encodeStart(ops, holder.get().value())
                            .getOrThrow());
                }
            }
        }
        return report.toString();
    }

    private static JsonObject tags(Registry<?> registry) {
        JsonObject tags = new JsonObject();
        // Sorting tags by id and entries by element id keeps the output independent of registry
        // order.
        registry.getTags()
                .sorted(Comparator.comparing(pair -> pair.getFirst().location().toString()))
                .forEach(pair -> {
                    JsonArray entries = new JsonArray();
                    pair.getSecond().stream()
                            .map(holder -> holder.unwrapKey().orElseThrow().location().toString())
                            .sorted()
                            .forEach(entries::add);
                    tags.add(pair.getFirst().location().toString(), entries);
                });
        return tags;
    }

    /**
     * Recursively sorts object keys but keeps array order. For example,
     * {"b":1,"a":[{"d":2,"c":3}]} becomes {"a":[{"c":3,"d":2}],"b":1}.
     */
    private static JsonElement canonical(JsonElement value) {
        if (value.isJsonObject()) {
            JsonObject object = new JsonObject();
            value.getAsJsonObject().entrySet().stream()
                    .sorted(Map.Entry.comparingByKey())
                    .forEach(entry -> object.add(entry.getKey(), canonical(entry.getValue())));
            return object;
        }
        if (value.isJsonArray()) {
            JsonArray array = new JsonArray();
            value.getAsJsonArray().forEach(entry -> array.add(canonical(entry)));
            return array;
        }
        return value;
    }

    private static String hash(String value) {
        return hash(value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the SHA-256 digest as 64 lowercase hex characters. The checked exception is rethrown
     * unchecked.
     */
    private static String hash(byte[] value) {
        try {
            return HexFormat.of().formatHex(
                    MessageDigest.getInstance("SHA-256").digest(value));
        } catch (NoSuchAlgorithmException error) {
            throw new IllegalStateException(error);
        }
    }
}
