// Stand-in for JEI's JeiStarter: builds the ingredient manager from the registered items and fluids, then hands
// the runtime to each @JeiPlugin class found by scanning the mods' classes, as JEI does when a world is joined.
package mezz.jei.library.startup;

import java.util.List;

import host.ClassScan;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.library.load.registration.IngredientManagerBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

public final class JeiStarter {
    private JeiStarter() {
    }

    public static IIngredientManager start() {
        final var builder = new IngredientManagerBuilder();
        final List<ItemStack> items = new java.util.ArrayList<>();
        for (final var item : BuiltInRegistries.ITEM) {
            if (item != Items.AIR) {
                items.add(new ItemStack(item));
            }
        }
        builder.register(VanillaTypes.ITEM_STACK, items);
        final List<FluidStack> fluids = new java.util.ArrayList<>();
        for (final var fluid : BuiltInRegistries.FLUID) {
            if (fluid != Fluids.EMPTY) {
                fluids.add(new FluidStack(fluid, 1000));
            }
        }
        builder.register(NeoForgeTypes.FLUID_STACK, fluids);
        final IIngredientManager manager = builder.build();
        final IJeiRuntime runtime = () -> manager;
        // Only onRuntimeAvailable is called on each plugin; JEI first runs every plugin's
        // registration methods before handing over the runtime.
        for (final Class<?> type : ClassScan.annotated(JeiPlugin.class)) {
            try {
                ((IModPlugin) type.getConstructor().newInstance()).onRuntimeAvailable(runtime);
            } catch (final ReflectiveOperationException exception) {
                throw new IllegalStateException(exception);
            }
        }
        return manager;
    }
}
