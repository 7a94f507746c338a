// Stand-in for GregTech CEu's ConverterMachine: the EU <-> FE converter of a tier, holding its ConverterTrait.
package com.gregtechceu.gtceu.common.machine.electric;

import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.common.machine.trait.ConverterTrait;
import net.minecraft.core.Direction;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public class ConverterMachine extends MetaMachine {
    private final int tier;
    protected final ConverterTrait converterTrait;

    public ConverterMachine(final IMachineBlockEntity holder, final int tier, final int amps) {
        super(holder);
        this.tier = tier;
        this.converterTrait = new ConverterTrait(this, amps);
    }

    public int getTier() {
        return tier;
    }

    public ConverterTrait getConverterTrait() {
        return converterTrait;
    }

    public boolean isFeToEu() {
        return converterTrait.isFeToEu();
    }

    public void setFeToEu(final boolean feToEu) {
        converterTrait.setFeToEu(feToEu);
    }

    /**
     * Flips the mode without the chat message that GTCEu's converter sends the player on each
     * switch.
     */
    public ItemInteractionResult onSoftMalletClick(final Player player, final InteractionHand hand, final ItemStack tool,
            final Direction side, final BlockHitResult hit) {
        if (!isRemote()) {
            setFeToEu(!isFeToEu());
        }
        return ItemInteractionResult.SUCCESS;
    }
}
