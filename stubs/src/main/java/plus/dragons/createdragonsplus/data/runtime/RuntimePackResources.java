// Stand-in for Create Dragons Plus's RuntimePackResources: a pack whose files are generated at runtime.
package plus.dragons.createdragonsplus.data.runtime;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.resources.IoSupplier;

public class RuntimePackResources {
    private final Map<Path, IoSupplier<InputStream>> resources;

    public RuntimePackResources(final Map<Path, IoSupplier<InputStream>> initial) {
        this.resources = new HashMap<>(initial);
    }

    public void put(final Path path, final IoSupplier<InputStream> supplier) {
        resources.put(path, supplier);
    }

    public IoSupplier<InputStream> getResource(final Path path) {
        return resources.get(path);
    }

    public Map<Path, IoSupplier<InputStream>> resources() {
        return resources;
    }
}
