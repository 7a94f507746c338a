/*
 * Checks a bytecode rewrite of Entity.canCollideWith in two ways. On the loaded Entity, a
 * ragdolled player stops colliding with a collidable entity and collides again once the ragdoll
 * ends. On an unmodified copy of Entity read from the class path, the plugin's postApply leaves
 * the method's instructions untouched and logs that it kept the original behavior. A
 * java.util.logging handler records each message from the "brirevik.core" logger so that both
 * outcomes can be asserted.
 */
package brirevik.core.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.*;

import brirevik.core.TestHost;
import brirevik.core.mixin.Createch2MixinConfigPlugin;
import dev.leo.sableplayerragdoll.api.RagdollAPI;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

class CollisionRewriteClientTest {
    /** The plugin logs through System.Logger (java.util.logging), caught from before Entity loads. */
    private static final Logger LOGGER = Logger.getLogger("brirevik.core");
    /**
     * Copy-on-write, so records published from any thread can be added while a test reads the
     * list.
     */
    private static final List<String> LOG = new CopyOnWriteArrayList<>();

    static {
        // Registered in the static initializer, ahead of any test code that touches Entity, so the
        // message logged when Entity is transformed is already captured.
        LOGGER.addHandler(new StreamHandler() {
            @Override
            public void publish(final LogRecord record) {
                LOG.add(record.getMessage());
            }
        });
    }

    @Test
    void ragdollGuardIsInlinedOrEntityLeftAsItWas() throws Exception {
        TestHost.host();
        Entities.check();
        assertTrue(LOG.contains("Applied the allocation-free Sable Ragdolls collision guard"), LOG::toString);
        // Entity as on disk, before any mixin, has no ragdoll handler to match.
        final var entity = new ClassNode();
        // Reads the raw class bytes rather than the loaded class, so no mixin has touched this
        // copy of canCollideWith.
        new ClassReader(ClassLoader.getSystemResourceAsStream("net/minecraft/world/entity/Entity.class")).accept(entity, 0);
        final var method = entity.methods.stream().filter(m -> m.name.equals("canCollideWith")).findFirst().orElseThrow();
        final int size = method.instructions.size();
        new Createch2MixinConfigPlugin().postApply("net.minecraft.world.entity.Entity", entity,
                "brirevik.core.mixin.compat.client.EntityCollisionMarker", null);
        // An unchanged instruction count shows that postApply inserted nothing when its pattern
        // was absent.
        assertEquals(size, method.instructions.size());
        assertTrue(LOG.contains("Sable Ragdolls collision guard did not match; original behavior retained"));
    }

    /** Loaded on first call, so Entity loads after the log handler is in place. */
    private static final class Entities {
        static void check() {
            // Anonymous subclass that always reports itself collidable, so only the player's
            // ragdoll state decides canCollideWith.
            final Entity boat = new Entity(null) {
                @Override
                public boolean canBeCollidedWith() {
                    return true;
                }
            };
            final ServerPlayer player = new ServerPlayer(null);
            // Expected sequence is true before the ragdoll, false while ragdolled, and true again
            // after endRagdoll, so the guard follows the ragdoll state in both directions.
            assertTrue(player.canCollideWith(boat));
            RagdollAPI.ragdoll(player);
            assertFalse(player.canCollideWith(boat));
            RagdollAPI.endRagdoll(player);
            assertTrue(player.canCollideWith(boat));
        }
    }
}
