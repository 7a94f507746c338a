// Stand-in for GregTech CEu's DataFixesInternalsImpl: runs the registered fixer from the data's version to the current one.
package com.gregtechceu.gtceu.api.datafixer;

import com.mojang.datafixers.DSL;
import com.mojang.serialization.Dynamic;

public class DataFixesInternalsImpl extends DataFixesInternals {
    private final DataFixerEntry entry;

    public DataFixesInternalsImpl(final DataFixerEntry entry) {
        this.entry = entry;
    }

    @Override
    public DataFixerEntry getFixerEntry() {
        return entry;
    }

    public <T> Dynamic<T> updateWithAllFixers(final DSL.TypeReference type, final Dynamic<T> current) {
        if (entry == null) {
            return current;
        }
        return entry.dataFixer().update(type, current, getModDataVersion(current), entry.currentVersion());
    }
}
