/*
 * Decides, once per tick, whether quest data must be scanned again. It records the world, file,
 * team, lock flag, language and revision from the last scan and asks for a new scan when any of
 * them differs, or after FALLBACK_TICKS calls without a scan. Callers call shouldScan, then
 * scanned after scanning, and clear to forget all recorded state.
 */
package brirevik.core.compat.client;

final class FtbQuestRefreshGate {
    static final int FALLBACK_TICKS = 20;

    private Object world;
    private Object file;
    private Object team;
    private boolean locked;
    private String language = "";
    private long revision = -1L;
    private int ticksSinceScan;

    boolean shouldScan(
        Object world,
        Object file,
        Object team,
        boolean locked,
        String language,
        long revision
    ) {
        // The counter stops at FALLBACK_TICKS, so it cannot overflow; after scanned resets it to
        // 0, the twentieth call raises it to 20 and returns true, and every later call stays true
        // until the next scanned.
        if (ticksSinceScan < FALLBACK_TICKS) {
            ticksSinceScan++;
        }

        return requiresRebuild(world, file, team, locked, language, revision)
            || ticksSinceScan >= FALLBACK_TICKS;
    }

    boolean requiresRebuild(
        Object world,
        Object file,
        Object team,
        boolean locked,
        String language,
        long revision
    ) {
        // World, file and team are compared by reference, language by equals; after construction
        // or clear they are null, so any non-null argument counts as a change.
        return this.world != world
            || this.file != file
            || this.team != team
            || this.locked != locked
            || languageChanged(language)
            || this.revision != revision;
    }

    boolean languageChanged(String language) {
        return !this.language.equals(language);
    }

    void scanned(
        Object world,
        Object file,
        Object team,
        boolean locked,
        String language,
        long revision
    ) {
        this.world = world;
        this.file = file;
        this.team = team;
        this.locked = locked;
        this.language = language;
        this.revision = revision;
        ticksSinceScan = 0;
    }

    /**
     * Resets to the initial values so the next check behaves as it did for the very first scan.
     */
    void clear() {
        world = null;
        file = null;
        team = null;
        locked = false;
        language = "";
        revision = -1L;
        ticksSinceScan = 0;
    }
}
