/*
 * Checks that a Jade fluid view of water carrying a Thirst purity component is labelled with the
 * purity text wrapped around the water name, while water with an empty component patch keeps the
 * plain water name.
 */
package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.*;

import brirevik.core.TestHost;
import dev.ghen.thirst.api.purity.WaterPurity;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.material.Fluids;
import org.junit.jupiter.api.Test;
import snownee.jade.api.fluid.JadeFluidObject;
import snownee.jade.api.view.FluidView;

class ThirstJadeLabelTest {
    @Test
    void purityLabelOnJadeFluidView() {
        // The host is started first so the registries and the hook that relabels the view exist
        // before the component and view are built.
        TestHost.host();
        final var pure = DataComponentPatch.builder().set(WaterPurity.PURITY, 3).build();
        // 500 of a 1000 capacity only fills the view; the assertion compares the resulting name
        // alone.
        final var view = FluidView.readDefault(new JadeFluidObject(Fluids.WATER, 500, pure), 1000);
        assertEquals(Component.translatable("tooltip.brirevik.thirst.purity", WaterPurity.getPurityText(3),
                Component.translatable("fluid.minecraft.water")), view.fluidName);
        // The EMPTY patch sets no purity, so no wrapping is expected.
        final var plain = FluidView.readDefault(new JadeFluidObject(Fluids.WATER, 500, DataComponentPatch.EMPTY), 1000);
        assertEquals(Component.translatable("fluid.minecraft.water"), plain.fluidName);
    }
}
