/*
 * Stores pressure data under a prefixed key, so it never collides with the native key it belongs
 * to. For example, a native key "Tanks" becomes "Createch2PressureTanks".
 */
package brirevik.core.compat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/** Keeps native data and Createch's pressure data in disjoint NBT keys. */
public final class VatNbtCompatibility {
    private VatNbtCompatibility() {}

    public static String pressureKey(String nativeKey) { return "Createch2Pressure" + nativeKey; }

    public static ListTag pressureContents(CompoundTag root, String nativeKey) {
        String wrapped = pressureKey(nativeKey);
        if (root.contains(wrapped)) return root.getList(wrapped, Tag.TAG_COMPOUND);
        ListTag legacy = root.getList(nativeKey, Tag.TAG_COMPOUND);
        // Without the prefixed key, a legacy native list is accepted only when it has exactly one
        // entry whose TankContent has no Fluid. Anything else yields an empty list.
        return legacy.size() == 1 && !legacy.getCompound(0).getCompound("TankContent").contains("Fluid") ? legacy : new ListTag();
    }

    public static boolean hasWrappedFluid(CompoundTag root, String key) { return root.contains(key, Tag.TAG_COMPOUND); }
}
