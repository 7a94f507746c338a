// Stand-in for TerraFirmaCraft's IFood: the food state of a stack.
package net.dries007.tfc.common.component.food;

import java.util.List;

public interface IFood {
    long getCreationDate();

    FoodData getData();

    List<FoodTrait> getTraits();

    boolean isRotten();
}
