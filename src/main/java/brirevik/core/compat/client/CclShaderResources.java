/*
 * Turns a ccl__-prefixed location with a doubled directory and a doubled extension back into the
 * plain location. Any input that does not fit that shape is returned unchanged.
 */
package brirevik.core.compat.client;

import net.minecraft.resources.ResourceLocation;

/** Recovers the source location of CCL's doubled shader resources. */
public final class CclShaderResources {
    private static final String CCL_PREFIX = "ccl__";
    private static final String DIRECTORY = "shaders/core/";

    private CclShaderResources() {}

    /** Converts ccl__modid:shaders/core/shaders/core/path.vsh.vsh to modid:shaders/core/path.vsh. */
    public static ResourceLocation source(ResourceLocation expanded) {
        String namespace = expanded.getNamespace();
        String path = expanded.getPath();
        // A bare "ccl__" namespace is rejected, since stripping the prefix would leave an empty
        // namespace.
        if (!namespace.startsWith(CCL_PREFIX) || namespace.length() == CCL_PREFIX.length()
                || !path.startsWith(DIRECTORY.repeat(2))) return expanded;
        for (String extension : new String[] { ".vsh", ".fsh" }) {
            if (!path.endsWith(extension.repeat(2))) continue;
            String single = path.substring(DIRECTORY.length(), path.length() - extension.length());
            // This rejects results with nothing after the directory. For example,
            // "shaders/core/shaders/core/.vsh.vsh" reduces to "shaders/core/.vsh", whose length is
            // 17 = 13 + 4, so the input is returned unchanged.
            if (single.length() <= DIRECTORY.length() + extension.length()) return expanded;
            return ResourceLocation.fromNamespaceAndPath(namespace.substring(CCL_PREFIX.length()), single);
        }
        return expanded;
    }
}
