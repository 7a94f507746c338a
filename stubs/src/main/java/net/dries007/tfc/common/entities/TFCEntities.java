// Stand-in for TFC's TFCEntities: the TFC entity types the mod names.
package net.dries007.tfc.common.entities;

import net.dries007.tfc.common.entities.livestock.pet.TFCCat;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TFCEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "tfc");
    public static final DeferredHolder<EntityType<?>, EntityType<TFCCat>> CAT =
            ENTITIES.register("cat", () -> new EntityType<>("tfc:cat", MobCategory.CREATURE, TFCCat::new));
    /**
     * This cow is a plain PathfinderMob, unlike TerraFirmaCraft, whose cow is one of its own
     * livestock animals.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PathfinderMob>> COW =
            ENTITIES.register("cow", () -> new EntityType<>("tfc:cow", MobCategory.CREATURE, PathfinderMob::new));

    private TFCEntities() {
    }
}
