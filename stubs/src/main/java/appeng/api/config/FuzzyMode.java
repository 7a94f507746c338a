// Stand-in for AE2's FuzzyMode: how loosely fuzzy lookups match keys (IGNORE_ALL: any data of the same kind).
package appeng.api.config;

public enum FuzzyMode {
    IGNORE_ALL
}
