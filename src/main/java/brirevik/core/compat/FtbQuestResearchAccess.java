/*
 * Answers, on the server only, whether a quest id counts as completed for a player's team. It
 * returns false whenever the quest file, the team manager or the quest is unavailable.
 */
package brirevik.core.compat;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;

import java.util.UUID;

import net.minecraft.world.level.Level;

public final class FtbQuestResearchAccess {
   private FtbQuestResearchAccess() {
   }

   public static boolean completed(Level level, UUID owner, long questId) {
      if (level == null || level.isClientSide() || level.getServer() == null) {
         return false;
      }

      ServerQuestFile file = ServerQuestFile.getInstance().orElse(null);
      FTBTeamsAPI.API api = FTBTeamsAPI.api();
      // The identity checks against level.getServer() reject a quest file or team manager that
      // belongs to another server instance, and a quest file that is still loading counts as not
      // completed.
      if (file == null || file.server != level.getServer() || file.isLoading() || api == null || !api.isManagerLoaded()) {
         return false;
      }

      TeamManager manager = api.getManager();
      if (manager == null || manager.getServer() != level.getServer()) {
         return false;
      }

      Quest quest = file.getQuest(questId);
      if (quest == null) {
         return false;
      }

      // The decision is handed to QuestCompletionPolicy with two lookups: the player's team id,
      // which is null when the player has no team, and whether that team's data marks the quest
      // done, where a team with no data counts as not done.
      return QuestCompletionPolicy.allows(
         true,
         owner,
         questId,
         player -> manager.getTeamForPlayerID(player).map(Team::getId).orElse(null),
         (team, id) -> {
            TeamData data = file.getNullableTeamData(team);
            return data != null && data.isCompleted(quest);
         }
      );
   }
}
