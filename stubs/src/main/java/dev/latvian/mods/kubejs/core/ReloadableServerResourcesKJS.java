// Stand-in for KubeJS's ReloadableServerResourcesKJS: what KubeJS adds to a server's reloadable resources.
package dev.latvian.mods.kubejs.core;

import dev.latvian.mods.kubejs.server.ServerScriptManager;

public interface ReloadableServerResourcesKJS {
    ServerScriptManager kjs$getServerScriptManager();
}
