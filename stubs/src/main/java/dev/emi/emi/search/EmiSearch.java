// Stand-in for EMI's EmiSearch: bakes the index stacks into suffix arrays over names, ids, mods and aliases.
package dev.emi.emi.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.config.EmiConfig;
import dev.emi.emi.runtime.EmiLog;
import net.minecraft.client.searchtree.SuffixArray;

public final class EmiSearch {
    public static final Map<String, List<String>> ALIASES = new java.util.HashMap<>();
    public static volatile List<EmiStack> searchable = List.of();
    public static volatile SuffixArray<EmiStack> names = new SuffixArray<>();
    public static volatile SuffixArray<EmiStack> ids = new SuffixArray<>();
    public static volatile SuffixArray<EmiStack> mods = new SuffixArray<>();
    public static volatile SuffixArray<EmiStack> aliases = new SuffixArray<>();

    private EmiSearch() {
    }

    public static void bake() {
        final List<EmiStack> stacks = new ArrayList<>();
        for (final EmiStack stack : EmiApi.getIndexStacks()) {
            if (!stack.isEmpty() && stack.getId() != null) {
                stacks.add(stack);
            }
        }
        final SuffixArray<EmiStack> names = new SuffixArray<>();
        final SuffixArray<EmiStack> ids = new SuffixArray<>();
        final SuffixArray<EmiStack> mods = new SuffixArray<>();
        final SuffixArray<EmiStack> aliases = new SuffixArray<>();
        try {
            for (final EmiStack stack : stacks) {
                // Names here are the words of the id path split at underscores, unlike EMI, which
                // indexes each stack's display name.
                for (final String word : List.of(stack.getId().getPath().split("_"))) {
                    names.add(stack, word);
                }
            }
            for (final EmiStack stack : stacks) {
                for (final String part : List.of(stack.getId().getPath().split("/"))) {
                    ids.add(stack, part);
                }
            }
            for (final EmiStack stack : stacks) {
                final List<String> modWords = EmiConfig.appendItemModId
                        ? List.of(stack.getId().getNamespace().split("_")) : List.of();
                for (final String word : modWords) {
                    mods.add(stack, word);
                }
            }
            for (final EmiStack stack : stacks) {
                for (final String alias : ALIASES.getOrDefault(stack.getId().getPath(), List.of())) {
                    aliases.add(stack, alias);
                }
            }
        } catch (final Exception e) {
            EmiLog.error("EMI caught an exception while baking search", e);
        }
        names.generate();
        ids.generate();
        mods.generate();
        aliases.generate();
        final List<EmiStack> published = new ArrayList<>();
        for (final EmiStack stack : stacks) {
            published.add(stack);
        }
        searchable = published;
        EmiSearch.names = names;
        EmiSearch.ids = ids;
        EmiSearch.mods = mods;
        EmiSearch.aliases = aliases;
    }
}
