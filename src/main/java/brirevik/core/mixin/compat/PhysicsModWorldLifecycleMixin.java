/*
 * When the physics mod's server object is constructed, registers two NeoForge listeners that prune
 * its per-level fallingBlocks map. Entries are dropped when their level unloads, or when the
 * server they belong to stops.
 */
package brirevik.core.mixin.compat;

@org.spongepowered.asm.mixin.Mixin(
        targets = "net.diebuddies.physics.ServerPhysicsMod", remap = false)
public abstract class PhysicsModWorldLifecycleMixin {
    @org.spongepowered.asm.mixin.Shadow
    private java.util.Map<net.minecraft.world.level.Level, ?> fallingBlocks;

    @org.spongepowered.asm.mixin.injection.Inject(method = "<init>",
            at = @org.spongepowered.asm.mixin.injection.At("TAIL"))
    private void brirevik$releaseStoppedWorlds(
            org.spongepowered.asm.mixin.injection.callback.CallbackInfo callback) {
        // Removes the entry keyed by the unloading level; a level that is not in the map changes
        // nothing.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(
                net.neoforged.neoforge.event.level.LevelEvent.Unload.class,
                event -> fallingBlocks.remove(event.getLevel()));
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(
                net.neoforged.neoforge.event.server.ServerStoppedEvent.class, event -> {
                    // The removed count is the size before minus the size after, so 5 entries
                    // falling to 2 logs 3. Only server levels of the stopped server are dropped,
                    // and nothing is logged when none matched.
                    var removed = fallingBlocks.size();
                    fallingBlocks.keySet().removeIf(level -> level instanceof net.minecraft.server.level.ServerLevel world
                            && world.getServer() == event.getServer());
                    removed -= fallingBlocks.size();
                    if (removed != 0) brirevik.core.Createch2Core.LOGGER.info(
                            "[Createch 2 Core] Physics Mod released {} stopped-world cache entries", removed);
                });
    }
}
