// Stand-in for Minecraft's ArmorItem: an item worn in an armour slot.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(final Item.Properties properties) {
        super(properties);
    }
}
