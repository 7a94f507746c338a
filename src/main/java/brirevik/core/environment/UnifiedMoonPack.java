/*
 * Adds a built-in server data pack from the mod's resourcepacks/unified_moon folder, but only when
 * both the stellaris and rocketnautics mods are loaded. The pack is placed at the top position, so
 * its data files take precedence over packs below it.
 */
package brirevik.core.environment;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.AddPackFindersEvent;

/**
 * Registers the built-in One Moon data pack when Stellaris and Rocketnautics are both loaded.
 */
public final class UnifiedMoonPack {
    private UnifiedMoonPack() {
    }

    public static void addPack(AddPackFindersEvent event) {
        // Client resource-pack discovery, and any run missing either mod, leave the pack list
        // unchanged.
        if (event.getPackType() != PackType.SERVER_DATA
                || !ModList.get().isLoaded("stellaris")
                || !ModList.get().isLoaded("rocketnautics")) {
            return;
        }
        event.addPackFinders(
                ResourceLocation.fromNamespaceAndPath("createch2core", "resourcepacks/unified_moon"),
                PackType.SERVER_DATA,
                Component.literal("Createch 2: One Moon"),
                PackSource.BUILT_IN,
                true,
                Pack.Position.TOP);
    }
}
