/*
 * register runs during EMI registration. It strips stacks for toggled-off items and records the
 * enabled ids it applied. refresh compares the current enabled list with that record and with a
 * reload already requested, and it reloads only when the list differs from both.
 */
package brirevik.core.compat.client;

import com.copycatsplus.copycats.CCCreativeTabs;
import com.copycatsplus.copycats.config.FeatureToggle;

import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.runtime.EmiReloadManager;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/** Hides disabled Copycats items from EMI and reloads EMI when the enabled set changes. */
public final class CopycatsEmiLifecycle {
    private static volatile List<ResourceLocation> registered;
    private static volatile List<ResourceLocation> requested;

    private CopycatsEmiLifecycle() {}

    private static List<ResourceLocation> enabled() {
        // Sorted so that two snapshots are equal whenever they hold the same ids.
        return Stream.concat(CCCreativeTabs.DECORATIVE.stream(), CCCreativeTabs.FUNCTIONAL.stream())
                .map(entry -> entry.getId())
                .filter(FeatureToggle::isEnabled)
                .sorted().toList();
    }

    public static void register(EmiRegistry registry) {
        List<ResourceLocation> current = enabled();
        Set<ResourceLocation> allowed = Set.copyOf(current);
        Set<ResourceLocation> controlled = Stream.concat(CCCreativeTabs.DECORATIVE.stream(),
                        CCCreativeTabs.FUNCTIONAL.stream())
                .map(entry -> entry.getId())
                .collect(Collectors.toUnmodifiableSet());
        // Only ids from the two tabs can be removed, so other stacks are never touched here.
        registry.removeEmiStacks(stack -> controlled.contains(stack.getId()) && !allowed.contains(stack.getId()));
        registered = current;
        // Clearing the pending request once registration completes lets a later change start
        // another reload.
        requested = null;
    }

    public static void refresh() {
        // Does nothing when no world is loaded or before the first registration.
        List<ResourceLocation> current = Minecraft.getInstance().level == null || registered == null ? null : enabled();
        if (current == null || current.equals(registered) || current.equals(requested)) return;
        requested = current;
        EmiReloadManager.reload();
    }
}
