/*
 * Registers the quest_completed research method type and its serializer in ResearchD's registries
 * under the createch2core namespace, using two deferred registers. register(bus) must be called on
 * the mod event bus for either entry to exist, and TYPE cannot be resolved before that
 * registration fires.
 */
package brirevik.core.compat;

import com.portingdeadmods.researchd.ResearchdRegistries;
import com.portingdeadmods.researchd.api.research.methods.ResearchMethodType;
import com.portingdeadmods.researchd.api.research.serializers.ResearchMethodSerializer;
import com.portingdeadmods.researchd.impl.research.icons.TextResearchIcon;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class QuestResearchRegistration {
    private QuestResearchRegistration() {}
    private static final DeferredRegister<ResearchMethodType> TYPES =
            DeferredRegister.create(ResearchdRegistries.RESEARCH_METHOD_TYPE_KEY, "createch2core");
    private static final DeferredRegister<ResearchMethodSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ResearchdRegistries.RESEARCH_METHOD_SERIALIZER_KEY, "createch2core");
    /**
     * QuestCompletedResearchMethod.type() reads this supplier, so the type must be registered
     * before any such method is asked for it.
     */
    public static final Supplier<ResearchMethodType> TYPE = TYPES.register("quest_completed", () -> ResearchMethodType.single(
            QuestCompletedResearchMethod.ID,
            new TextResearchIcon(Component.translatable("brirevik.research.quest_visit"))));
    static { SERIALIZERS.register("quest_completed", () -> QuestCompletedResearchMethod.SERIALIZER); }
    public static void register(IEventBus bus) { TYPES.register(bus); SERIALIZERS.register(bus); }
}
