/*
 * Post-processes the energy container a GregTech solar panel cover reports. The container is
 * passed through only when EeGridIntakePolicy.outlet accepts the machine at the cover's position;
 * otherwise null is returned, so the cover has no container to feed.
 */
package brirevik.core.mixin.compat;

@org.spongepowered.asm.mixin.Mixin(value = com.gregtechceu.gtceu.common.cover.CoverSolarPanel.class, remap = false)
public abstract class GtSolarGridMixin {
    @com.llamalad7.mixinextras.injector.ModifyReturnValue(method = "getEnergyContainer()Lcom/gregtechceu/gtceu/api/capability/IEnergyContainer;",
            at = @org.spongepowered.asm.mixin.injection.At("RETURN"), require = 1, expect = 1, allow = 1)
    private com.gregtechceu.gtceu.api.capability.IEnergyContainer brirevik$solarThroughGrid(
            com.gregtechceu.gtceu.api.capability.IEnergyContainer ordinary) {
        if (ordinary == null) return null;
        var cover = (com.gregtechceu.gtceu.api.cover.CoverBehavior) (Object) this;
        var holder = cover.coverHolder;
        var level = holder.getLevel();
        // A missing level or an unloaded chunk yields null, and the chunk is not loaded just to
        // look up the machine.
        if (level == null || !level.hasChunkAt(holder.getPos())) return null;
        var machine = com.gregtechceu.gtceu.api.machine.MetaMachine.getMachine(level, holder.getPos());
        return machine != null && brirevik.core.compat.EeGridIntakePolicy.outlet(machine)
                ? ordinary : null;
    }
}
