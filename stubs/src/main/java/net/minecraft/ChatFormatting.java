// Stand-in for Minecraft's ChatFormatting: the chat colours used here.
package net.minecraft;

public enum ChatFormatting {
    GREEN, GOLD, YELLOW, RED
}
