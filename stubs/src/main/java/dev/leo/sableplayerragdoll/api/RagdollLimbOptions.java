// Stand-in for Sable Player Ragdoll's RagdollLimbOptions: which limbs a launched ragdoll simulates.
package dev.leo.sableplayerragdoll.api;

public record RagdollLimbOptions(boolean arms, boolean legs) {
}
