// Stand-in for Minecraft's DamageSources: the common damage sources of a level.
package net.minecraft.world.damagesource;

public class DamageSources {
    private final DamageSource generic = new DamageSource("generic");

    public DamageSource generic() {
        return generic;
    }
}
