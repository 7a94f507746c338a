// Stand-in for TFMG's EngineUpgrade: something fitted to a small engine.
package com.drmangotea.tfmg.content.engines.upgrades.base;

public abstract class EngineUpgrade {
}
