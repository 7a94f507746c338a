/*
 * Works out whether a TFMG small engine may feed energy to the grid and at what rate. outputRate
 * turns an engine's generator upgrade into a rate through connectionRate. online checks that the
 * engine, its controller and every listed member form one loaded, running, fuelled group on the
 * server.
 */
package brirevik.core.compat;

import com.drmangotea.tfmg.content.engines.types.AbstractSmallEngineBlockEntity;
import com.drmangotea.tfmg.content.engines.upgrades.base.EngineGenerator;
import com.drmangotea.tfmg.content.engines.upgrades.base.EngineUpgrade;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class TfmgEngineGrid {
    private TfmgEngineGrid() {}

    /**
     * Takes the lower of four per unit of voltage and 90% of stress, truncated. The voltage cap
     * keeps voltage times 4 within int range. Example: voltage 100 and stress 500 give min(400,
     * 450) = 400.
     */
    public static int connectionRate(int voltage, float stress) {
        if (voltage <= 0 || voltage > 536_870_911 || !Float.isFinite(stress) || stress <= 0.0F) return 0;
        return (int) Math.min(voltage * 4.0F, stress * 0.9F);
    }

    public static int outputRate(AbstractSmallEngineBlockEntity engine) {
        EngineUpgrade upgrade = engine.upgrade.orElse(null);
        // Engines without a generator upgrade export nothing.
        if (!(upgrade instanceof EngineGenerator generator)) return 0;
        return connectionRate(generator.getVoltageGeneration(engine), generator.getPowerGeneration(engine));
    }

    public static boolean online(AbstractSmallEngineBlockEntity engine) {
        Level level = engine.getLevel();
        if (level == null || level.isClientSide() || engine.isRemoved() || level.tickRateManager().isFrozen()
                || engine.controller == null || !level.hasChunkAt(engine.controller)) return false;
        if (!(level.getBlockEntity(engine.controller) instanceof AbstractSmallEngineBlockEntity controller)
                || controller.isRemoved() || !controller.getBlockPos().equals(controller.controller)) return false;
        // An engine that is not the controller must appear in its controller's engines list.
        if (controller != engine && !controller.engines.contains(engine.getBlockPos())) return false;

        // Any unloaded, missing or reassigned member takes the whole group offline.
        for (BlockPos position : controller.engines) {
            if (position == null || !level.hasChunkAt(position)) return false;
            BlockEntity member = level.getBlockEntity(position);
            if (!(member instanceof AbstractSmallEngineBlockEntity memberEngine) || memberEngine.isRemoved()
                    || !controller.getBlockPos().equals(memberEngine.controller)) return false;
        }
        return Float.isFinite(engine.rpm) && engine.rpm > 0.0F && Float.isFinite(controller.rpm) && controller.rpm > 0.0F
                && controller.canWork() && controller.validFuels().test(controller.fuelTank.getFluid());
    }
}
