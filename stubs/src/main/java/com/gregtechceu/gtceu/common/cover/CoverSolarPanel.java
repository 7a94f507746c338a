// Stand-in for GregTech CEu's CoverSolarPanel: a cover that feeds EU into the energy container of the machine under it.
package com.gregtechceu.gtceu.common.cover;

import com.gregtechceu.gtceu.api.capability.GTCapabilityHelper;
import com.gregtechceu.gtceu.api.capability.ICoverable;
import com.gregtechceu.gtceu.api.capability.IEnergyContainer;
import com.gregtechceu.gtceu.api.cover.CoverBehavior;
import net.minecraft.core.Direction;

public class CoverSolarPanel extends CoverBehavior {
    public CoverSolarPanel(final ICoverable coverHolder, final Direction attachedSide) {
        super(coverHolder, attachedSide);
    }

    public IEnergyContainer getEnergyContainer() {
        return GTCapabilityHelper.getEnergyContainer(coverHolder.getLevel(), coverHolder.getPos(), attachedSide);
    }
}
