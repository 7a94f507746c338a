/*
 * Each target's repair is limited by a caller-supplied capacity for the XP still remaining, and
 * the XP charged is proportional to how much of that capacity was used.
 */
package brirevik.core.compat;

import java.util.function.ObjIntConsumer;
import java.util.function.ToIntBiFunction;
import java.util.function.ToIntFunction;

/**
 * Spends one bounded amount of experience repairing targets in order and
 * returns the experience left over.
 */
public final class MendingXpBudget {
    private MendingXpBudget() {
    }

    public static <T> int repair(
            Iterable<T> targets,
            int availableXp,
            ToIntFunction<T> damage,
            ToIntBiFunction<T, Integer> repairCapacity,
            ObjIntConsumer<T> setDamage) {
        // Negative XP is treated as zero and returns 0 without touching any target.
        int remaining = Math.max(0, availableXp);
        if (remaining == 0) {
            return 0;
        }

        for (T target : targets) {
            if (remaining == 0) {
                break;
            }

            int before = damage.applyAsInt(target);
            if (before <= 0) {
                continue;
            }

            int capacity = repairCapacity.applyAsInt(target, remaining);
            if (capacity <= 0) {
                continue;
            }

            int repaired = Math.min(before, capacity);
            // The long arithmetic avoids int overflow. For example, remaining 10, capacity 20 and
            // damage 5 give spent 5*10/20 = 2, leaving 8. Integer division rounds the charge down.
            int spent = (int) ((long) repaired * remaining / capacity);
            setDamage.accept(target, before - repaired);
            remaining -= spent;
        }

        return remaining;
    }
}
