// Stand-in for Electro-Energetics' CEEConfigs: holds its server config.
package com.george_vi.electroenergetics.config;

public final class CEEConfigs {
    private static final CServer SERVER = new CServer();

    private CEEConfigs() {
    }

    public static CServer server() {
        return SERVER;
    }
}
