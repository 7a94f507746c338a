// Stand-in for Sable Player Ragdoll's RagdollPoseSnapshot: the body pose a ragdoll starts from.
package dev.leo.sableplayerragdoll.api;

public record RagdollPoseSnapshot(float bodyYaw, float headPitch) {
}
