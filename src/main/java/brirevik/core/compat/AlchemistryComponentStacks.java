/*
 * Widens a legacy ItemStack codec. Decoding tries the standard ItemStack codec first and falls
 * back to the legacy one. Encoding uses the legacy form for stacks with an empty component patch
 * and the standard form otherwise.
 */
package brirevik.core.compat;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

import java.util.function.Function;

import net.minecraft.world.item.ItemStack;

public final class AlchemistryComponentStacks {
    private AlchemistryComponentStacks() {
    }

    public static Codec<ItemStack> extend(final Codec<ItemStack> legacy) {
        return Codec.either(ItemStack.CODEC, legacy)
                .xmap(result -> result.map(Function.identity(), Function.identity()),
                        stack -> stack.getComponentsPatch().isEmpty() ? Either.right(stack) : Either.left(stack));
    }
}
