// Stand-in for Minecraft's ExperienceOrb: experience that a touching player picks up, first mending their gear.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(final Level level, final int value) {
        super(level);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void playerTouch(final Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            final int left = repairPlayerItems(serverPlayer, value);
            if (left > 0) player.giveExperiencePoints(left);
        }
    }

    /**
     * Spends the XP repairing the first damaged mending item the player wears or holds (vanilla picks one at
     * random), then whatever is left on the next; returns the XP no item took.
     */
    private int repairPlayerItems(final ServerPlayer player, final int amount) {
        final net.minecraft.world.item.enchantment.Enchantment mending = player.level().registryAccess()
                .<net.minecraft.world.item.enchantment.Enchantment>registry(net.minecraft.core.registries.Registries.ENCHANTMENT)
                .map(registry -> registry.get(net.minecraft.world.item.enchantment.Enchantments.MENDING.location()))
                .orElse(null);
        if (mending == null) {
            return amount;
        }
        for (final EquipmentSlot slot : EquipmentSlot.values()) {
            final net.minecraft.world.item.ItemStack stack = player.getItemBySlot(slot);
            if (!stack.isDamaged() || stack.getEnchantments().getLevel(net.minecraft.core.Holder.direct(mending)) <= 0) {
                continue;
            }
            final int durability = net.minecraft.world.item.enchantment.EnchantmentHelper.modifyDurabilityToRepairFromXp(
                    player.serverLevel(), stack, (int) (amount * stack.getXpRepairRatio()));
            final int repaired = Math.min(durability, stack.getDamageValue());
            stack.setDamageValue(stack.getDamageValue() - repaired);
            if (repaired > 0) {
                final int left = amount - repaired * amount / durability;
                return left > 0 ? repairPlayerItems(player, left) : 0;
            }
            return 0;
        }
        return amount;
    }
}
