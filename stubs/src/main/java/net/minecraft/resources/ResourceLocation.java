// Stand-in for Minecraft's ResourceLocation: a validated "namespace:path" id.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.ResourceLocationException;

/**
 * Only part of Minecraft's class is imitated here; members such as its STREAM_CODEC are absent
 * from this stub.
 */
public final class ResourceLocation implements Comparable<ResourceLocation> {
    public static final String DEFAULT_NAMESPACE = "minecraft";
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(ResourceLocation::read,
            ResourceLocation::toString);

    private final String namespace;
    private final String path;

    private ResourceLocation(final String namespace, final String path) {
        if (!isValidNamespace(namespace)) {
            throw new ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        }
        if (!isValidPath(path)) {
            throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(final String namespace, final String path) {
        return new ResourceLocation(namespace, path);
    }

    /** Null instead of an exception when the namespace or path is not valid. */
    public static ResourceLocation tryBuild(final String namespace, final String path) {
        return isValidNamespace(namespace) && isValidPath(path) ? new ResourceLocation(namespace, path) : null;
    }

    public static ResourceLocation withDefaultNamespace(final String path) {
        return new ResourceLocation(DEFAULT_NAMESPACE, path);
    }

    /** "path" means minecraft:path; everything after the first ':' is the path. */
    public static ResourceLocation parse(final String location) {
        final int separator = location.indexOf(':');
        if (separator < 0) {
            return new ResourceLocation(DEFAULT_NAMESPACE, location);
        }
        final String namespace = separator == 0 ? DEFAULT_NAMESPACE : location.substring(0, separator);
        return new ResourceLocation(namespace, location.substring(separator + 1));
    }

    /** Null instead of an exception when the text is not a valid id. */
    public static ResourceLocation tryParse(final String location) {
        try {
            return parse(location);
        } catch (ResourceLocationException error) {
            return null;
        }
    }

    public static DataResult<ResourceLocation> read(final String location) {
        try {
            return DataResult.success(parse(location));
        } catch (ResourceLocationException error) {
            return DataResult.error(() -> "Not a valid resource location: " + location + " " + error.getMessage());
        }
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    private static boolean isValidNamespace(final String namespace) {
        for (int i = 0; i < namespace.length(); i++) {
            final char c = namespace.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9')) {
                return false;
            }
        }
        return true;
    }

    private static boolean isValidPath(final String path) {
        for (int i = 0; i < path.length(); i++) {
            final char c = path.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c == '/' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9')) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(final Object other) {
        return this == other || other instanceof ResourceLocation location
                && namespace.equals(location.namespace) && path.equals(location.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(final ResourceLocation other) {
        final int byPath = path.compareTo(other.path);
        return byPath != 0 ? byPath : namespace.compareTo(other.namespace);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    public ResourceLocation withPath(final String path) {
        return fromNamespaceAndPath(getNamespace(), path);
    }
}
