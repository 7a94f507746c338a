/*
 * Reflectively loads the sgjourney cartouche subtype interpreter and checks it against expected
 * results built from that mod's own Step.fromByte and Address$Type.fromLength. For each UidContext
 * it runs one stack without the component, then 4 step values times 6 lengths, giving 25 cases per
 * context. The Stargate and SymbolBlock interpreters are then checked the same way with two
 * boolean flags, giving 17 cases per context. Every case also requires that the block-entity
 * component is left unchanged. Contract violations and reflection failures both surface as
 * IllegalStateException.
 */
package brirevik.core.compat.client;

import brirevik.core.Createch2Core;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

/** Checks Stargate Journey's native JEI subtype interpreters against the expected subtype data. */
public final class CartoucheSubtypeRuntimeContract {
    private CartoucheSubtypeRuntimeContract() {}

    public static void validate() {
        try {
            Class<?> cartouche = Class.forName("net.povstalec.sgjourney.common.compatibility.jei.SGJourneyItemSubtypeInterpreter$Cartouche");
            Object instance = cartouche.getField("INSTANCE").get(null);
            Method method = cartouche.getMethod("getSubtypeData", ItemStack.class, UidContext.class);
            Class<?> step = Class.forName("net.povstalec.sgjourney.common.block_entities.StructureGenEntity$Step");
            Class<?> address = Class.forName("net.povstalec.sgjourney.common.sgjourney.Address$Type");
            Method fromByte = step.getMethod("fromByte", byte.class);
            Method fromLength = address.getMethod("fromLength", int.class);
            int checks = 0;
            for (UidContext context : UidContext.values()) {
                require(method.invoke(instance, new ItemStack(Items.PAPER), context) == null, "absent component");
                checks++;
                // A step value of -1 means the generation_step key is omitted entirely, which
                // exercises the missing-step path.
                for (int stepValue = -1; stepValue < 3; stepValue++) {
                    for (int length : new int[] { 0, 6, 7, 8, 9, 10 }) {
                        CompoundTag tag = new CompoundTag();
                        if (stepValue >= 0) tag.putByte("generation_step", (byte) stepValue);
                        tag.putByte("local_address", (byte) length);
                        ItemStack stack = new ItemStack(Items.PAPER);
                        stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
                        Object actual = method.invoke(instance, stack, context);
                        Object validAddress = fromLength.invoke(null, length);
                        // The expected value is null whenever the step is missing or fromLength
                        // rejects the length (returns null). Otherwise it is the pair of the step
                        // and the address type.
                        Object expected = stepValue >= 0 && validAddress != null
                                ? List.of(fromByte.invoke(null, (byte) stepValue), validAddress) : null;
                        require(Objects.equals(actual, expected), "step=" + stepValue + ", length=" + length);
                        // Comparing a copy of the stored tag with the tag that was built catches
                        // an interpreter that mutates the stack's data while reading it.
                        require(stack.get(DataComponents.BLOCK_ENTITY_DATA).copyTag().equals(tag), "component preservation");
                        checks++;
                    }
                }
            }
            Createch2Core.LOGGER.info("[Createch 2 Core] Stargate cartouche subtype contract: ACTIVE ({} native cases; valid step/address identity and component preservation)", checks);
            for (String kind : new String[] { "Stargate", "SymbolBlock" }) {
                Class<?> variant = Class.forName("net.povstalec.sgjourney.common.compatibility.jei.SGJourneyItemSubtypeInterpreter$" + kind);
                Object variantInstance = variant.getField("INSTANCE").get(null);
                Method variantMethod = variant.getMethod("getSubtypeData", ItemStack.class, UidContext.class);
                int variantChecks = 0;
                for (UidContext context : UidContext.values()) {
                    require(variantMethod.invoke(variantInstance, new ItemStack(Items.PAPER), context) == null, "absent gate component");
                    variantChecks++;
                    for (int stepValue = -1; stepValue < 3; stepValue++) {
                        // The two low bits of flags drive the two booleans: bit 0 sets
                        // local_point_of_origin, and bit 1 sets the kind-specific key. So flags=2
                        // expects false, then true.
                        for (int flags = 0; flags < 4; flags++) {
                            CompoundTag tag = new CompoundTag();
                            if (stepValue >= 0) tag.putByte("generation_step", (byte) stepValue);
                            tag.putBoolean("local_point_of_origin", (flags & 1) != 0);
                            tag.putBoolean(kind.equals("Stargate") ? "dynamic_symbols" : "random_point_of_origin", (flags & 2) != 0);
                            ItemStack stack = new ItemStack(Items.PAPER);
                            stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
                            Object actual = variantMethod.invoke(variantInstance, stack, context);
                            Object validStep = stepValue < 0 ? null : fromByte.invoke(null, (byte) stepValue);
                            // Arrays.asList is used because the step may be null when it is
                            // absent, and List.of rejects null elements.
                            List<Object> expected = Arrays.asList(validStep, (flags & 1) != 0, (flags & 2) != 0);
                            require(Objects.equals(actual, expected), "gate step=" + stepValue + ", flags=" + flags);
                            require(stack.get(DataComponents.BLOCK_ENTITY_DATA).copyTag().equals(tag), "gate component preservation");
                            variantChecks++;
                        }
                    }
                }
                Createch2Core.LOGGER.info("[Createch 2 Core] Stargate {} subtype contract: ACTIVE ({} native cases; absent step, native flag identity and component preservation)", kind, variantChecks);
            }
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException("[Createch 2 Core] Native cartouche interpreter contract failed", error);
        }
    }

    private static void require(boolean condition, String rule) {
        if (!condition) throw new IllegalStateException("[Createch 2 Core] Cartouche subtype failed: " + rule);
    }
}
