/*
 * Defines a research method that counts as done once a given FTB quest is complete for the
 * research team's owner. The quest id is kept as a sixteen-digit hex string.
 * QuestCompletionPolicy.questId checks it in the codec, in the constructor and on every
 * satisfaction check, so a malformed id fails when the method is decoded or built. checkProgress
 * polls satisfied and, when it holds, fills the single task in one step. QuestResearchRequirements
 * reuses satisfied for its own server-side gate.
 */
package brirevik.core.compat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.portingdeadmods.researchd.api.research.Research;
import com.portingdeadmods.researchd.api.research.methods.ResearchMethod;
import com.portingdeadmods.researchd.api.research.methods.ResearchMethodType;
import com.portingdeadmods.researchd.api.research.serializers.ResearchMethodSerializer;
import com.portingdeadmods.researchd.api.team.ResearchTeam;
import com.portingdeadmods.researchd.impl.ResearchProgress;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

public record QuestCompletedResearchMethod(String quest) implements ResearchMethod {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("createch2core", "quest_completed");
    /**
     * The network form writes the raw string capped at 16 characters, which a valid id fills
     * exactly.
     */
    public static final ResearchMethodSerializer<QuestCompletedResearchMethod> SERIALIZER = ResearchMethodSerializer.simple(
            Codec.STRING.validate(value -> {
                // validate turns the IllegalArgumentException from questId into a DataResult error
                // carrying its message, so a bad id is reported by the codec rather than thrown
                // during decoding.
                try {
                    QuestCompletionPolicy.questId(value);
                    return DataResult.success(value);
                } catch (IllegalArgumentException exception) {
                    return DataResult.error(exception::getMessage);
                }
            }).fieldOf("quest").xmap(QuestCompletedResearchMethod::new, QuestCompletedResearchMethod::quest),
            StreamCodec.of(
                    (RegistryFriendlyByteBuf buffer, QuestCompletedResearchMethod method) -> buffer.writeUtf(method.quest(), 16),
                    (RegistryFriendlyByteBuf buffer) -> new QuestCompletedResearchMethod(buffer.readUtf(16))));

    /**
     * The compact constructor lets questId throw on a malformed or zero id, so every instance
     * holds a valid id.
     */
    public QuestCompletedResearchMethod {
        QuestCompletionPolicy.questId(quest);
    }

    /**
     * The && chain short-circuits, so FtbQuestResearchAccess is reached only when a team with an
     * owner exists and both the ftbquests and ftbteams mods are loaded.
     */
    public boolean satisfied(Level level, ResearchTeam team) {
        return team != null && team.getOwner() != null
                && ModList.get().isLoaded("ftbquests") && ModList.get().isLoaded("ftbteams")
                && FtbQuestResearchAccess.completed(level, team.getOwner().player(),
                QuestCompletionPolicy.questId(quest));
    }

    @Override
    public void checkProgress(Level level, ResourceKey<Research> research, ResearchProgress.Task task, MethodContext context) {
        // Adding max minus current brings the task to exactly 1 whatever it held: from 0 it adds
        // 1, from 0.4 it adds 0.6. A null context leaves progress untouched.
        if (context != null && satisfied(level, context.team())) task.addProgress(getMaxProgress() - task.getProgress());
    }

    @Override public Component getTranslation() {
        // The same translation key labels the text icon registered in QuestResearchRegistration.
        return Component.translatable("brirevik.research.quest_visit");
    }

    @Override public ResearchProgress createProgress() {
        return ResearchProgress.single(this);
    }

    @Override public float getMaxProgress() {
        return 1f;
    }

    @Override public ResourceLocation id() {
        return ID;
    }
    @Override public ResearchMethodType type() {
        return QuestResearchRegistration.TYPE.get();
    }
    @Override public ResearchMethodSerializer<?> getSerializer() {
        return SERIALIZER;
    }
}
