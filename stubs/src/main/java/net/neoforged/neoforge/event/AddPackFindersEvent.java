// Stand-in for NeoForge's AddPackFindersEvent: mods add built-in packs for a pack type; the added packs are recorded.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class AddPackFindersEvent extends Event implements IModBusEvent {
    /** One built-in pack a mod asked for: the pack's folder inside the mod, and how it is shown and ordered. */
    public record PackFinder(ResourceLocation foundPath, PackType packType, Component displayName,
            PackSource packSource, boolean alwaysActive, Pack.Position packPosition) {
    }

    private final PackType packType;
    private final List<PackFinder> packFinders = new ArrayList<>();

    public AddPackFindersEvent(final PackType packType) {
        this.packType = packType;
    }

    public PackType getPackType() {
        return this.packType;
    }

    public void addPackFinders(final ResourceLocation foundPath, final PackType packType, final Component displayName,
            final PackSource packSource, final boolean alwaysActive, final Pack.Position packPosition) {
        if (packType == this.packType) {
            this.packFinders.add(new PackFinder(foundPath, packType, displayName, packSource, alwaysActive, packPosition));
        }
    }

    public List<PackFinder> getPackFinders() {
        return List.copyOf(this.packFinders);
    }
}
