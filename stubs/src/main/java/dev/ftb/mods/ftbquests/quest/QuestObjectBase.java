// Stand-in for FTB Quests' QuestObjectBase: a quest-file object with its id and title.
package dev.ftb.mods.ftbquests.quest;

import net.minecraft.network.chat.Component;

public abstract class QuestObjectBase {
    public final long id;
    public String rawTitle = "";

    protected QuestObjectBase(final long id) {
        this.id = id;
    }

    public Component getTitle() {
        return rawTitle.isEmpty() ? getAltTitle() : Component.literal(rawTitle);
    }

    protected Component getAltTitle() {
        return Component.translatable("ftbquests.unnamed");
    }
}
