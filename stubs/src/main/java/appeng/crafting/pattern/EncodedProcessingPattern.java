// Stand-in for AE2's EncodedProcessingPattern: the component a processing pattern item stores (null for empty slots).
package appeng.crafting.pattern;

import java.util.List;

import appeng.api.stacks.GenericStack;

public record EncodedProcessingPattern(List<GenericStack> sparseInputs, List<GenericStack> sparseOutputs) {
    public static final net.minecraft.core.component.DataComponentType<EncodedProcessingPattern> COMPONENT =
            net.minecraft.core.component.DataComponentType.<EncodedProcessingPattern>builder().build();
}
