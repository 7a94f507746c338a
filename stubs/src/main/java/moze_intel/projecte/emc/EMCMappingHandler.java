// Stand-in for ProjectE's EMCMappingHandler: holds the EMC value of each item variant.
package moze_intel.projecte.emc;

import it.unimi.dsi.fastutil.objects.Object2LongMap;
import it.unimi.dsi.fastutil.objects.Object2LongOpenHashMap;
import moze_intel.projecte.api.ItemInfo;

public final class EMCMappingHandler {
    private static final Object2LongMap<ItemInfo> EMC = new Object2LongOpenHashMap<>();

    private EMCMappingHandler() {
    }

    public static int updateEmcValues(final Object2LongMap<ItemInfo> values) {
        synchronized (EMC) {
            EMC.clear();
            values.object2LongEntrySet().forEach(entry -> {
                if (entry.getLongValue() > 0) EMC.put(entry.getKey(), entry.getLongValue());
            });
            return EMC.size();
        }
    }

    public static long getEmcValue(final ItemInfo info) {
        synchronized (EMC) {
            return EMC.getLong(info);
        }
    }
}
