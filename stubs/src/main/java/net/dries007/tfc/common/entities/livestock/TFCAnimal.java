// Stand-in for TerraFirmaCraft's TFCAnimal: a livestock mob with an age, a familiarity with players and hunger.
package net.dries007.tfc.common.entities.livestock;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class TFCAnimal extends PathfinderMob implements TFCAnimalProperties {
    private Age age = Age.ADULT;
    private float familiarity;
    private boolean hungry;

    public TFCAnimal(final Level level) {
        super(level);
    }

    @Override
    public Age getAgeType() {
        return age;
    }

    public void setAge(final Age age) {
        this.age = age;
    }

    @Override
    public float getFamiliarity() {
        return familiarity;
    }

    public void setFamiliarity(final float familiarity) {
        this.familiarity = Math.clamp(familiarity, 0.0F, 1.0F);
    }

    @Override
    public boolean isHungry() {
        return hungry;
    }

    public void setHungry(final boolean hungry) {
        this.hungry = hungry;
    }
}
