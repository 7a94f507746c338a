/*
 * Holds pure decision helpers for the quest gate, kept free of game types so that callers pass in
 * facts and lookups as booleans, suppliers and functions.
 */
package brirevik.core.compat;

import java.util.UUID;
import java.util.function.BiPredicate;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** Pure policy shared by the server-authoritative quest gate. */
public final class QuestCompletionPolicy {
    private QuestCompletionPolicy() {}

    public static boolean mayComplete(boolean nativeComplete, boolean alreadyResearched, BooleanSupplier currentRequirement) {
        // The supplier runs only when native completion holds and the research is not already
        // done, so the current-state check is skipped in every other case.
        return nativeComplete && (alreadyResearched || currentRequirement.getAsBoolean());
    }

    /** Accepts only exactly sixteen hexadecimal digits; zero is rejected. */
    public static long questId(String value) {
        if (value == null || !value.matches("[0-9a-fA-F]{16}"))
            throw new IllegalArgumentException("Quest ID must contain exactly sixteen hexadecimal digits");
        // Parsing as unsigned lets ids whose first digit is 8 to f map to negative longs instead
        // of failing on overflow.
        long id = Long.parseUnsignedLong(value, 16);
        if (id == 0L) throw new IllegalArgumentException("Quest ID must be nonzero");
        return id;
    }

    public static boolean allows(
            boolean currentServerReady,
            UUID owner,
            long quest,
            Function<UUID, UUID> currentFtbTeam,
            BiPredicate<UUID, Long> completed
    ) {
        // Any missing precondition denies. Otherwise the owner is mapped to a team, a missing team
        // denies, and completion is tested against that team id rather than the player.
        if (!currentServerReady || owner == null || quest == 0L) return false;
        UUID team = currentFtbTeam.apply(owner);
        return team != null && completed.test(team, quest);
    }
}
