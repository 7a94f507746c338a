package brirevik.core.compat;

/** Implemented by furnaces so the registry can invalidate their research cache. */
public interface FastFurnaceResearchBridge {
    /**
     * The registry calls this on the server thread and then marks the furnace changed.
     */
    void brirevik$invalidateFastFurnaceResearchCache();
}
