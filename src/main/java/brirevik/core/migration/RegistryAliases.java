/*
 * Registers a migration alias so saved references to the old createch2core field_glider item id
 * resolve to fallphysics:parachute instead.
 */
package brirevik.core.migration;

import brirevik.core.Createch2Core;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Save-data migration aliases for item identifiers that moved to another mod.
 */
public final class RegistryAliases {

    private static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("createch2core");

    static {
        // The alias is attached in the static initializer, before register runs, so it is already
        // in place when the registry is built.
        ITEMS.addAlias(
                ResourceLocation.fromNamespaceAndPath(
                        "createch2core",
                        "field_glider"
                ),
                ResourceLocation.fromNamespaceAndPath(
                        "fallphysics",
                        "parachute"
                )
        );
    }

    private RegistryAliases() {}

    /**
     * Must be called with the mod event bus during mod construction; ITEMS holds no entries of its
     * own, only the alias.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        Createch2Core.LOGGER.info(
                "[Createch 2 Core] Legacy field glider migration alias -> fallphysics:parachute registered"
        );
    }
}
