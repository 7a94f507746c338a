/*
 * Mixin config plugin that edits other mods' loaded Mixin configs at startup and decides, mixin by
 * mixin, whether this mod's compatibility mixins apply. onLoad reaches into Mixin's private config
 * objects by reflection to lower Vista's default required-injection count and drop named mixins
 * from the Greate, Advanced Chimneys and Thirst configs. Any reflective failure, missing config,
 * missing mixin entry or Create version other than 6.0.10 throws IllegalStateException and stops
 * loading. shouldApplyMixin then gates each listed mixin on exact mod ids, version strings and the
 * client distribution. postApply hands Entity to CollisionRewrite once the collision marker mixin
 * is applied.
 */
package brirevik.core.mixin;

import brirevik.core.compat.client.CollisionRewrite;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.Config;

/**
 * Compatibility Mixin rules gated on the exact versions of the mods present.
 */
public final class Createch2MixinConfigPlugin implements IMixinConfigPlugin {

    /**
     * Key looked up in Mixin's registry of all loaded configs, so it must match Vista's config
     * file name exactly.
     */
    private static final String VISTA_MIXIN_CONFIG = "vista-common.mixins.json";

    @Override
    public void onLoad(final String mixinPackage) {
        // Make Vista's injections non-required by default, then verify the
        // reflective write actually took effect.
        final var vistaConfig = findKnownConfig(VISTA_MIXIN_CONFIG).getConfig();
        // The value is read back right after writing because setInt can finish without error yet
        // leave another value in place, for example on a final primitive field.
        setDefaultRequiredInjections(vistaConfig, 0);
        if (getDefaultRequiredInjections(vistaConfig) != 0) {
            throw new IllegalStateException(
                    "[Createch 2 Core] Could not relax Vista's dual-version Veil handlers"
            );
        }

        // The mixins retired below are only known to be obsolete against
        // Create 6.0.10; any other Create version is rejected.
        if (LoadingModList.get().getModFileById("create") == null
                || !LoadingModList.get().getModFileById("create").getMods().getFirst().getVersion().toString()
                        .equals("6.0.10")) {
            // Thrown when no jar has id create or when the first mod in that jar does not report
            // exactly 6.0.10. The string comparison is exact, so 6.0.11 or 6.0.10-beta both stop
            // loading here.
            throw new IllegalStateException(
                    "[Createch 2 Core] Greate pump policy requires reviewed Create 6.0.10"
            );
        }
        // Reached only after the Create check passes, so Greate's propagator mixin is dropped only
        // alongside Create 6.0.10.
        removeMixinClass(findKnownConfig("greate.mixins.json").getConfig(), "MixinFluidPropagator");

        // Runs regardless of mod versions; findKnownConfig throws if the Advanced Chimneys config
        // is not registered, and removeMixinClass throws if the entry is already gone.
        removeMixinClass(
                findKnownConfig("adchimneys.mixins.json").getConfig(),
                "CreateTFMG$ExhaustBlockEntityMixin"
        );

        final var thirstVersion = hasVersion("thirst", "1.21.1-2.1.5");
        final var jadeVersion = hasVersion("jade", "15.10.6+neoforge");
        // Uses the same pair of versions as the ThirstJadeFluidViewMixin gate in shouldApplyMixin,
        // so Thirst's own Jade mixin is removed exactly when this mod's replacement is applied.
        if (thirstVersion && jadeVersion) {
            removeMixinClass(findKnownConfig("thirst.mixins.json").getConfig(), "jade.MixinFluidView");
            System.err.println("[Createch 2 Core] Thirst purity label rebound to Jade's codec overload");
        }

        System.err.println(
                "[Createch 2 Core] Greate obsolete pipe hook retired; Create 6.0.10 native pump-subclass propagation retained"
        );
        System.err.println(
                "[Createch 2 Core] Advanced Chimneys old TFMG exhaust hook replaced by CE direction and activity bindings"
        );
        System.err.println("[Createch 2 Core] Vista / Veil 4.4 compatibility policy installed");
    }

    @Override
    public String getRefMapperConfig() {
        // Returning null leaves this config on its default refmap.
        return null;
    }

    /**
     * The branches are tested in order and the first match decides; any mixin not named here falls
     * through to true and always applies.
     */
    @Override
    public boolean shouldApplyMixin(
            final String targetClassName,
            final String mixinClassName
    ) {
        if (mixinClassName.equals("brirevik.core.mixin.compat.DragonsRuntimeResourceMapMixin")) {
            return hasVersion("create_dragons_plus", "1.11.9");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.client.DummyWorldProfilerMixin")) {
            // Requires the client distribution, so a dedicated server never loads this mixin even
            // when the ldlib version matches.
            return FMLLoader.getDist() == Dist.CLIENT && hasVersion("ldlib", "1.0.35.a");
        }
        // The prefix matches every class in the compat package whose simple name starts with
        // Aeroweather. The client wind mixin sits in compat.client, so the prefix skips it and the
        // next branch decides it.
        if (mixinClassName.startsWith("brirevik.core.mixin.compat.Aeroweather")) {
            return hasVersion("aeroweather", "1.6.4");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.client.AeroweatherClientWindMixin")) {
            return FMLLoader.getDist() == Dist.CLIENT && hasVersion("aeroweather", "1.6.4");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.VampirismTotemWorldLifecycleMixin")) {
            return hasVersion("vampirism", "1.10.13");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.PhysicsModWorldLifecycleMixin")) {
            return hasVersion("physicsmod", "3.0.35");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.VoltworksWorldLifecycleMixin")) {
            return hasVersion("voltworks", "1.6.4");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.client.CopycatsEmiLifecycleMixin")) {
            // isEmiClient already requires EMI to be present on the client; the exact EMI and
            // Copycats versions are checked as well.
            return isEmiClient()
                    && hasVersion("emi", "1.1.24+1.21.1+neoforge")
                    && hasVersion("copycats", "3.0.11+mc.1.21.1-neoforge");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.ColdSweatDeferredTemperatureMixin")
                || mixinClassName.equals("brirevik.core.mixin.compat.client.ColdSweatClientCacheAccess")) {
            // Checks only that Cold Sweat is present, at any version; both named mixins share this
            // gate.
            return LoadingModList.get().getModFileById("cold_sweat") != null;
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.ThirstJadeFluidViewMixin")) {
            return hasVersion("thirst", "1.21.1-2.1.5") && hasVersion("jade", "15.10.6+neoforge");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.BackpackedReforgeEventMixin")
                || mixinClassName.equals("brirevik.core.mixin.compat.BackpackedMendingPickupMixin")
                || mixinClassName.equals("brirevik.core.mixin.compat.BackpackedQuiverDebitMixin")
                || mixinClassName.equals("brirevik.core.mixin.compat.BackpackedTotemDebitMixin")) {
            // All four mixins apply together or not at all, and only when both Backpacked and
            // Framework versions match.
            return hasVersion("backpacked", "3.0.5") && hasVersion("framework", "0.13.11");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.GeoSurveyOreTagsMixin")
                || mixinClassName.equals("brirevik.core.mixin.compat.GeoModuleCatalogueMixin")) {
            return hasVersion("creategeoresonance", "1.21.1-1.2.0");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.AdvancedPeripheralMeTransferMixin")) {
            // The ME transfer mixin also needs an exact AE2 version, while the storage-item mixin
            // below needs only Advanced Peripherals.
            return hasVersion("advancedperipherals", "1.21.1-0.8.2a") && hasVersion("ae2", "19.2.19");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.AdvancedPeripheralStorageItemTransferMixin")) {
            return hasVersion("advancedperipherals", "1.21.1-0.8.2a");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.ProjectEComponentEligibilityMixin")) {
            return hasVersion("projecte", "1.1.0");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.FastFurnaceResearchMixin")
                || mixinClassName.equals("brirevik.core.mixin.compat.FastFurnaceResearchLifecycleMixin")) {
            return hasVersion("fastfurnace", "9.0.1") && hasVersion("researchd", "1.2.5");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.ResearchMissingTeamLocksMixin")) {
            return hasVersion("researchd", "1.2.5");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.AlchemistryComponentStackCodecMixin")) {
            return hasVersion("alchemistry", "2.4.5");
        }
        if (mixinClassName.equals("brirevik.core.mixin.orepolicy.RnsDepositGenerationMixin")) {
            return hasVersion("create_rns", "1.3.1-1.21.1-6");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.CosmonauticsStellarisBreathingMixin")) {
            return hasVersion("stellaris", "1.4.25") && hasVersion("rocketnautics", "26.08.307");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.PotentialsFluidComponentAccess")
                || mixinClassName.equals("brirevik.core.mixin.compat.PotentialsItemFluidStorageAccess")
                || mixinClassName.equals("brirevik.core.mixin.compat.PotentialsItemFluidComponentMixin")) {
            return hasVersion("potentials", "0.7.1");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.StellarisFluidDrainConservationMixin")) {
            return hasVersion("stellaris", "1.4.25");
        }
        if (mixinClassName.equals("brirevik.core.mixin.orepolicy.StellarisRefineryFeedstockMixin")) {
            return hasVersion("stellaris", "1.4.25");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.VampirismHunterCampFirePitMixin")) {
            // Checks presence of both mods at any version.
            return LoadingModList.get().getModFileById("vampirism") != null
                    && LoadingModList.get().getModFileById("ytech") != null;
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.ModernerBetaBiomeAdditionsMixin")
                || mixinClassName.equals("brirevik.core.mixin.compat.client.ModernerBetaDefaultWorldMixin")) {
            final var beta = LoadingModList.get().getModFileById("moderner_beta");
            // Matches the mod by id among all mods in the jar, the same test hasVersion performs.
            return beta != null && beta.getMods().stream().anyMatch(mod ->
                    mod.getModId().equals("moderner_beta") && mod.getVersion().toString().equals("4.1.10+1.21.1")
            );
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.client.MalumScarfConfigMixin")
                || mixinClassName.equals("brirevik.core.mixin.compat.client.MalumScarfRendererMixin")) {
            final var malum = LoadingModList.get().getModFileById("malum");
            // Unlike hasVersion, this reads only the first mod declared in the Malum jar, without
            // comparing its id.
            return FMLLoader.getDist() == Dist.CLIENT
                    && malum != null
                    && malum.getMods().getFirst().getVersion().toString().equals("1.8.2");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.client.HandsOnDelightEmiFilterMixin")) {
            final var handsOn = LoadingModList.get().getModFileById("handson_delight");
            return isEmiClient() && handsOn != null
                    && handsOn.getMods().getFirst().getVersion().toString().equals("1.0.0");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.client.EmiRecipeCategorySnapshotMixin")
                || mixinClassName.equals("brirevik.core.mixin.compat.client.EmiRecipeWorkerLifecycleMixin")) {
            final var emi = LoadingModList.get().getModFileById("emi");
            // Requires both the client distribution and an exact EMI version; EMI's absence yields
            // false because of the null check.
            return FMLLoader.getDist() == Dist.CLIENT && emi != null
                    && emi.getMods().getFirst().getVersion().toString().equals("1.1.24+1.21.1+neoforge");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.client.CosmonauticsStellarisClientBreathingMixin")) {
            return FMLLoader.getDist() == Dist.CLIENT
                    && hasVersion("stellaris", "1.4.25")
                    && hasVersion("rocketnautics", "26.08.307")
                    && hasVersion("potentials", "0.7.1");
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.client.CosmonauticsStarPlasmaMixin")) {
            final var cosmonautics = LoadingModList.get().getModFileById("rocketnautics");
            return FMLLoader.getDist() == Dist.CLIENT
                    && cosmonautics != null
                    && cosmonautics.getMods().stream().anyMatch(mod ->
                            mod.getModId().equals("rocketnautics")
                                    && mod.getVersion().toString().equals("26.08.307")
                    );
        }
        if (mixinClassName.equals("brirevik.core.mixin.compat.client.FtbQuestEmiHelperMixin")
                || mixinClassName.equals("brirevik.core.mixin.compat.client.FtbQuestEmiViewMixin")
                || mixinClassName.equals("brirevik.core.mixin.compat.client.EmiReloadStateAccess")
                || mixinClassName.equals("brirevik.core.mixin.compat.client.EmiReloadLifecycleMixin")
                || mixinClassName.equals("brirevik.core.mixin.compat.client.EmiReloadWorkerMixin")
                || mixinClassName.equals("brirevik.core.mixin.compat.client.EmiSearchLifecycleMixin")) {
            // These EMI integration mixins depend only on EMI being present on the client, at any
            // version.
            return isEmiClient();
        }
        return true;
    }

    /**
     * Finds the jar that declares the id, then looks for any mod in it with that same id and an
     * exact version string. For example, hasVersion("jade", "15.10.6+neoforge") is false when Jade
     * reports 15.10.6, and any missing mod gives false.
     */
    private static boolean hasVersion(final String id, final String version) {
        final var file = LoadingModList.get().getModFileById(id);
        return file != null && file.getMods().stream().anyMatch(mod ->
                mod.getModId().equals(id) && mod.getVersion().toString().equals(version)
        );
    }
    /**
     * Needs no version match, only the client distribution and an EMI jar in the loading list.
     */
    public static boolean isEmiClient() {
        return FMLLoader.getDist() == Dist.CLIENT
                && LoadingModList.get().getModFileById("emi") != null;
    }


    @Override
    public void acceptTargets(
            final Set<String> myTargets,
            final Set<String> otherTargets
    ) {
        // No additional target selection is needed.
    }

    @Override
    public List<String> getMixins() {
        // Returning null adds no mixins beyond those listed in this plugin's own config.
        return null;
    }

    @Override
    public void preApply(
            final String targetClassName,
            final ClassNode targetClass,
            final String mixinClassName,
            final IMixinInfo mixinInfo
    ) {
        // No work is needed before a mixin is applied.
    }

    @Override
    public void postApply(
            final String targetClassName,
            final ClassNode targetClass,
            final String mixinClassName,
            final IMixinInfo mixinInfo
    ) {
        // Rewrite the entity collision code once the marker mixin lands on
        // Entity, and log whether the rewrite matched.
        if (mixinClassName.equals("brirevik.core.mixin.compat.client.EntityCollisionMarker")
                && targetClassName.equals("net.minecraft.world.entity.Entity")) {
            // Which message is logged depends on the boolean returned by CollisionRewrite.apply,
            // which works on the ClassNode after the marker mixin has been applied.
            System.getLogger("brirevik.core").log(
                    System.Logger.Level.INFO,
                    CollisionRewrite.apply(targetClass)
                            ? "Applied the allocation-free Sable Ragdolls collision guard"
                            : "Sable Ragdolls collision guard did not match; original behavior retained"
            );
        }
    }

    /**
     * Reads Mixin's private static allConfigs field and expects a Map keyed by config file name
     * whose values are Config objects. A missing name or a value of another type gives the
     * not-registered exception, while a reflection failure gives the registry exception with the
     * cause attached.
     */
    private static Config findKnownConfig(final String name) {
        try {
            final var field = Config.class.getDeclaredField("allConfigs");
            field.setAccessible(true);
            final var value = field.get(null);
            if (value instanceof Map<?, ?> configs && configs.get(name) instanceof Config config) {
                return config;
            }
        } catch (final ReflectiveOperationException exception) {
            throw new IllegalStateException(
                    "[Createch 2 Core] Failed to inspect the Mixin configuration registry",
                    exception
            );
        }
        throw new IllegalStateException(
                "[Createch 2 Core] Required compatibility Mixin config is not registered: " + name
        );
    }

    /**
     * The read half of the check in onLoad, returning the current int in
     * injectorOptions.defaultRequireValue.
     */
    private static int getDefaultRequiredInjections(final Object config) {
        return getDefaultRequireField(config).getValue();
    }

    /**
     * Writes through the same field handle that the getter resolves, so a set followed by a get
     * reads the same field.
     */
    private static void setDefaultRequiredInjections(final Object config, final int value) {
        getDefaultRequireField(config).setValue(value);
    }

    /**
     * Walks config.injectorOptions.defaultRequireValue. getDeclaredField only searches the exact
     * runtime class, so a field declared on a superclass raises NoSuchFieldException, which ends
     * up wrapped in IllegalStateException.
     */
    private static IntField getDefaultRequireField(final Object config) {
        try {
            final var injectorOptionsField = config.getClass().getDeclaredField("injectorOptions");
            injectorOptionsField.setAccessible(true);
            final var injectorOptions = injectorOptionsField.get(config);
            final var defaultRequireField =
                    injectorOptions.getClass().getDeclaredField("defaultRequireValue");
            defaultRequireField.setAccessible(true);
            return new IntField(injectorOptions, defaultRequireField);
        } catch (final ReflectiveOperationException exception) {
            throw new IllegalStateException(
                    "[Createch 2 Core] Failed to configure Vista's dual-version Veil handlers",
                    exception
            );
        }
    }

    /**
     * Names must match the entry as written in the target config, relative to its package, such as
     * jade.MixinFluidView. List.remove drops the first equal entry. An unmodifiable list is caught
     * and rethrown, and a list without the name throws, so calling this twice with the same name
     * fails the second time.
     */
    private static void removeMixinClass(final Object config, final String mixinClassName) {
        try {
            final var field = config.getClass().getDeclaredField("mixinClasses");
            field.setAccessible(true);
            final var value = field.get(config);
            if (value instanceof List<?> classes && classes.remove(mixinClassName)) {
                return;
            }
        } catch (final ReflectiveOperationException | UnsupportedOperationException exception) {
            throw new IllegalStateException(
                    "[Createch 2 Core] Failed to retire incompatible Mixin " + mixinClassName,
                    exception
            );
        }
        throw new IllegalStateException(
                "[Createch 2 Core] Expected compatibility mixin was not present: " + mixinClassName
        );
    }

    /**
     * Binds a reflected int field to the object that owns it so one lookup serves both the read
     * and the write. IllegalAccessException is rethrown unchecked.
     */
    private record IntField(Object owner, Field field) {
        int getValue() {
            try {
                return field.getInt(owner);
            } catch (final IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        }

        void setValue(final int value) {
            try {
                field.setInt(owner, value);
            } catch (final IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }
}
