// Stand-in for TerraFirmaCraft's FarmlandBlockEntity: farmland's nutrients and stored water.
package net.dries007.tfc.common.blockentities;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class FarmlandBlockEntity extends BlockEntity implements IFarmland {
    /** Stored water lost per game tick. */
    private static final float EVAPORATION_PER_TICK = 0.0001F;

    private final Map<NutrientType, Float> nutrients = new EnumMap<>(NutrientType.class);
    private float additionalWater;
    private long lastWaterTick = -1L;

    public FarmlandBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public float getNutrient(final NutrientType type) {
        return nutrients.getOrDefault(type, 0F);
    }

    /**
     * Stores any value as given, while TerraFirmaCraft clamps each nutrient to between 0 and 1.
     */
    @Override
    public void setNutrient(final NutrientType type, final float value) {
        nutrients.put(type, value);
    }

    @Override
    public float getAdditionalWater() {
        return additionalWater;
    }

    @Override
    public void addAdditionalWater(final float amount) {
        additionalWater += amount;
    }

    @Override
    public void waterTick() {
        final long now = getLevel() == null ? 0L : getLevel().getGameTime();
        if (lastWaterTick >= 0L && now > lastWaterTick) {
            additionalWater = Math.max(0F, additionalWater - (now - lastWaterTick) * EVAPORATION_PER_TICK);
        }
        lastWaterTick = now;
    }

    public enum NutrientType {
        NITROGEN, PHOSPHOROUS, POTASSIUM;

        public static final List<NutrientType> VALUES = List.of(values());
    }
}
