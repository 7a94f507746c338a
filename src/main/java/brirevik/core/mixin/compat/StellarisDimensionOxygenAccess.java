/*
 * Exposes, for reading, the server level a Stellaris dimension oxygen manager belongs to and its
 * planetHasOxygen flag.
 */
package brirevik.core.mixin.compat;

@org.spongepowered.asm.mixin.Mixin(value = com.st0x0ef.stellaris.common.oxygen.DimensionOxygenManager.class,
        remap = false)
public interface StellarisDimensionOxygenAccess {
    @org.spongepowered.asm.mixin.gen.Accessor("level")
    net.minecraft.server.level.ServerLevel brirevik$getOwningLevel();

    @org.spongepowered.asm.mixin.gen.Accessor("planetHasOxygen")
    boolean brirevik$getPlanetHasOxygen();
}
