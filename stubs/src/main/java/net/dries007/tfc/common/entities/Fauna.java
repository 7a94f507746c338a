// Stand-in for TFC's Fauna: where an animal may live, loaded by id (tfc/fauna data).
package net.dries007.tfc.common.entities;

import net.dries007.tfc.util.data.DataManager;
import net.dries007.tfc.world.placement.ClimatePlacement;

public record Fauna(ClimatePlacement climate) {
    public static final DataManager<Fauna> MANAGER = new DataManager<>("fauna");
}
