// Stand-in for KubeJS's ScriptType: which side a set of scripts belongs to.
package dev.latvian.mods.kubejs.script;

public enum ScriptType {
    STARTUP, SERVER, CLIENT;

    public boolean isServer() {
        return this == SERVER;
    }
}
