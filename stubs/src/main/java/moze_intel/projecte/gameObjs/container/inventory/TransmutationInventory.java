// Stand-in for ProjectE's TransmutationInventory: the player's EMC account behind the transmutation table.
package moze_intel.projecte.gameObjs.container.inventory;

import java.math.BigInteger;
import net.minecraft.world.entity.player.Player;

public class TransmutationInventory {
    public final Player player;
    private BigInteger emc = BigInteger.ZERO;

    public TransmutationInventory(final Player player) {
        this.player = player;
    }

    public void addEmc(final BigInteger value) {
        emc = emc.add(value);
    }

    public BigInteger getAvailableEmc() {
        return emc;
    }
}
