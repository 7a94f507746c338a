/*
 * Checks the bridge from FTB Quests to EMI. With a client level, player and quest file in place,
 * one client tick turns the visible quest into EMI information pages, skips the quest hidden from
 * recipe mods, and logs the counts. Logging out then restores EMI's own recipe manager.
 */
package brirevik.core.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import brirevik.core.TestHost;
import brirevik.core.compat.client.FtbQuestEmiBridge;
import dev.emi.emi.api.EmiApi;
import dev.emi.emi.registry.EmiRecipes;
import dev.ftb.mods.ftbquests.FTBQuests;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.quest.*;
import dev.ftb.mods.ftbquests.quest.task.ItemTask;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

class FtbQuestEmiClientTest {
    @Test
    void visibleQuestBecomesTwoEmiPages() {
        TestHost.host();
        final var level = new ClientLevel(ResourceKey.create(Registries.DIMENSION,
                ResourceLocation.withDefaultNamespace("overworld")), -64, 384, null);
        Minecraft.getInstance().level = level;
        Minecraft.getInstance().player = new LocalPlayer(level);
        final var file = ClientQuestFile.INSTANCE = new ClientQuestFile();
        file.selfTeamData = new TeamData(UUID.randomUUID());
        // Quest id -1 appears in page ids as ffffffffffffffff, its unsigned 64-bit hex form.
        final var quest = new Quest(-1L);
        // Seven item tasks. The assertions below expect two pages, the second listing all seven
        // tasks as inputs.
        for (int i = 0; i < 7; i++) quest.getTasks().add(new ItemTask(i + 1, new ItemStack(Items.COD), 4));
        final var hidden = new Quest(5L);
        hidden.hideFromRecipeMod = true;
        file.add(quest);
        file.add(hidden);
        assertSame(FtbQuestEmiBridge.INSTANCE, FTBQuests.getRecipeModHelper());
        // One client tick builds the EMI world view that the lookups below read.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        final var manager = EmiApi.getRecipeManager();
        final String page = "createch2core:ftb/quest/ffffffffffffffff/";
        assertNotNull(manager.getRecipe(ResourceLocation.parse(page + 0)));
        assertEquals(7, manager.getRecipe(ResourceLocation.parse(page + 1)).getInputs().size());
        // There is no third page, and hidden quest 5 has no page at all.
        assertNull(manager.getRecipe(ResourceLocation.parse(page + 2)));
        assertNull(manager.getRecipe(ResourceLocation.parse("createch2core:ftb/quest/5/0")));
        assertTrue(TestHost.log().contains("EMI world view: 1 visible quests, 2 information pages, 0 crates"));
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        // After logout, EmiApi hands back the base manager from EmiRecipes again.
        assertSame(EmiRecipes.manager, EmiApi.getRecipeManager());
    }
}
