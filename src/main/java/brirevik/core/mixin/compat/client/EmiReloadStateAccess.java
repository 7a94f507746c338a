/*
 * Static accessors for EmiReloadManager's thread, clear and status fields: a getter and a setter
 * for thread, and setters for clear and status.
 */
package brirevik.core.mixin.compat.client;

import dev.emi.emi.runtime.EmiReloadManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessors for {@link EmiReloadManager}'s nonpublic reload state.
 */
@Mixin(value = EmiReloadManager.class, remap = false)
public interface EmiReloadStateAccess {
    /**
     * The AssertionError bodies are replaced by the field access when the accessor is applied, so
     * reaching one means the accessor was not applied.
     */
    @Accessor("thread")
    static Thread brirevik$getThread() {
        throw new AssertionError();
    }

    @Accessor("thread")
    static void brirevik$setThread(Thread value) {
        throw new AssertionError();
    }

    @Accessor("clear")
    static void brirevik$setClear(boolean value) {
        throw new AssertionError();
    }

    @Accessor("status")
    static void brirevik$setStatus(int value) {
        throw new AssertionError();
    }
}
