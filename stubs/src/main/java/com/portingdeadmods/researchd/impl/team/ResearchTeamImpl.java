// Stand-in for Research'd's ResearchTeamImpl: a research team with its id, owner, research progress, researches and
// effect data; completing or removing a research updates its state and tells the owner.
package com.portingdeadmods.researchd.impl.team;

import com.portingdeadmods.researchd.api.research.Research;
import com.portingdeadmods.researchd.api.research.ResearchInstance;
import com.portingdeadmods.researchd.api.research.effects.ResearchEffectData;
import com.portingdeadmods.researchd.api.team.ResearchTeam;
import com.portingdeadmods.researchd.api.team.TeamMember;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public final class ResearchTeamImpl implements ResearchTeam {
    public static final StreamCodec<RegistryFriendlyByteBuf, ResearchTeamImpl> STREAM_CODEC =
            StreamCodec.of(ResearchTeamImpl::write, ResearchTeamImpl::read);

    private final UUID id;
    private final TeamMember owner;
    /** Research id to progress made so far. */
    private final Map<ResourceLocation, Float> researchProgress = new LinkedHashMap<>();
    private final Map<ResearchEffectData.Type<?>, ResearchEffectData<?>> effectData = new LinkedHashMap<>();
    private final Map<ResourceKey<Research>, ResearchInstance> researches = new LinkedHashMap<>();

    public ResearchTeamImpl(UUID id, TeamMember owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public UUID getId() {
        return id;
    }

    @Override
    public TeamMember getOwner() {
        return owner;
    }

    @Override
    public Map<ResourceKey<Research>, ResearchInstance> getResearches() {
        return researches;
    }

    /**
     * Called once a research is done (the caller has marked it researched at that time); a forced completion marks
     * it itself. The owner, when online, is told.
     */
    public void onCompleteResearch(ResourceKey<Research> key, long time, boolean forced, Function<UUID, Player> playerLookup) {
        ResearchInstance instance = researches.get(key);
        if (instance == null) return;
        if (forced && !instance.isResearched()) instance.setResearched(time);
        tellOwner(playerLookup, Component.translatable("researchd.research.completed", key.location().toString()));
    }

    /** Takes a research back: it is no longer researched. */
    public void onRemoveResearch(ResourceKey<Research> key, Function<UUID, Player> playerLookup) {
        ResearchInstance instance = researches.get(key);
        if (instance == null) return;
        instance.clearResearched();
        tellOwner(playerLookup, Component.translatable("researchd.research.removed", key.location().toString()));
    }

    private void tellOwner(Function<UUID, Player> playerLookup, Component message) {
        Player player = owner == null ? null : playerLookup.apply(owner.player());
        if (player != null) player.displayClientMessage(message, false);
    }

    public Map<ResourceLocation, Float> getResearchProgress() {
        return researchProgress;
    }

    @SuppressWarnings("unchecked")
    public <T extends ResearchEffectData<T>> T getEffectData(ResearchEffectData.Type<T> type) {
        return (T) effectData.get(type);
    }

    public void setEffectData(ResearchEffectData<?> data) {
        effectData.put(data.type(), data);
    }

    private static void writeUuid(RegistryFriendlyByteBuf buffer, UUID uuid) {
        buffer.writeLong(uuid.getMostSignificantBits());
        buffer.writeLong(uuid.getLeastSignificantBits());
    }

    private static void write(RegistryFriendlyByteBuf buffer, ResearchTeamImpl team) {
        writeUuid(buffer, team.id);
        buffer.writeBoolean(team.owner != null);
        if (team.owner != null) writeUuid(buffer, team.owner.player());
        buffer.writeInt(team.researchProgress.size());
        team.researchProgress.forEach((research, progress) -> {
            buffer.writeUtf(research.toString(), 32767);
            buffer.writeFloat(progress);
        });
        buffer.writeInt(team.effectData.size());
        for (ResearchEffectData<?> data : team.effectData.values()) ResearchEffectData.STREAM_CODEC.encode(buffer, data);
    }

    private static ResearchTeamImpl read(RegistryFriendlyByteBuf buffer) {
        UUID id = new UUID(buffer.readLong(), buffer.readLong());
        TeamMember owner = buffer.readBoolean() ? new TeamMember(new UUID(buffer.readLong(), buffer.readLong())) : null;
        ResearchTeamImpl team = new ResearchTeamImpl(id, owner);
        for (int i = buffer.readInt(); i > 0; i--) {
            team.researchProgress.put(ResourceLocation.parse(buffer.readUtf(32767)), buffer.readFloat());
        }
        for (int i = buffer.readInt(); i > 0; i--) team.setEffectData(ResearchEffectData.STREAM_CODEC.decode(buffer));
        return team;
    }
}
