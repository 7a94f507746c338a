// Stand-in for AE2's InterfaceLogic: an ME interface keeps each storage slot stocked as its config slot asks:
// it plans the difference per slot, then imports from the network (or requests crafting) or exports the excess.
package appeng.helpers;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.storage.MEStorage;
import appeng.helpers.externalstorage.GenericStackInv;
import appeng.util.ConfigInventory;

public class InterfaceLogic {
    private final ConfigInventory config;
    private final ConfigInventory storage;
    private final GenericStack[] plannedWork;
    protected final IManagedGridNode mainNode;
    private final MultiCraftingTracker craftingTracker;

    public InterfaceLogic(final IManagedGridNode mainNode, final int slots, final long maxAmount) {
        this.mainNode = mainNode;
        this.config = new ConfigInventory(GenericStackInv.Mode.CONFIG_STACKS, slots, maxAmount);
        this.storage = new ConfigInventory(GenericStackInv.Mode.STORAGE, slots, maxAmount);
        this.plannedWork = new GenericStack[slots];
        this.craftingTracker = new MultiCraftingTracker(slots);
    }

    public ConfigInventory getConfig() {
        return config;
    }

    public ConfigInventory getStorage() {
        return storage;
    }

    public GenericStack getPlannedWork(final int slot) {
        return plannedWork[slot];
    }

    /** Whether the key may go into the storage slot: what the config slot names, anything when it names nothing. */
    public boolean isAllowedInStorageSlot(final int slot, final AEKey what) {
        if (slot < config.size()) {
            final AEKey configured = config.getKey(slot);
            return configured == null || configured.equals(what);
        }
        return true;
    }

    private boolean storedRequestEquals(final AEKey request, final AEKey actual) {
        return request.equals(actual);
    }

    /** Plans the slot: export what is stored but not asked for, else import or export the difference. */
    public void updatePlan(final int slot) {
        final AEKey request = config.getKey(slot);
        final AEKey stored = storage.getKey(slot);
        if (stored != null && (request == null || !storedRequestEquals(request, stored))) {
            plannedWork[slot] = new GenericStack(stored, -storage.getAmount(slot));
        } else if (request != null) {
            final long difference = config.getAmount(slot) - storage.getAmount(slot);
            plannedWork[slot] = difference == 0 ? null : new GenericStack(request, difference);
        } else {
            plannedWork[slot] = null;
        }
    }

    /** Carries out part of a slot's plan: exports (negative amount) or imports (from storage, else crafting). */
    public boolean tryUsePlan(final int slot, final AEKey what, final int amount) {
        final IGrid grid = mainNode.getGrid();
        if (grid == null) {
            return false;
        }
        final MEStorage network = grid.getStorageService().getInventory();
        if (amount < 0) {
            final long exported = network.insert(what, -amount, Actionable.MODULATE);
            storage.setStack(slot, storage.getAmount(slot) - exported <= 0 ? null
                    : new GenericStack(what, storage.getAmount(slot) - exported));
            return exported > 0;
        }
        final long fits = storage.insert(slot, what, amount, Actionable.SIMULATE);
        if (fits > 0 && acquireFromNetwork(grid.getEnergyService(), network, slot, what, fits)) {
            return true;
        }
        return handleCrafting(slot, what, amount);
    }

    private boolean acquireFromNetwork(final IEnergyService energy, final MEStorage network, final int slot,
            final AEKey what, final long amount) {
        // AE2's powered extraction: each unit moved costs one AE of the grid's power.
        final long powered = Math.min(amount, (long) energy.extractAEPower(amount));
        final long extracted = powered <= 0 ? 0 : network.extract(what, powered, Actionable.MODULATE);
        if (extracted <= 0) {
            return false;
        }
        storage.insert(slot, what, extracted, Actionable.MODULATE);
        return true;
    }

    /** Starts a crafting job for the shortfall, unless one already runs for the slot. */
    private boolean handleCrafting(final int slot, final AEKey what, final long amount) {
        if (craftingTracker.isBusy(slot)) {
            return false;
        }
        craftingTracker.beginJob(slot);
        return true;
    }
}
