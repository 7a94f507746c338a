// Stand-in for TFMG's EngineGenerator: the generator upgrade; it turns the engine's work into electric power.
package com.drmangotea.tfmg.content.engines.upgrades.base;

import com.drmangotea.tfmg.content.engines.types.AbstractSmallEngineBlockEntity;

public class EngineGenerator extends EngineUpgrade {
    public int getVoltageGeneration(final AbstractSmallEngineBlockEntity engine) {
        return engine.rpm > 0.0F ? 230 : 0;
    }

    public float getPowerGeneration(final AbstractSmallEngineBlockEntity engine) {
        return engine.rpm * engine.engines.size() * 4.0F;
    }
}
