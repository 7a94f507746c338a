// Stand-in for FTB Library's Tristate.
package dev.ftb.mods.ftblibrary.config;

public enum Tristate {
    FALSE, TRUE, DEFAULT
}
