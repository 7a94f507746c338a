// Stand-in for Geo Resonance's CreateGeoResonanceMod: lists the available seismic modules in its creative tab.
package net.goldskinmc.creategeoresonance;

import java.util.ArrayList;
import java.util.List;
import net.goldskinmc.creategeoresonance.seismic.SeismicModuleType;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public class CreateGeoResonanceMod {
    public final List<SeismicModuleType> listed = new ArrayList<>();

    public void onBuildCreativeTab(final BuildCreativeModeTabContentsEvent event) {
        for (final SeismicModuleType type : SeismicModuleType.values()) {
            if (type.isAvailable()) listed.add(type);
        }
    }
}
