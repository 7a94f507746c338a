// Stand-in for KubeJS's ScriptManager: loads one side's scripts, each load on a new context factory.
package dev.latvian.mods.kubejs.script;

public class ScriptManager {
    public final ScriptType scriptType;
    public KubeJSContextFactory contextFactory;

    public ScriptManager(final ScriptType scriptType) {
        this.scriptType = scriptType;
    }

    /** Replaces the context factory and runs the scripts in a context entered on the loading thread. */
    public void load(final long started) {
        this.contextFactory = new KubeJSContextFactory(this);
        this.contextFactory.enter();
    }
}
