// Stand-in for KubeJS's ServerScriptManager: the script manager of a server's data pack resources.
package dev.latvian.mods.kubejs.server;

import dev.latvian.mods.kubejs.script.ScriptManager;
import dev.latvian.mods.kubejs.script.ScriptType;

public class ServerScriptManager extends ScriptManager {
    public ServerScriptManager() {
        super(ScriptType.SERVER);
    }
}
