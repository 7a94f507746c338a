/*
 * Checks three Backpacked augments on one server player, equipping a fresh backpack inventory for
 * each. The immortal augment records a save when a backpacked totem protects the player from
 * death. The reforge augment spends a picked-up experience orb on mending damaged tools, and the
 * quiverlink augment takes ammo from the backpack.
 */
package brirevik.core.compat;

import brirevik.core.TestHost;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mrcrayfish.backpacked.BackpackHelper;
import com.mrcrayfish.backpacked.common.augment.AugmentHandler;
import com.mrcrayfish.backpacked.common.augment.impl.*;
import com.mrcrayfish.backpacked.inventory.BackpackInventory;
import java.util.Map;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class BackpackedCompatTest {
    @Test
    void totemMendingAndQuiverDebits() {
        final var player = new ServerPlayer(HFixture.level(Level.OVERWORLD));
        final var totems = new BackpackInventory(1);
        final var totem = new ItemStack(Items.TOTEM_OF_UNDYING);
        totems.setItem(0, totem);
        player.setItemSlot(EquipmentSlot.MAINHAND, totem);
        BackpackHelper.equip(player, totems, new ImmortalAugment());
        player.checkTotemDeathProtection(null);
        assertEquals(1, totems.saves());

        // Registers a mending enchantment so the holder lookup below can resolve it.
        TestHost.entry(BuiltInRegistries.ENCHANTMENT, "minecraft:mending", () -> new Enchantment(1));
        final var mending = player.level().holderLookup(net.minecraft.core.registries.Registries.ENCHANTMENT)
                .getOrThrow(Enchantments.MENDING);
        final var tool = TestHost.entry(BuiltInRegistries.ITEM, "brirevik:test_tool", () -> new Item(new Item.Properties()
                .component(DataComponents.MAX_DAMAGE, 200).component(DataComponents.MAX_STACK_SIZE, 1)
                .component(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(mending, 1)))));
        final var a = new ItemStack(tool);
        final var b = new ItemStack(tool);
        // Damage values of 5 and 100 on tools with a maximum damage of 200 give two repair targets
        // of different sizes.
        a.setDamageValue(5);
        b.setDamageValue(100);
        final var tools = new BackpackInventory(2);
        tools.setItem(0, a);
        tools.setItem(1, b);
        BackpackHelper.equip(player, tools, new ReforgeAugment());
        final var orb = new ExperienceOrb(player.level(), 10);
        orb.playerTouch(player);
        AugmentHandler.onPlayerPickupExperienceOrb(player, orb);
        // Expected: tool a fully repaired, tool b down from 100 to 84, no experience left to the
        // player, and nothing further handled by the later pickup call.
        assertEquals(java.util.List.of(0, 84, 0, 0), java.util.List.of(a.getDamageValue(), b.getDamageValue(),
                player.totalExperience, AugmentHandler.handled()));

        final var quiver = new BackpackInventory(1);
        quiver.setItem(0, new ItemStack(Items.APPLE, 4));
        BackpackHelper.equip(player, quiver, new QuiverlinkAugment());
        // Using one apple from the backpack slot as ammo must leave three apples and bring saves()
        // to 1.
        ProjectileWeaponItem.useAmmo(ItemStack.EMPTY, quiver.getItem(0), player, false);
        assertEquals(java.util.List.of(3, 1), java.util.List.of(quiver.getItem(0).getCount(), quiver.saves()));
    }
}
