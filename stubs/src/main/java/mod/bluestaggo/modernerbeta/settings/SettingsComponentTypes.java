// Stand-in for Moderner Beta's SettingsComponentTypes: the kinds of settings used here.
package mod.bluestaggo.modernerbeta.settings;

import net.minecraft.resources.ResourceLocation;

public final class SettingsComponentTypes {
    public static final SettingsComponentType<ResourceLocation> PRESET = new SettingsComponentType<>("preset");
    public static final SettingsComponentType<Integer> SEA_LEVEL = new SettingsComponentType<>("sea_level");

    private SettingsComponentTypes() {
    }
}
