/*
 * Decides whether a mob can be hitched as a working animal and how much output it gives.
 * attachmentRefusal checks the mob in a fixed order and returns the first refusal message, or null
 * if it passes. outputFactor uses that as a gate, so any refused mob yields 0, and otherwise
 * multiplies age, hunger and health factors.
 */
package brirevik.core.environment;

import net.dries007.tfc.common.entities.livestock.Age;
import net.dries007.tfc.common.entities.livestock.TFCAnimalProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Mob;

public final class AnimalLaborCompatibility {
    private static final float TAMED_FAMILIARITY = 0.15F;

    private AnimalLaborCompatibility() {
    }

    public static Component attachmentRefusal(final Mob worker) {
        if (worker == null || !worker.isAlive()) {
            return Component.translatable("message.brirevik.horse_power.invalid");
        }
        if (!(worker instanceof TFCAnimalProperties animal)) {
            return Component.translatable("message.brirevik.horse_power.not_tfc");
        }
        if (animal.getAgeType() == Age.CHILD) {
            return Component.translatable("message.brirevik.horse_power.juvenile");
        }
        // Familiarity of exactly 0.15 is still refused; only values above it pass.
        if (animal.getFamiliarity() <= TAMED_FAMILIARITY) {
            return Component.translatable("message.brirevik.horse_power.unfamiliar");
        }
        return null;
    }

    public static float outputFactor(final Mob worker) {
        // The instanceof repeats a check attachmentRefusal already made, only to bind animal for
        // use below.
        if (attachmentRefusal(worker) != null || !(worker instanceof TFCAnimalProperties animal)) {
            return 0F;
        }
        final float ageFactor = animal.getAgeType() == Age.OLD ? 0.75F : 1.0F;
        final float hungerFactor = animal.isHungry() ? 0.5F : 1.0F;
        // Zero max health gives 0 rather than dividing by zero, and the clamp keeps the ratio
        // between 0 and 1.
        final float healthFactor = worker.getMaxHealth() <= 0F
            ? 0F
            : Math.clamp(worker.getHealth() / worker.getMaxHealth(), 0F, 1F);
        // Example: an old, hungry animal at 10 of 20 health gives 0.75 × 0.5 × 0.5 = 0.1875.
        return ageFactor * hungerFactor * healthFactor;
    }
}
