// Stand-in for Minecraft's References: the data kinds its data fixers know.
package net.minecraft.util.datafix.fixes;

import com.mojang.datafixers.DSL;

public final class References {
    public static final DSL.TypeReference STRUCTURE = () -> "structure";
    public static final DSL.TypeReference BLOCK_ENTITY = () -> "block_entity";

    private References() {
    }
}
