// Stand-in for TerraFirmaCraft's CropBlockEntity: a crop's growth (1 = mature), yield and expiry.
package net.dries007.tfc.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CropBlockEntity extends BlockEntity {
    private float growth;
    private float yield;
    private float expiry;

    public CropBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    public float getGrowth() {
        return growth;
    }

    public void setGrowth(final float growth) {
        this.growth = growth;
    }

    public float getYield() {
        return yield;
    }

    public void setYield(final float yield) {
        this.yield = yield;
    }

    public float getExpiry() {
        return expiry;
    }

    public void setExpiry(final float expiry) {
        this.expiry = expiry;
    }
}
