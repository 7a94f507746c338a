// Stand-in for KubeJS's KubeEvent: an event handed to scripts.
package dev.latvian.mods.kubejs.event;

public interface KubeEvent {
}
