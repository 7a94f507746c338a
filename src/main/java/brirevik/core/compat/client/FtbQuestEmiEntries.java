/*
 * Turns FTB Quests data into read-only EMI information pages. build maps each visible quest's item
 * and fluid tasks to input slots, item rewards to output slots, and every other task or reward to
 * a text line, walking reward tables recursively. Each loot crate becomes a page that shows the
 * crate as input and its table's rewards. pages splits these lists into entries of at most six
 * inputs, six outputs and three text lines. Each Entry lays out its own widgets; quest pages add a
 * button that calls back into FtbQuestEmiBridge.openQuest.
 */
package brirevik.core.compat.client;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.Bounds;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.loot.LootCrate;
import dev.ftb.mods.ftbquests.quest.loot.RewardTable;
import dev.ftb.mods.ftbquests.quest.loot.WeightedReward;
import dev.ftb.mods.ftbquests.quest.reward.ChoiceReward;
import dev.ftb.mods.ftbquests.quest.reward.ItemReward;
import dev.ftb.mods.ftbquests.quest.reward.RandomReward;
import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.reward.RewardAutoClaim;
import dev.ftb.mods.ftbquests.quest.task.FluidTask;
import dev.ftb.mods.ftbquests.quest.task.ItemTask;
import dev.ftb.mods.ftbquests.quest.task.Task;
import dev.ftb.mods.ftbquests.registry.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

final class FtbQuestEmiEntries {
   /**
    * Both categories use the createch2core namespace, with the quest book and the loot crate item
    * as icons; the bridge's register adds them to EMI.
    */
   static final EmiRecipeCategory QUESTS = category("ftb_quests", ModItems.BOOK.get());
   static final EmiRecipeCategory LOOT = category("ftb_loot", ModItems.LOOTCRATE.get());

   /**
    * The world the pages were built for, all pages in build order, the same pages by id, and the
    * crate stacks seen at build time; EMPTY's null world is what decorate treats as no data.
    */
   record Snapshot(ClientLevel world, List<EmiRecipe> recipes,
                   Map<ResourceLocation, EmiRecipe> byId, List<ItemStack> crates) {
      static final Snapshot EMPTY = new Snapshot(null, List.of(), Map.of(), List.of());
   }

   private static EmiRecipeCategory category(String name, ItemLike icon) {
      // The anonymous subclass only replaces the name with the translated emi.brirevik key, so
      // "ftb_loot" becomes "emi.brirevik.ftb_loot".
      return new EmiRecipeCategory(
         ResourceLocation.fromNamespaceAndPath("createch2core", name),
         EmiStack.of(icon)) {
         @Override public Component getName() { return text(name); }
      };
   }

   static Component text(String key, Object... args) {
      return Component.translatable("emi.brirevik." + key, args);
   }

   static Snapshot build(ClientLevel level, ClientQuestFile file,
                         List<Quest> visible, List<ItemStack> crates) {
      var result = new ArrayList<EmiRecipe>();
      for (var quest : visible) {
         var inputs = new ArrayList<EmiIngredient>();
         var outputs = new ArrayList<EmiStack>();
         var extras = new ArrayList<Component>();

         for (var task : quest.getTasks()) {
            if (task instanceof ItemTask itemTask) {
               // Empty display stacks are dropped; a task left with none becomes a text line with
               // its title, otherwise one ingredient covers every candidate with the task's max
               // progress as its amount.
               var candidates = itemTask.getValidDisplayItems().stream()
                  .filter(stack -> !stack.isEmpty()).map(stack -> EmiStack.of(stack.copy())).toList();
               if (candidates.isEmpty()) extras.add(task.getTitle().copy());
               else inputs.add(EmiIngredient.of(candidates, itemTask.getMaxProgress()));
            } else if (task instanceof FluidTask fluidTask) {
               // The fluid amount is the task's max progress.
               inputs.add(EmiStack.of(fluidTask.getFluid(),
                  fluidTask.getFluidDataComponentPatch(), fluidTask.getMaxProgress()));
            } else extras.add(task.getTitle().copy());
         }

         // Identity set of tables on the current recursion path, fresh for each quest.
         var visitedTables = Collections.newSetFromMap(new IdentityHashMap<RewardTable, Boolean>());
         for (var reward : quest.getRewards()) collectReward(reward, outputs, extras, visitedTables);
         // The id path uses the unsigned hex form of the quest id, so id 255 gives "quest/ff" and
         // negative ids carry no minus sign.
         pages(result, QUESTS, "quest/" + Long.toUnsignedString(quest.id, 16),
            quest.getTitle().copy(), inputs, outputs, extras, quest.id);
      }

      // Crate pages pass quest id 0, which later means no catalyst and no open button.
      for (var crate : LootCrate.getLootCrates(true).values()) {
         var outputs = new ArrayList<EmiStack>();
         var extras = new ArrayList<Component>();
         extras.add(text("possible_rewards"));
         // choice is false here, so zero-weight crate rewards are skipped.
         collectTable(crate.getTable(), false, outputs, extras,
            Collections.newSetFromMap(new IdentityHashMap<RewardTable, Boolean>()));
         pages(result, LOOT, "loot/" + Long.toUnsignedString(crate.getTable().id, 16),
            crate.createStack().getHoverName().copy(), List.of(EmiStack.of(crate.createStack())),
            outputs, extras, 0L);
      }

      // If two pages share an id, the later one replaces the earlier in the map.
      var map = new LinkedHashMap<ResourceLocation, EmiRecipe>();
      for (var recipe : result) map.put(recipe.getId(), recipe);
      return new Snapshot(level, List.copyOf(result), Map.copyOf(map), List.copyOf(crates));
   }

   private static void collectReward(Reward reward, List<EmiStack> outputs,
                                    List<Component> extras, Set<RewardTable> visitedTables) {
      // Rewards with the INVISIBLE auto-claim type are left out entirely, with no slot and no
      // line.
      if (reward.getAutoClaimType() == RewardAutoClaim.INVISIBLE) return;
      if (reward instanceof ItemReward itemReward) {
         // Item rewards with an empty item or a count of zero or less are dropped.
         if (!itemReward.getItem().isEmpty() && itemReward.getCount() > 0)
            outputs.add(EmiStack.of(itemReward.getItem().copy(), itemReward.getCount()));
      } else if (reward instanceof RandomReward randomReward) {
         // A header line goes ahead of the table's contents, worded for a choice or for random
         // rewards.
         extras.add(text(reward instanceof ChoiceReward ? "choice_rewards" : "possible_rewards"));
         if (randomReward.getTable() != null)
            collectTable(randomReward.getTable(), reward instanceof ChoiceReward, outputs, extras, visitedTables);
      } else extras.add(reward.getTitle().copy());
   }

   private static void collectTable(RewardTable table, boolean choice,
                                   List<EmiStack> outputs, List<Component> extras,
                                   Set<RewardTable> visitedTables) {
      // A hidden table contributes one placeholder line and none of its rewards.
      if (!table.shouldShowTooltip()) {
         extras.add(text("hidden_rewards"));
         return;
      }
      // A table already on the current path yields a line instead of recursion, which stops cyclic
      // tables from looping forever.
      if (!visitedTables.add(table)) {
         extras.add(text("nested_rewards"));
         return;
      }
      // Choice tables list every reward; other tables only those with positive weight.
      for (var weighted : table.getWeightedRewards())
         if (choice || weighted.getWeight() > 0F)
            collectReward(weighted.getReward(), outputs, extras, visitedTables);
      // Removing the table after the walk lets the same table appear again under a sibling branch.
      visitedTables.remove(table);
   }

   private static void pages(List<EmiRecipe> destination, EmiRecipeCategory category, String path,
                            Component title, List<EmiIngredient> inputs, List<EmiStack> outputs,
                            List<Component> extras, long questId) {
      // The page count is the largest of ceil(inputs/6), ceil(outputs/6) and ceil(extras/3), at
      // least 1; 7 inputs, 2 outputs and 4 lines give max(2, 1, 2) = 2 pages.
      int pages = Math.max(1, Math.max((inputs.size() + 5) / 6,
         Math.max((outputs.size() + 5) / 6, (extras.size() + 2) / 3)));
      for (int page = 0; page < pages; page++) {
         // Ids end in a zero-based page number, while the label shows page + 1; every page carries
         // the full input and output lists beside its own slices.
         destination.add(new Entry(ResourceLocation.fromNamespaceAndPath("createch2core",
            "ftb/" + path + "/" + page), category, title, List.copyOf(inputs), List.copyOf(outputs),
            slice(inputs, page, 6), slice(outputs, page, 6), slice(extras, page, 3),
            questId, page + 1, pages));
      }
   }

   private static <T> List<T> slice(List<T> source, int page, int size) {
      // start is clamped, so a page past the end gets an empty slice; 7 items, page 1, size 6
      // gives start 6 and end 7, one item.
      int start = Math.min(source.size(), page * size);
      return List.copyOf(source.subList(start, Math.min(source.size(), start + size)));
   }

   private record Entry(ResourceLocation getId, EmiRecipeCategory getCategory,
                        Component title, List<EmiIngredient> allInputs,
                        List<EmiStack> allOutputs, List<EmiIngredient> getInputs,
                        List<EmiStack> getOutputs, List<Component> extras,
                        long questId, int page, int pages) implements EmiRecipe {
      /**
       * Overriding the accessors makes EMI see every input and output of the quest on each page,
       * while addWidgets reads the per-page slices straight from the fields.
       */
      @Override public List<EmiIngredient> getInputs() { return allInputs; }
      @Override public List<EmiStack> getOutputs() { return allOutputs; }
      @Override public boolean supportsRecipeTree() { return false; }
      @Override public List<EmiIngredient> getCatalysts() {
         // Quest pages show the quest book as catalyst; crate pages have none.
         return questId == 0L ? List.of() : List.of(EmiStack.of(ModItems.BOOK.get()));
      }
      @Override public int getDisplayWidth() { return 176; }
      @Override public int getDisplayHeight() { return 146; }

      @Override
      public void addWidgets(WidgetHolder widgets) {
         // Rows sit at fixed y offsets in the 176 by 146 area; six 18-pixel slots span 108 pixels,
         // and the three text lines fall at 87, 97 and 107, above the note at 119.
         line(widgets, title, 0, 0, 176);
         line(widgets, text("tasks"), 0, 18, 176);
         for (int i = 0; i < getInputs.size(); i++) widgets.addSlot(getInputs.get(i), i * 18, 29);
         line(widgets, text("rewards"), 0, 52, 176);
         for (int i = 0; i < getOutputs.size(); i++) widgets.addSlot(getOutputs.get(i), i * 18, 63);
         for (int i = 0; i < extras.size(); i++) line(widgets, extras.get(i), 0, 87 + i * 10, 176);
         line(widgets, text("information_only"), 0, 119, 176);
         // The button takes the lower-left corner and the page label starts at x 112, to its
         // right.
         if (questId != 0L) widgets.add(new OpenQuest(questId));
         line(widgets, text("page", page, pages), 112, 134, 64);
      }
   }

   private static void line(WidgetHolder widgets, Component message, int x, int y, int width) {
      var font = Minecraft.getInstance().font;
      // Text is cut to the given width, and a tooltip over the 9-pixel-high line shows the full
      // message.
      widgets.addText(Language.getInstance().getVisualOrder(font.substrByWidth(message, width)),
         x, y, 0x404040, false);
      widgets.addTooltipText(List.of(message), x, y, width, 9);
   }

   private static final class OpenQuest extends Widget {
      private final long id;
      private final Bounds bounds = new Bounds(0, 132, 108, 14);

      private OpenQuest(long id) { this.id = id; }
      @Override public Bounds getBounds() { return bounds; }

      @Override
      public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
         // The button is drawn lighter while the mouse is inside its bounds.
         graphics.fill(0, 132, 108, 146, bounds.contains(mouseX, mouseY) ? 0xFFBBBBBB : 0xFFDDDDDD);
         var font = Minecraft.getInstance().font;
         graphics.drawString(font, Language.getInstance().getVisualOrder(
            font.substrByWidth(text("open_quest"), 104)), 2, 134, 0x303030, false);
      }

      @Override
      public boolean mouseClicked(int mouseX, int mouseY, int button) {
         // Only a left click inside the bounds is handled and consumed; the bridge still checks
         // visibility before opening the quest.
         if (button != 0 || !bounds.contains(mouseX, mouseY)) return false;
         FtbQuestEmiBridge.openQuest(id);
         return true;
      }
   }
}
