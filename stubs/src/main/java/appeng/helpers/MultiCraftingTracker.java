// Stand-in for AE2's MultiCraftingTracker: the crafting jobs a device (an interface) waits on, one per slot.
package appeng.helpers;

public class MultiCraftingTracker {
    private final boolean[] jobs;

    public MultiCraftingTracker(final int size) {
        this.jobs = new boolean[size];
    }

    public void beginJob(final int slot) {
        jobs[slot] = true;
    }

    public void jobDone(final int slot) {
        jobs[slot] = false;
    }

    public boolean isBusy(final int slot) {
        return jobs[slot];
    }
}
