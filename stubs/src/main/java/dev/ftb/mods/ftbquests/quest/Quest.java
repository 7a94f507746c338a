// Stand-in for FTB Quests' Quest: a quest with its numeric id.
package dev.ftb.mods.ftbquests.quest;

public class Quest {
    public final long id;

    public Quest(long id) {
        this.id = id;
    }
}
