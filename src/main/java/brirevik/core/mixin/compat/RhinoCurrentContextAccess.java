/*
 * Exposes Rhino ContextFactory's private currentContext thread-local, so callers can read the
 * Context bound to the current thread.
 */
package brirevik.core.mixin.compat;

import dev.latvian.mods.rhino.Context;
import dev.latvian.mods.rhino.ContextFactory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ContextFactory.class, remap = false)
public interface RhinoCurrentContextAccess {
    @Accessor("currentContext")
    ThreadLocal<Context> brirevik$getCurrentContext();
}
