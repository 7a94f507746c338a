// Stand-in for FTB Quests' Task: something a quest asks for, up to a maximum progress.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.QuestObjectBase;
import net.minecraft.network.chat.Component;

public abstract class Task extends QuestObjectBase {
    protected Task(final long id) {
        super(id);
    }

    public long getMaxProgress() {
        return 1L;
    }

    @Override
    protected Component getAltTitle() {
        return Component.translatable("ftbquests.task." + getClass().getSimpleName());
    }
}
