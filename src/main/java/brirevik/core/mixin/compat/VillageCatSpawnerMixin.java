/*
 * Makes vanilla's cat spawner aware of TFC cats whenever StructurePaletteAuthority.nativeCivicCats
 * is true for the level. The two wrapped List.size() reads add the TFC cats found in a box around
 * the village origin or the hut bed to vanilla's own count, so existing TFC cats fill the same
 * caps. spawnCat is then cancelled at its head and replaced by creating, placing,
 * obstruction-checking and finalizing a TFC cat. When the flag is false, every hook leaves
 * vanilla's result untouched.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.structure.StructurePaletteAuthority;

import java.util.List;

import net.dries007.tfc.common.entities.TFCEntities;
import net.dries007.tfc.common.entities.livestock.pet.TFCCat;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.npc.CatSpawner;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.EventHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When native civic cats are enabled for the level, counts nearby TFC cats toward vanilla's
 * village and hut caps and spawns a TFC cat in place of the vanilla one.
 */
@Mixin(CatSpawner.class)
public abstract class VillageCatSpawnerMixin {

    /**
     * The search box is the origin's single block inflated by 48 on each horizontal side and 8
     * vertically, so it spans 97 by 17 by 97 blocks.
     */
    @WrapOperation(method = "spawnInVillage",
            at = @At(value = "INVOKE", target = "Ljava/util/List;size()I"))
    private int brirevik$countVillageCats(List<Cat> vanillaCats, Operation<Integer> original,
            ServerLevel level, BlockPos origin) {
        int count = original.call(vanillaCats);
        if (!StructurePaletteAuthority.nativeCivicCats(level)) return count;
        // The sum replaces the list size that vanilla compares against its cap. For example, 2
        // vanilla cats plus 3 TFC cats are read as 5.
        return count + level.getEntitiesOfClass(TFCCat.class,
                new AABB(origin).inflate(48, 8, 48)).size();
    }

    /**
     * Same counting as the village case, but around the bed with a smaller inflation of 16 and 8,
     * giving a 33 by 17 by 33 box.
     */
    @WrapOperation(method = "spawnInHut",
            at = @At(value = "INVOKE", target = "Ljava/util/List;size()I"))
    private int brirevik$countHutCats(List<Cat> vanillaCats, Operation<Integer> original,
            ServerLevel level, BlockPos bed) {
        int count = original.call(vanillaCats);
        if (!StructurePaletteAuthority.nativeCivicCats(level)) return count;
        return count + level.getEntitiesOfClass(TFCCat.class,
                new AABB(bed).inflate(16, 8, 16)).size();
    }

    /**
     * When the flag is set, vanilla's spawnCat never runs. The result is 1 only when
     * addFreshEntity accepts the TFC cat, and 0 on every earlier failure.
     */
    @Inject(method = "spawnCat", at = @At("HEAD"), cancellable = true)
    private void brirevik$spawnNativeCat(BlockPos position, ServerLevel level,
            CallbackInfoReturnable<Integer> callback) {
        if (!StructurePaletteAuthority.nativeCivicCats(level)) return;
        // create can yield null. That case reports 0 and spawns nothing.
        TFCCat cat = TFCEntities.CAT.get().create(level);
        if (cat == null) {
            callback.setReturnValue(0);
            return;
        }
        // The position must be set before checkSpawnObstruction, because that check tests the cat
        // where it currently stands.
        cat.moveTo(position, 0.0F, 0.0F);
        if (!cat.checkSpawnObstruction(level)) {
            callback.setReturnValue(0);
            return;
        }
        // Initializes the cat as a NATURAL spawn with no group data through NeoForge's hook, which
        // lets listeners cancel the spawn; isSpawnCancelled reports that next.
        EventHooks.finalizeMobSpawn(cat, level, level.getCurrentDifficultyAt(position), MobSpawnType.NATURAL, null);
        if (cat.isSpawnCancelled()) {
            callback.setReturnValue(0);
        } else {
            callback.setReturnValue(level.addFreshEntity(cat) ? 1 : 0);
        }
    }
}
