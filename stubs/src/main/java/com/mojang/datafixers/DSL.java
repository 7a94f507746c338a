// Stand-in for DataFixerUpper's DSL: only its TypeReference, the name of a kind of data to fix.
package com.mojang.datafixers;

public interface DSL {
    interface TypeReference {
        String typeName();
    }
}
