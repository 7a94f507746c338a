// Stand-in for TerraFirmaCraft's TFCAnimalProperties: what a TFC animal knows of its age, taming and hunger.
package net.dries007.tfc.common.entities.livestock;

public interface TFCAnimalProperties {
    Age getAgeType();

    float getFamiliarity();

    boolean isHungry();
}
