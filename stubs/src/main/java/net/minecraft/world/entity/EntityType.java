// Stand-in for Minecraft's EntityType: a kind of entity, by id, with its spawn category.
package net.minecraft.world.entity;

public class EntityType<T> {
    public static final EntityType<net.minecraft.world.entity.animal.Cat> CAT =
            register("cat", new EntityType<>("minecraft:cat", MobCategory.CREATURE, net.minecraft.world.entity.animal.Cat::new));
    public static final EntityType<PathfinderMob> COW =
            register("cow", new EntityType<>("minecraft:cow", MobCategory.CREATURE, PathfinderMob::new));

    private final String id;
    private final MobCategory category;
    private final java.util.function.Function<net.minecraft.world.level.Level, T> factory;

    public EntityType(final String id, final MobCategory category) {
        this(id, category, null);
    }

    public EntityType(final String id, final MobCategory category,
            final java.util.function.Function<net.minecraft.world.level.Level, T> factory) {
        this.id = id;
        this.category = category;
        this.factory = factory;
    }

    private static <T> EntityType<T> register(final String name, final EntityType<T> type) {
        return net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE,
                net.minecraft.resources.ResourceLocation.withDefaultNamespace(name), type);
    }

    /** A new entity of this type in the level, or null when the type cannot be made (no factory). */
    public T create(final net.minecraft.world.level.Level level) {
        return factory == null ? null : factory.apply(level);
    }

    public MobCategory getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return id;
    }
}
