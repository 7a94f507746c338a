// Stand-in for Minecraft's MultiPackResourceManager: class-path data/ (bottom) plus host pack folders (last on top).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.ResourceLocationException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

/** Packs: each class-path root holding data/ (or assets/) at the bottom, then the given pack folders, the last on top. */
public class MultiPackResourceManager implements ResourceManager {
    /** Each pack's files by id, bottom pack first. */
    private final List<Map<ResourceLocation, Resource>> packs = new ArrayList<>();

    /** Each folder is a pack root, holding data/ (or assets/) like a datapack folder. */
    public MultiPackResourceManager(final PackType type, final List<Path> packFolders) {
        // Minecraft's manager is handed its packs ready-made, but this stub builds its own: one
        // pack for each class-path root that holds the type's top folder, then one for each given
        // folder. Each pack's id is that root's URL or that folder's path.
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = MultiPackResourceManager.class.getClassLoader();
            }
            final Enumeration<URL> roots = loader.getResources(type.getDirectory());
            while (roots.hasMoreElements()) {
                final URL url = roots.nextElement();
                packs.add(scan(classPathRoot(url.toURI()), url.toString()));
            }
            for (final Path folder : packFolders) {
                packs.add(scan(folder.resolve(type.getDirectory()), folder.toString()));
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        } catch (URISyntaxException error) {
            throw new IllegalStateException(error);
        }
    }

    private static Path classPathRoot(final URI uri) throws IOException {
        if (!"jar".equals(uri.getScheme())) {
            return Path.of(uri);
        }
        final String spec = uri.toString();
        final int separator = spec.indexOf("!/");
        final Path jar = Path.of(URI.create(spec.substring("jar:".length(), separator)));
        return FileSystems.newFileSystem(jar).getPath(spec.substring(separator + 1));
    }

    /** Maps root/ns/a/b.json to ns:a/b.json; files whose names are not valid ids are left out. */
    private static Map<ResourceLocation, Resource> scan(final Path root, final String packId) throws IOException {
        final Map<ResourceLocation, Resource> files = new LinkedHashMap<>();
        if (!Files.isDirectory(root)) {
            return files;
        }
        try (Stream<Path> walk = Files.walk(root)) {
            for (final Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                final Path relative = root.relativize(file);
                if (relative.getNameCount() < 2) {
                    continue;
                }
                final String namespace = relative.getName(0).toString();
                final String path = relative.subpath(1, relative.getNameCount()).toString()
                        .replace(relative.getFileSystem().getSeparator(), "/");
                try {
                    files.put(ResourceLocation.fromNamespaceAndPath(namespace, path),
                            new Resource(packId, () -> Files.newInputStream(file)));
                } catch (ResourceLocationException invalid) {
                    // Minecraft ignores (and warns about) files whose names are not valid ids.
                }
            }
        }
        return files;
    }

    /** Every pack's file for this id, bottom pack first. */
    public List<Resource> getResourceStack(final ResourceLocation id) {
        final List<Resource> stack = new ArrayList<>();
        for (final Map<ResourceLocation, Resource> pack : packs) {
            final Resource resource = pack.get(id);
            if (resource != null) {
                stack.add(resource);
            }
        }
        return stack;
    }

    @Override
    public Optional<Resource> getResource(final ResourceLocation id) {
        for (int index = packs.size() - 1; index >= 0; index--) {
            final Resource resource = packs.get(index).get(id);
            if (resource != null) {
                return Optional.of(resource);
            }
        }
        return Optional.empty();
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(final String path, final Predicate<ResourceLocation> filter) {
        final String prefix = path.endsWith("/") ? path : path + "/";
        final Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (final Map<ResourceLocation, Resource> pack : packs) {
            pack.forEach((id, resource) -> {
                if (id.getPath().startsWith(prefix) && filter.test(id)) {
                    found.put(id, resource);
                }
            });
        }
        return found;
    }
}
