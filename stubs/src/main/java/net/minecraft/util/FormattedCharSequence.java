// Stand-in for Minecraft's FormattedCharSequence: text laid out for drawing, in visual order.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
