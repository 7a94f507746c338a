// Stand-in for Rhino's ContextFactory: makes script contexts and keeps each thread's current one.
package dev.latvian.mods.rhino;

public class ContextFactory {
    private final ThreadLocal<Context> currentContext = new ThreadLocal<>();

    /** The calling thread's current context, made and kept on first use. */
    public Context enter() {
        Context context = this.currentContext.get();
        if (context == null) {
            context = new Context(this);
            this.currentContext.set(context);
        }
        return context;
    }
}
