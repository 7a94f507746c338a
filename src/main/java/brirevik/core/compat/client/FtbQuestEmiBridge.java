/*
 * Connects FTB Quests to EMI, acting both as FTB Quests' recipe-mod helper and as an EMI plugin,
 * and does nothing unless FTB Quests holds this exact instance as its helper. FTB Quests change
 * callbacks only bump a revision counter. On each client tick, when the refresh gate sees changed
 * inputs, the visible quests and loot crate stacks are collected and a new snapshot is built by
 * FtbQuestEmiEntries. That snapshot is shared through static volatile fields and read by register
 * and decorate. When EMI's indexed crates or world lag behind the snapshot for 20 ticks, an EMI
 * reload runs register again.
 */
package brirevik.core.compat.client;

import brirevik.core.Createch2Core;

import dev.architectury.fluid.FluidStack;
import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipeManager;
import dev.emi.emi.api.stack.Comparison;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.config.EmiConfig;
import dev.emi.emi.runtime.EmiFavorites;
import dev.emi.emi.runtime.EmiPersistentData;
import dev.emi.emi.runtime.EmiReloadManager;
import dev.ftb.mods.ftblibrary.config.Tristate;
import dev.ftb.mods.ftblibrary.ui.input.Key;
import dev.ftb.mods.ftbquests.FTBQuests;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.integration.RecipeModHelper;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestObjectBase;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.loot.LootCrate;
import dev.ftb.mods.ftbquests.registry.ModDataComponents;
import dev.ftb.mods.ftbquests.registry.ModItems;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(value = Dist.CLIENT, modid = "createch2core")
@EmiEntrypoint
public final class FtbQuestEmiBridge implements RecipeModHelper, EmiPlugin {
   /**
    * ownsHelper compares by identity, so only this object being FTB Quests' helper enables the
    * plugin, the decorator and the tick logic.
    */
   public static final FtbQuestEmiBridge INSTANCE = new FtbQuestEmiBridge();

   /**
    * Every FTB Quests refresh callback increments this, and onTick passes the value to the refresh
    * gate so that a new value can cause a rescan.
    */
   private static final AtomicLong revisions = new AtomicLong();
   /**
    * Written only by onTick and clear; volatile so a reader on another thread sees the latest
    * reference.
    */
   private static volatile FtbQuestEmiEntries.Snapshot snapshot =
      FtbQuestEmiEntries.Snapshot.EMPTY;
   /**
    * The crates and world that EMI's index was last built from; onTick compares them with the
    * snapshot to decide whether a reload is due, and the weak reference keeps an old level from
    * being held.
    */
   private static volatile List<ItemStack> indexedCrates = List.of();
   private static volatile WeakReference<ClientLevel> indexedWorld = new WeakReference<>(null);
   /**
    * The last wrapper handed out, held weakly and reused while it still matches.
    */
   private static volatile WeakReference<FtbQuestEmiManager> decorated = new WeakReference<>(null);
   private static final FtbQuestRefreshGate refreshGate = new FtbQuestRefreshGate();
   private static List<Quest> lastVisible = List.of();
   private static int indexQuietTicks;
   private static boolean loggedSnapshot;

   public static boolean ownsHelper() {
      return FTBQuests.getRecipeModHelper() == INSTANCE;
   }

   @Override
   public void register(EmiRegistry registry) {
      // With another helper in charge, nothing is registered and EMI's own index stays as it is.
      if (!ownsHelper()) return;

      // Read once so the categories, the removal and the additions below all use one snapshot even
      // if a tick replaces it meanwhile.
      var current = snapshot;
      registry.addCategory(FtbQuestEmiEntries.QUESTS);
      registry.addCategory(FtbQuestEmiEntries.LOOT);

      // Loot crates are compared by their loot crate data component, so crates that differ only in
      // that component are separate stacks.
      registry.setDefaultComparison(ModItems.LOOTCRATE.get(),
         Comparison.compareData(stack -> stack.get(ModDataComponents.LOOT_CRATE.get())));
      // Every loot crate stack without an exact item and component match in the snapshot is
      // hidden; with the empty snapshot, every loot crate is removed.
      registry.removeEmiStacks(stack -> stack.getItemStack().is(ModItems.LOOTCRATE.get())
         && current.crates().stream().noneMatch(crate ->
            ItemStack.isSameItemSameComponents(crate, stack.getItemStack())));
      // Only crates not already in the index are added, as copies, so the index never shares a
      // stack object with the snapshot.
      current.crates().forEach(stack -> {
         if (EmiApi.getIndexStacks().stream().noneMatch(existing ->
            ItemStack.isSameItemSameComponents(stack, existing.getItemStack())))
            registry.addEmiStack(EmiStack.of(stack.copy()));
      });
      // Recording what was indexed lets onTick stop asking for reloads once this matches the
      // snapshot.
      indexedCrates = current.crates();
      indexedWorld = new WeakReference<>(current.world());
      Createch2Core.LOGGER.info(
         "[Createch 2 Core] FTB Quests EMI plugin registered: {} native crate variants",
         current.crates().size());
   }

   /** Wraps EMI's recipe manager with the quest pages while the snapshot belongs to the current world. */
   public static EmiRecipeManager decorate(EmiRecipeManager nativeManager) {
      var current = snapshot;
      // Falls back to the native manager when the snapshot is empty, has no pages, or was built
      // for another level than the one now loaded.
      if (!ownsHelper() || current.world() == null || current.world() != Minecraft.getInstance().level
         || current.recipes().isEmpty()) return nativeManager;

      var cached = decorated.get();
      // matches decides reuse, so repeated calls with the same native manager and snapshot return
      // one wrapper instead of building new ones.
      if (cached != null && cached.matches(nativeManager, current)) return cached;
      var result = new FtbQuestEmiManager(nativeManager, current);
      decorated = new WeakReference<>(result);
      return result;
   }

   @Override
   public void refreshAll(Components component) {
      // The rebuild is deferred to onTick, so any number of notifications between ticks leads to
      // at most one scan per tick.
      revisions.incrementAndGet();
   }

   @Override
   public void refreshRecipes(QuestObjectBase object) {
      revisions.incrementAndGet();
   }

   @Override
   public void updateItemsDynamic(Collection<ItemStack> previous, Collection<ItemStack> current) {
      revisions.incrementAndGet();
   }

   @Override
   public boolean isRecipeModAvailable() {
      return EmiConfig.enabled && Minecraft.getInstance().level != null;
   }

   @Override
   public void showRecipes(ItemStack item) {
      if (item == null || item.isEmpty()) return;

      // The stack is copied and the level captured now; the task runs later on the client thread
      // and is dropped if EMI was disabled or the level changed in the meantime.
      var copy = item.copy();
      var level = Minecraft.getInstance().level;
      Minecraft.getInstance().execute(() -> {
         if (!isRecipeModAvailable() || Minecraft.getInstance().level != level) return;
         EmiApi.displayRecipes(EmiStack.of(copy));
      });
   }

   @Override
   public void showRecipes(FluidStack fluid) {
      if (fluid == null || fluid.isEmpty()) return;

      // The fluid is turned into an EMI stack up front, keeping its component patch and amount.
      var copy = EmiStack.of(fluid.getFluid(), fluid.getComponents().asPatch(),
         fluid.getAmount());
      var level = Minecraft.getInstance().level;
      Minecraft.getInstance().execute(() -> {
         if (!isRecipeModAvailable() || Minecraft.getInstance().level != level) return;
         EmiApi.displayRecipes(copy);
      });
   }

   @Override
   public Tristate toggleBookmark(ItemStack item) {
      // Returns DEFAULT off the client thread, for unavailable EMI, for null or empty stacks, or
      // when EMI refuses the favorite; FALSE after removing an existing favorite and TRUE after
      // adding one.
      if (!Minecraft.getInstance().isSameThread() || !isRecipeModAvailable()
         || item == null || item.isEmpty()) return Tristate.DEFAULT;

      var ingredient = EmiStack.of(item.copy());
      if (!EmiFavorites.canFavorite(ingredient, null)) return Tristate.DEFAULT;
      if (EmiFavorites.removeFavorite(ingredient)) {
         EmiPersistentData.save();
         return Tristate.FALSE;
      }
      EmiFavorites.addFavorite(ingredient);
      return Tristate.TRUE;
   }

   @Override
   public boolean isBookmarkKey(Key key) {
      return isRecipeModAvailable()
         && EmiConfig.favorite.matchesKey(key.keyCode, key.scanCode);
   }

   @Override
   public String getHelperName() {
      return "EMI";
   }

   static boolean visible(ClientQuestFile file, Quest quest) {
      // A quest is visible only when it is valid, the team data exists and is unlocked, the quest
      // opts into recipe mods, and the team can start its tasks and may search for it.
      return quest != null && quest.isValid() && file.selfTeamData != null
         && !file.selfTeamData.isLocked() && quest.showInRecipeMod()
         && file.selfTeamData.canStartTasks(quest) && quest.isSearchable(file.selfTeamData);
   }

   static void openQuest(long id) {
      // Visibility is checked again on click, since the quest or team state may have changed after
      // the page was built.
      if (!ClientQuestFile.exists()) return;
      var file = ClientQuestFile.INSTANCE;
      var quest = file.getQuest(id);
      if (visible(file, quest)) ClientQuestFile.openGui(quest, true);
   }

   @SubscribeEvent
   public static void onTick(ClientTickEvent.Post event) {
      var minecraft = Minecraft.getInstance();
      // Any missing precondition wipes all shared state, so nothing from an earlier world or
      // session survives.
      if (!ownsHelper() || minecraft.level == null || minecraft.player == null
         || !ClientQuestFile.exists()) {
         clear();
         return;
      }

      var file = ClientQuestFile.INSTANCE;
      long revision = revisions.get();
      var team = file.selfTeamData;
      // A missing team counts as locked.
      boolean locked = team == null || team.isLocked();
      String language = minecraft.options.languageCode;

      // requiresRebuild is asked before the scan and forces a new snapshot even when the quest and
      // crate lists come out unchanged.
      if (refreshGate.shouldScan(minecraft.level, file, team, locked, language, revision)) {
         var clearSnapshot = refreshGate.requiresRebuild(minecraft.level, file, team, locked, language, revision);
         if (refreshGate.languageChanged(language)) file.clearCachedData();
         var visible = new ArrayList<Quest>();
         // The visible list keeps forAllQuests order, and List.equals below is order-sensitive, so
         // a reordering alone also triggers a rebuild.
         file.forAllQuests(quest -> { if (visible(file, quest)) visible.add(quest); });
         var crates = LootCrate.allCrateStacks(true).stream()
            .map(ItemStack::copy).toList();
         if (clearSnapshot || !visible.equals(lastVisible) || !sameStacks(crates, snapshot.crates())) {
            snapshot = FtbQuestEmiEntries.build(minecraft.level, file, visible, crates);
            lastVisible = List.copyOf(visible);
            // Logged once per session, and only while the team is unlocked; clear resets the flag.
            if (!loggedSnapshot && !locked) {
               loggedSnapshot = true;
               Createch2Core.LOGGER.info(
                  "[Createch 2 Core] FTB Quests EMI world view: {} visible quests, {} information pages, {} crates",
                  visible.size(), snapshot.recipes().size(), crates.size());
            }
         }
         // Tells the gate which inputs were just scanned, so later ticks are compared against
         // them.
         refreshGate.scanned(minecraft.level, file, team, locked, language, revision);
      }
      // The index is stale if it was built for another level or its crates differ from the
      // snapshot; any tick that finds it current resets the counter, so 19 stale ticks followed by
      // a current one cause no reload.
      if (indexedWorld.get() != minecraft.level
         || !sameStacks(indexedCrates, snapshot.crates())) {
         // Reload EMI once the indexed crates have been out of date for 20 ticks.
         if (EmiReloadManager.isLoaded() && ++indexQuietTicks >= 20) {
            indexQuietTicks = 0;
            EmiReloadManager.reload();
         }
      } else indexQuietTicks = 0;
   }

   @SubscribeEvent
   public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
      clear();
   }

   /**
    * Order matters and ItemStack.matches also compares count and components; two empty lists are
    * equal.
    */
   private static boolean sameStacks(List<ItemStack> left, List<ItemStack> right) {
      if (left.size() != right.size()) return false;
      for (int i = 0; i < left.size(); i++) {
         if (!ItemStack.matches(left.get(i), right.get(i))) return false;
      }
      return true;
   }

   /**
    * After clear, indexedWorld is null, so once a level is present again onTick treats the index
    * as stale and starts counting toward a reload.
    */
   private static void clear() {
      snapshot = FtbQuestEmiEntries.Snapshot.EMPTY;
      decorated = new WeakReference<>(null);
      refreshGate.clear();
      lastVisible = List.of();
      indexedWorld = new WeakReference<>(null);
      indexedCrates = List.of();
      indexQuietTicks = 0;
      loggedSnapshot = false;
   }
}
