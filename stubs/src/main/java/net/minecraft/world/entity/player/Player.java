// Stand-in for Minecraft's Player: a living entity with a game mode and on-screen messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();

    protected Player(final Level level) {
        super(level);
    }

    private final Abilities abilities = new Abilities();
    private net.minecraft.world.food.FoodData foodData = new net.minecraft.world.food.FoodData();

    public net.minecraft.world.food.FoodData getFoodData() {
        return foodData;
    }

    /** Replaces the player's food data, as TerraFirmaCraft does with its own. */
    public void setFoodData(final net.minecraft.world.food.FoodData foodData) {
        this.foodData = foodData;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public abstract boolean isCreative();

    public abstract boolean isSpectator();

    /** Shows a chat line, or with overlay true the text above the hotbar; there is no screen here. */
    public void displayClientMessage(final Component message, final boolean overlay) {
    }

    public int totalExperience;

    public void giveExperiencePoints(final int amount) {
        this.totalExperience += amount;
    }

    private final java.util.List<Component> systemMessages = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void sendSystemMessage(final Component message) {
        this.systemMessages.add(message);
    }

    public java.util.List<Component> systemMessages() {
        return this.systemMessages;
    }
}
