// Stand-in for TerraFirmaCraft's FoodComponent: the immutable food state stored on a stack (data, traits, date).
package net.dries007.tfc.common.component.food;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Objects;

public final class FoodComponent implements IFood {
    public static final Codec<FoodComponent> CODEC = RecordCodecBuilder.create(i -> i.group(
            FoodData.CODEC.fieldOf("food").forGetter(FoodComponent::getData),
            FoodTrait.CODEC.listOf().fieldOf("traits").forGetter(FoodComponent::getTraits),
            Codec.LONG.fieldOf("creation_date").forGetter(FoodComponent::getCreationDate)
    ).apply(i, FoodComponent::new));

    private final FoodData food;
    private final List<FoodTrait> traits;
    private long creationDate;

    public FoodComponent(final FoodData food, final List<FoodTrait> traits, final long creationDate) {
        this.food = food;
        this.traits = List.copyOf(traits);
        this.creationDate = creationDate;
    }

    FoodComponent with(final long date) {
        return new FoodComponent(food, traits, date);
    }

    FoodComponent withTraits(final List<FoodTrait> newTraits) {
        return new FoodComponent(food, newTraits, creationDate);
    }

    FoodComponent withData(final FoodData data) {
        return new FoodComponent(data, traits, creationDate);
    }

    /** The component as it is kept on a stack: an unknown date becomes the current calendar tick. */
    public FoodComponent sanitize() {
        return creationDate == FoodCapability.UNKNOWN_CREATION_DATE ? with(FoodCapability.calendarTick()) : this;
    }

    @Override
    public long getCreationDate() {
        return creationDate;
    }

    @Override
    public FoodData getData() {
        return food;
    }

    @Override
    public List<FoodTrait> getTraits() {
        return traits;
    }

    @Override
    public boolean isRotten() {
        // Only the rotten marker date counts as rotten in this stub, unlike TerraFirmaCraft, which
        // also treats food as rotten once its decay, counted from the creation date, has run past
        // the calendar.
        return creationDate == FoodCapability.ROTTEN_DATE;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof FoodComponent that && creationDate == that.creationDate && food.equals(that.food)
                && traits.equals(that.traits);
    }

    @Override
    public int hashCode() {
        return Objects.hash(food, traits, creationDate);
    }

    @Override
    public String toString() {
        return "Food{" + food.hunger() + ", " + traits + ", " + creationDate + "}";
    }
}
