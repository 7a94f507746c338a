// Stand-in for Minecraft's VillagerProfession: a villager job, by name (job sites and sounds are not modelled).
package net.minecraft.world.entity.npc;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public record VillagerProfession(String name) {
    /**
     * Only five of vanilla's fifteen professions are registered.
     */
    public static final VillagerProfession NONE = register("none");
    public static final VillagerProfession CARTOGRAPHER = register("cartographer");
    public static final VillagerProfession FARMER = register("farmer");
    public static final VillagerProfession LIBRARIAN = register("librarian");
    public static final VillagerProfession NITWIT = register("nitwit");

    private static VillagerProfession register(final String name) {
        return Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, ResourceLocation.withDefaultNamespace(name),
                new VillagerProfession(name));
    }
}
