/*
 * Intercepts the JSON parse inside TagLoader.load so each tag file can be rewritten before the
 * loader reads it. When the parsed file is an object with a values array, that array is rebuilt.
 * The string Tracks:track_mount becomes tracks:track_mount, the two other capitalised Tracks ids
 * are dropped, and every other entry is copied in order. The array is replaced only when something
 * changed, and the first change anywhere is logged once.
 */
package brirevik.core.mixin.compat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import brirevik.core.Createch2Core;

import java.io.Reader;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.tags.TagLoader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Repairs tag files listing Tracks ids under a capitalized namespace: the track
 * mount is renamed, the suspension track and drive wheel entries are dropped.
 */
@Mixin(TagLoader.class)
public abstract class TracksTagFileMixin {
  @Unique
  private static final AtomicBoolean BRIREVIK$LOGGED = new AtomicBoolean();

  @Redirect(method = "load",
      at = @At(value = "INVOKE", target = "Lcom/google/gson/JsonParser;parseReader(Ljava/io/Reader;)Lcom/google/gson/JsonElement;"))
  private JsonElement brirevik$repairMalformedTracksBlockTags(Reader reader) {
    JsonElement parsed = JsonParser.parseReader(reader);
    // Files that are not JSON objects, or that lack a values array, are returned exactly as
    // parsed.
    if (!parsed.isJsonObject()) return parsed;

    var root = parsed.getAsJsonObject();
    JsonElement valuesElement = root.get("values");
    if (valuesElement == null || !valuesElement.isJsonArray()) return parsed;

    boolean changed = false;
    JsonArray repaired = new JsonArray();
    for (JsonElement value : valuesElement.getAsJsonArray()) {
      // Only plain string entries are examined, so an object entry such as one carrying an id and
      // a required flag passes through unchanged even if its id matches.
      if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
        String id = value.getAsString();
        if ("Tracks:track_mount".equals(id)) {
          repaired.add(new JsonPrimitive("tracks:track_mount"));
          changed = true;
          continue;
        }
        if ("Tracks:suspension_track".equals(id) || "Tracks:track_drive_wheel".equals(id)) {
          changed = true;
          continue;
        }
      }
      repaired.add(value);
    }

    if (changed) {
      // The root object is changed in place, so the returned element already holds the repaired
      // list. For example, a list of Tracks:track_mount, minecraft:stone and
      // Tracks:track_drive_wheel becomes tracks:track_mount and minecraft:stone.
      root.add("values", repaired);
      if (BRIREVIK$LOGGED.compareAndSet(false, true)) {
        Createch2Core.LOGGER.info("[Createch 2 Core] Tracks malformed block-tag compatibility: ACTIVE");
      }
    }
    return parsed;
  }
}
