// Stand-in for JEG's GunClientEvents: its client tick, which reads the local player's held gun.
package ttv.migami.jeg.client;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class GunClientEvents {
    public static int ticked;

    private GunClientEvents() {
    }

    public static void onClientTick(final ClientTickEvent.Post event) {
        Minecraft.getInstance().player.getAbilities();
        ticked++;
    }
}
