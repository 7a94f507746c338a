// Stand-in for Moderner Beta's SettingsComponentType: names one kind of setting of a world.
package mod.bluestaggo.modernerbeta.settings;

public record SettingsComponentType<T>(String name) {
}
