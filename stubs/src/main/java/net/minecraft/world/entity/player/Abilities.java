// Stand-in for Minecraft's Abilities: what a player may do (flying and the like).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;
}
