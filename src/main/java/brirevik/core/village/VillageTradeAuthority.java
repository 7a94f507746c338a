/*
 * Builds a trade snapshot from one JSON resource on each data reload, then uses it to rebuild
 * villager and wandering-trader trade lists and to filter saved offers. apply checks every item id
 * and numeric range and throws JsonParseException on bad data before it publishes the snapshot.
 * requireData makes every later consumer throw IllegalStateException until a load has succeeded.
 * onVillagerTrades records each profession it handles, apply clears that record, and
 * validateRuntime compares it with the profession registry. sanitizeOffers passes the snapshot's
 * id sets to VillageTradePolicy to decide which offers stay.
 */
package brirevik.core.village;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import brirevik.core.Createch2Core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

/**
 * Loads the single brirevik:authority profile from village_trade_profiles and rewrites villager
 * and wandering-trader trade tables from it. The trade listeners run at LOWEST priority so they
 * replace whatever earlier listeners added.
 */
public final class VillageTradeAuthority extends SimpleJsonResourceReloadListener {
    /**
     * A procurement offer: the villager takes count of item and pays one currency item; item is
     * held in namespace:path form.
     */
    private record Purchase(String item, int count) {}
    /**
     * A civic sale: price currency items buy one item; minimumLevel, 1 to 5, is the one villager
     * level whose list receives it.
     */
    private record Sale(String item, int price, int minimumLevel) {}
    /**
     * inputs is the union of every default and per-profession purchase item, saleIds the set of
     * sale items, and services the result items allowed to keep a second cost.
     */
    private record Snapshot(String currency, int maximumUses, List<Purchase> defaults,
                            Map<String, List<Purchase>> professions, List<Sale> sales,
                            Set<String> inputs, Set<String> saleIds, Set<String> services,
                            String mapSecondCost) {}

    /**
     * Null until the first successful apply; volatile so that a reader sees a whole snapshot once
     * a reload swaps it.
     */
    private static volatile Snapshot snapshot;
    /**
     * Profession keys seen by onVillagerTrades since the last apply, including NONE and NITWIT.
     */
    private static final Set<ResourceLocation> reviewedProfessions = new HashSet<>();

    /**
     * Instances are created only by addReloadListener, once per reload event.
     */
    private VillageTradeAuthority() { super(new Gson(), "village_trade_profiles"); }

    /**
     * The trade handlers call requireData, so a trade event that arrives before the first reload
     * throws.
     */
    public static void initialize() {
        NeoForge.EVENT_BUS.addListener(VillageTradeAuthority::addReloadListener);
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, VillageTradeAuthority::onVillagerTrades);
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, VillageTradeAuthority::onWandererTrades);
    }

    private static void addReloadListener(AddReloadListenerEvent event) {
        event.addListener(new VillageTradeAuthority());
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> resources, ResourceManager manager,
                         ProfilerFiller profiler) {
        // Any extra profile in the directory aborts the reload, e.g. brirevik:authority plus any
        // second file gives size 2 and throws.
        if (resources.size() != 1
                || !resources.containsKey(
                ResourceLocation.fromNamespaceAndPath("brirevik", "authority"))) {
            throw new JsonParseException(
                    "Exactly one brirevik:authority village trade profile is required");
        }
        // The map holds exactly one entry here, so this is the authority object; a non-object root
        // throws.
        JsonObject root = resources.values().iterator().next().getAsJsonObject();
        String currency = itemId(GsonHelper.getAsString(root, "currency"));
        // Inclusive range, so 16 passes and 17 throws "maximum_uses must be in [1, 16]".
        int uses = bounded(GsonHelper.getAsInt(root, "maximum_uses"), 1, 16, "maximum_uses");
        List<Purchase> defaults = purchases(root.getAsJsonArray("default_inputs"));
        Map<String, List<Purchase>> professions = new HashMap<>();
        Set<String> inputs = new HashSet<>();
        // Duplicate items across lists collapse into one entry of the set.
        defaults.forEach(value -> inputs.add(value.item()));
        for (Map.Entry<String, JsonElement> entry
                : root.getAsJsonObject("profession_inputs").entrySet()) {
            // Only the key's syntax is checked here, and the key is kept in namespace:path form;
            // whether the profession is registered is checked later in validateRuntime.
            String profession = ResourceLocation.parse(entry.getKey()).toString();
            // Each profession list must also hold at least two offers, as purchases enforces.
            List<Purchase> value = purchases(entry.getValue().getAsJsonArray());
            // Keys that normalize alike overwrite each other: "farmer" and "minecraft:farmer" both
            // become "minecraft:farmer", and the later one iterated wins.
            professions.put(profession, value);
            value.forEach(offer -> inputs.add(offer.item()));
        }

        List<Sale> sales = new ArrayList<>();
        for (JsonElement element : root.getAsJsonArray("sales")) {
            JsonObject object = element.getAsJsonObject();
            // Price is 1 to 64 currency items and minimum_level 1 to 5; the item must be
            // registered and not air.
            sales.add(new Sale(itemId(GsonHelper.getAsString(object, "item")),
                    bounded(GsonHelper.getAsInt(object, "price"), 1, 64, "sale price"),
                    bounded(GsonHelper.getAsInt(object, "minimum_level"), 1, 5, "minimum_level")));
        }
        if (sales.isEmpty()) {
            throw new JsonParseException("Village civic sale catalog may not be empty");
        }
        Set<String> services = new HashSet<>();
        for (JsonElement element : root.getAsJsonArray("retained_service_outputs")) {
            services.add(itemId(element.getAsString()));
        }
        // The single item allowed as a second cost on a retained service offer.
        String mapSecondCost = itemId(GsonHelper.getAsString(root, "map_service_second_cost"));
        // Unmodifiable copies make the snapshot fixed once published; saleIds collapses sales that
        // repeat an item.
        snapshot = new Snapshot(currency, uses, List.copyOf(defaults), Map.copyOf(professions),
                List.copyOf(sales), Set.copyOf(inputs),
                sales.stream().map(Sale::item).collect(Collectors.toUnmodifiableSet()),
                Set.copyOf(services), mapSecondCost);
        // After this, validateRuntime counts only professions whose trade event arrives after this
        // load.
        reviewedProfessions.clear();
        Createch2Core.LOGGER.info(
                "[Createch 2 Core] Village civic economy loaded: {} profession profiles, {} non-resource sales",
                professions.size(), sales.size());
    }

    /**
     * Parses item/count pairs, count 1 to 64, and throws when fewer than two offers result, also
     * for default_inputs.
     */
    private static List<Purchase> purchases(Iterable<JsonElement> elements) {
        List<Purchase> values = new ArrayList<>();
        for (JsonElement element : elements) {
            JsonObject object = element.getAsJsonObject();
            values.add(new Purchase(itemId(GsonHelper.getAsString(object, "item")),
                    bounded(GsonHelper.getAsInt(object, "count"), 1, 64, "purchase count")));
        }
        if (values.size() < 2) {
            throw new JsonParseException("Each civic profession needs at least two procurement offers");
        }
        return List.copyOf(values);
    }

    private static void onVillagerTrades(VillagerTradesEvent event) {
        Snapshot data = requireData();
        // Registry key of the profession, used both for the seen set and for the per-profession
        // lookup.
        ResourceLocation type = BuiltInRegistries.VILLAGER_PROFESSION.getKey(event.getType());
        reviewedProfessions.add(type);
        // Professions without work get every level emptied but are still counted as seen.
        if (event.getType() == VillagerProfession.NONE || event.getType() == VillagerProfession.NITWIT) {
            event.getTrades().values().forEach(List::clear);
            return;
        }
        // Professions absent from profession_inputs fall back to the defaults; the string key
        // matches the namespace:path form stored by apply.
        List<Purchase> purchases = data.professions().getOrDefault(type.toString(), data.defaults());
        for (int level = 1; level <= 5; level++) {
            List<VillagerTrades.ItemListing> levelTrades = event.getTrades().get(level);
            // Treasure map listings are kept by exact class name, so subclasses do not match; they
            // are set aside before the clear and appended last.
            List<VillagerTrades.ItemListing> mapServices = levelTrades.stream()
                    .filter(listing -> listing.getClass().getName()
                            .equals("net.minecraft.world.entity.npc.VillagerTrades$TreasureMapForEmeralds"))
                    .toList();
            // Drops every other listing, so a level ends as its purchases, then the sales for that
            // level, then the kept map listings.
            levelTrades.clear();
            for (Purchase purchase : purchases) {
                levelTrades.add(purchaseListing(data, purchase, level));
            }
            for (Sale sale : data.sales()) {
                if (sale.minimumLevel() == level) {
                    // A sale is added only at its own minimum level, not again at higher levels.
                    levelTrades.add(saleListing(data, sale, level));
                }
            }
            levelTrades.addAll(mapServices);
        }
    }

    /**
     * Sales with minimum level 1 to 4 become generic trades and level 5 rare trades, all built as
     * level 1, so each gives 5 experience.
     */
    private static void onWandererTrades(WandererTradesEvent event) {
        Snapshot data = requireData();
        event.getGenericTrades().clear();
        event.getRareTrades().clear();
        for (Sale sale : data.sales()) {
            (sale.minimumLevel() < 5 ? event.getGenericTrades() : event.getRareTrades())
                    .add(saleListing(data, sale, 1));
        }
    }

    private static VillagerTrades.ItemListing purchaseListing(
            Snapshot data, Purchase purchase, int level) {
        // Entity and random are ignored, so every villager gets the same fixed offer.
        return (entity, random) -> purchaseOffer(data, purchase, level);
    }

    private static MerchantOffer purchaseOffer(Snapshot data, Purchase purchase, int level) {
        // Experience is max(2, level * 5): 5 at level 1 and 25 at level 5; the result is a single
        // currency item.
        return new MerchantOffer(new ItemCost(
                BuiltInRegistries.ITEM.get(ResourceLocation.parse(purchase.item())), purchase.count()),
                stack(data.currency()), data.maximumUses(), Math.max(2, level * 5), 0.05F);
    }

    private static VillagerTrades.ItemListing saleListing(Snapshot data, Sale sale, int level) {
        // The buyer pays price of the currency and receives one of the sale item.
        return (entity, random) -> new MerchantOffer(new ItemCost(
                BuiltInRegistries.ITEM.get(ResourceLocation.parse(data.currency())), sale.price()),
                stack(sale.item()), data.maximumUses(), Math.max(2, level * 5), 0.05F);
    }

    /**
     * Removes each offer the policy rejects; when that empties a list that held offers, the
     * default purchases at level 1 refill it, while an empty list stays empty.
     */
    public static void sanitizeOffers(MerchantOffers offers) {
        Snapshot data = requireData();
        int size = offers.size();
        offers.removeIf(offer -> !VillageTradePolicy.allows(data.currency(), data.inputs(), data.saleIds(),
                data.services(), data.mapSecondCost(), id(offer.getBaseCostA()), id(offer.getCostB()),
                id(offer.getResult())));
        if (size > 0 && offers.isEmpty()) {
            for (Purchase purchase : data.defaults()) {
                offers.add(purchaseOffer(data, purchase, 1));
            }
        }
    }

    /**
     * Throws if any authored profession key is unregistered or if the count of seen professions
     * differs from the registry size, e.g. 14 of 15.
     */
    public static void validateRuntime() {
        Snapshot data = requireData();
        for (String profession : data.professions().keySet()) {
            if (!BuiltInRegistries.VILLAGER_PROFESSION
                    .containsKey(ResourceLocation.parse(profession))) {
                throw new IllegalStateException("Missing authored civic profession " + profession);
            }
        }
        // Only sizes are compared, which works because the seen set holds registry keys only.
        int count = BuiltInRegistries.VILLAGER_PROFESSION.size();
        if (reviewedProfessions.size() != count) {
            throw new IllegalStateException("Village trade authority reviewed "
                    + reviewedProfessions.size() + " of " + count + " professions");
        }
        Createch2Core.LOGGER.info(
                "[Createch 2 Core] Village trade authority: ACTIVE ({} professions; saved-offer guard)", count);
    }

    private static Snapshot requireData() {
        // Reads the volatile field once so the value checked is the value returned.
        Snapshot data = snapshot;
        if (data == null) {
            throw new IllegalStateException("Village trade authority has not loaded");
        }
        return data;
    }

    /**
     * Rejects unregistered ids and air. The id is returned in namespace:path form, as the policy
     * compares it with registry keys.
     */
    private static String itemId(String item) {
        // A bare id such as "stone" normalizes to "minecraft:stone"; malformed syntax throws from
        // parse.
        ResourceLocation id = ResourceLocation.parse(item);
        // Air is rejected explicitly, as the registry contains it.
        if (!BuiltInRegistries.ITEM.containsKey(id) || id.toString().equals("minecraft:air")) {
            throw new JsonParseException("Missing village trade item " + item);
        }
        return id.toString();
    }

    /**
     * Both bounds are inclusive.
     */
    private static int bounded(int value, int minimum, int maximum, String label) {
        if (value < minimum || value > maximum) {
            throw new JsonParseException(label + " must be in [" + minimum + ", " + maximum + "]");
        }
        return value;
    }

    /**
     * A stack of one item of the given id.
     */
    private static ItemStack stack(String item) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item)));
    }

    private static String id(ItemStack stack) {
        // An empty stack maps to "", which the policy reads as no item, e.g. an absent second
        // cost.
        return stack.isEmpty() ? "" : BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
    }
}
