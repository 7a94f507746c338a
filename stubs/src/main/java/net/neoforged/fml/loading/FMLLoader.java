// Stand-in for FML's loader facade: the side comes from the host's setting -Dhost.side=client|server.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLLoader {
    private FMLLoader() {
    }

    public static Dist getDist() {
        return "client".equals(System.getProperty("host.side", "server")) ? Dist.CLIENT : Dist.DEDICATED_SERVER;
    }
}
