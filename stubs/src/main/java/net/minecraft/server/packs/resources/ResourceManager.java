// Stand-in for Minecraft's ResourceManager: finds pack files by id, and lists those under a folder.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** The top-most pack's file for this id ("ns:path" is the file data/ns/path for server data). */
    Optional<Resource> getResource(ResourceLocation id);

    /** Every file id under the folder (in any namespace) whose id passes the filter, top-most pack winning. */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);
}
