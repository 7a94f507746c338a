/*
 * Runtime check, run on a full datapack sync, that the research effect-sync payloads freeze their
 * content when they are built. It builds a recipe-lock effect and wraps it in a single-team
 * payload and in a full team-map payload. It then mutates or removes the source, encodes and
 * decodes each payload through its own stream codec, and requires the decoded data to match the
 * state at construction. Any failed check throws IllegalStateException naming its label; success
 * logs one line.
 */
package brirevik.core.compat;

import com.portingdeadmods.portingdeadlibs.utils.UniqueArray;
import com.portingdeadmods.researchd.impl.SyncEffectDataPayload;
import com.portingdeadmods.researchd.impl.TeamResearchEffectDataMap;
import com.portingdeadmods.researchd.impl.research.effect.data.RecipeUnlockEffectData;
import com.portingdeadmods.researchd.networking.team.manager.SyncTeamEffectDataPayload;

import brirevik.core.Createch2Core;

import io.netty.buffer.Unpooled;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

/**
 * Proves native network snapshots before queued packets observe later source
 * mutations and nested effect data survives removal of its live team map.
 */
public final class ResearchEffectSnapshotRuntimeContract {
    private ResearchEffectSnapshotRuntimeContract() {
    }

    public static void onDatapackSync(OnDatapackSyncEvent event) {
        // A null player means the sync goes to the whole player list rather than to one joining
        // player, so the check runs on those syncs only.
        if (event.getPlayer() == null) {
            validate(event.getPlayerList().getServer());
        }
    }

    public static void validate(MinecraftServer server) {
        // Fixed team id; only its equality with the decoded id matters.
        UUID teamId = new UUID(0L, 1L);
        ResourceLocation firstBlockedRecipe = ResourceLocation.parse(
                "brirevik:process_facilities/thermal/large_steam_furnace");
        ResourceLocation blockedAfterSnapshot = ResourceLocation.parse(
                "brirevik:process_facilities/transport/large_tank");

        // Queue a packet for a single-team synchronization, then change the
        // source. The serialized snapshot must retain the identity and native
        // content from the send boundary.
        RecipeUnlockEffectData source = new RecipeUnlockEffectData(new UniqueArray<>());
        source.blockedRecipes().add(firstBlockedRecipe);
        SyncEffectDataPayload singlePacket = new SyncEffectDataPayload(teamId, source);
        // The payload must hold its own effect object rather than the caller's reference.
        require(singlePacket.effectData() != source, "single effect detachment");
        // Replaces the lock set after construction; the decoded packet must still show only
        // firstBlockedRecipe.
        source.blockedRecipes().clear();
        source.blockedRecipes().add(blockedAfterSnapshot);

        SyncEffectDataPayload singleDecoded = roundTrip(
                server, singlePacket, SyncEffectDataPayload.STREAM_CODEC);
        require(singleDecoded.teamId().equals(teamId), "single effect team identity");
        require(singleDecoded.effectData() instanceof RecipeUnlockEffectData,
                "native recipe-lock data type");
        RecipeUnlockEffectData singleRetained =
                (RecipeUnlockEffectData) singleDecoded.effectData();
        require(singleRetained.blockedRecipes().size() == 1
                        && singleRetained.contains(firstBlockedRecipe)
                        && !singleRetained.contains(blockedAfterSnapshot),
                "queued single effect retains its earlier lock set");
        // The snapshot must not write back either: the source keeps its new contents.
        require(source.contains(blockedAfterSnapshot)
                        && !source.contains(firstBlockedRecipe),
                "single source remains authoritative");

        // Repeat the contract for the full team map packet; removing the source
        // team afterward must not clear the queued snapshot or restore a live team.
        TeamResearchEffectDataMap mapSource = new TeamResearchEffectDataMap();
        mapSource.setEffectData(teamId, source);
        SyncTeamEffectDataPayload fullPacket = new SyncTeamEffectDataPayload(mapSource);
        require(fullPacket.map() != mapSource, "full effect map detachment");
        // At construction the source holds only blockedAfterSnapshot. It is then switched to
        // firstBlockedRecipe and the team is dropped from the map, so the decoded map must still
        // hold blockedAfterSnapshot alone.
        source.blockedRecipes().clear();
        source.blockedRecipes().add(firstBlockedRecipe);
        mapSource.clearTeam(teamId);

        SyncTeamEffectDataPayload fullDecoded = roundTrip(
                server, fullPacket, SyncTeamEffectDataPayload.STREAM_CODEC);
        // A missing team yields null here, which the next check rejects.
        RecipeUnlockEffectData fullRetained = (RecipeUnlockEffectData) fullDecoded.map()
                .getEffectData(teamId, RecipeUnlockEffectData.TYPE);
        require(fullRetained != null && fullRetained != source
                        && fullRetained.blockedRecipes().size() == 1
                        && fullRetained.contains(blockedAfterSnapshot)
                        && !fullRetained.contains(firstBlockedRecipe),
                "queued full effect retains nested earlier locks after source mutation and team removal");
        // Decoding the packet must not put the team back into the live map the packet was built
        // from.
        require(mapSource.getEffectData(teamId, RecipeUnlockEffectData.TYPE) == null,
                "snapshot does not restore a removed live team");

        Createch2Core.LOGGER.info(
                "[Createch 2 Core] Research effect snapshot contract: ACTIVE "
                        + "(single/full native wire roundtrips; source mutation, lock identity and nested team removal)");
    }

    /**
     * Encodes and then decodes through a registry-aware buffer so registry-dependent codecs can
     * resolve entries; finally releases the buffer even when the codec throws.
     */
    private static <T> T roundTrip(MinecraftServer server, T original,
                                   StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(
                Unpooled.buffer(), server.registryAccess());
        try {
            codec.encode(buffer, original);
            return codec.decode(buffer);
        } finally {
            buffer.release();
        }
    }

    /**
     * Fails at once with the label, so the exception names the check that broke.
     */
    private static void require(boolean value, String label) {
        if (!value) {
            throw new IllegalStateException(
                    "[Createch 2 Core] Research effect snapshot failed: " + label);
        }
    }
}
