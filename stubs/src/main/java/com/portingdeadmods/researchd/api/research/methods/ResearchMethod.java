// Stand-in for Research'd's ResearchMethod: one way of making progress on a research, checked per team.
package com.portingdeadmods.researchd.api.research.methods;

import com.portingdeadmods.researchd.api.research.Research;
import com.portingdeadmods.researchd.api.research.serializers.ResearchMethodSerializer;
import com.portingdeadmods.researchd.api.team.ResearchTeam;
import com.portingdeadmods.researchd.impl.ResearchProgress;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public interface ResearchMethod {
    void checkProgress(Level level, ResourceKey<Research> research, ResearchProgress.Task task, MethodContext context);

    Component getTranslation();

    ResearchProgress createProgress();

    float getMaxProgress();

    ResourceLocation id();

    ResearchMethodType type();

    ResearchMethodSerializer<?> getSerializer();

    /** What a progress check knows about: the team whose research is checked. */
    record MethodContext(ResearchTeam team) {
    }
}
