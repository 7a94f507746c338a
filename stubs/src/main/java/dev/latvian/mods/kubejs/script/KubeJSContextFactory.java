// Stand-in for KubeJS's KubeJSContextFactory: the Rhino context factory of one script manager.
package dev.latvian.mods.kubejs.script;

import dev.latvian.mods.rhino.ContextFactory;

public class KubeJSContextFactory extends ContextFactory {
    public final ScriptManager manager;

    public KubeJSContextFactory(final ScriptManager manager) {
        this.manager = manager;
    }
}
