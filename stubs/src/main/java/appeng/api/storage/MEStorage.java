// Stand-in for AE2's MEStorage: a store of keys and amounts.
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;

public interface MEStorage {
    long insert(AEKey what, long amount, Actionable mode);

    long extract(AEKey what, long amount, Actionable mode);
}
