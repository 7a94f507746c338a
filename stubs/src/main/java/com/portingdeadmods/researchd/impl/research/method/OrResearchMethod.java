// Stand-in for Research'd's OrResearchMethod: a research method that needs any one of its methods.
package com.portingdeadmods.researchd.impl.research.method;

import com.portingdeadmods.researchd.api.research.Research;
import com.portingdeadmods.researchd.api.research.methods.ResearchMethod;
import com.portingdeadmods.researchd.api.research.methods.ResearchMethodType;
import com.portingdeadmods.researchd.api.research.serializers.ResearchMethodSerializer;
import com.portingdeadmods.researchd.impl.ResearchProgress;
import com.portingdeadmods.researchd.impl.research.icons.TextResearchIcon;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public record OrResearchMethod(List<ResearchMethod> methods) implements ResearchMethod {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("researchd", "or");
    private static final ResearchMethodType TYPE =
            new ResearchMethodType(ID, new TextResearchIcon(Component.translatable("research_method.researchd.or")));

    /** Progress is made on the children's own tasks (see createProgress); the combination has none of its own. */
    @Override
    public void checkProgress(Level level, ResourceKey<Research> research, ResearchProgress.Task task, MethodContext context) {
    }

    @Override
    public Component getTranslation() {
        return Component.translatable("research_method.researchd.or");
    }

    @Override
    public ResearchProgress createProgress() {
        return ResearchProgress.any(methods.stream().map(ResearchMethod::createProgress).toList());
    }

    @Override
    public float getMaxProgress() {
        return methods.size();
    }

    @Override
    public ResourceLocation id() {
        return ID;
    }

    @Override
    public ResearchMethodType type() {
        return TYPE;
    }

    /** Combined methods are not written to datapacks or the network by this stand-in. */
    @Override
    public ResearchMethodSerializer<?> getSerializer() {
        throw new UnsupportedOperationException("No serializer for " + ID);
    }
}
