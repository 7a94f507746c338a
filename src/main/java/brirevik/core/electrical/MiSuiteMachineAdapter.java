/*
 * Builds a Profile for an MI-suite machine by collecting its energy components and picking one
 * nominal EU rating. resolve first gathers EnergyComponent inputs from the two holder interfaces,
 * removing duplicates by identity. It then walks an ordered chain of rating sources: typed
 * crafter, cable-tier and machine-tier contracts first, then reflective no-argument methods. The
 * returned Profile keeps the machine, its rating, a label naming where the rating came from, and
 * an immutable list of inputs that drain empties.
 */
package brirevik.core.electrical;

import aztech.modern_industrialization.api.energy.CableTier;
import aztech.modern_industrialization.api.energy.CableTierHolder;
import aztech.modern_industrialization.api.machine.component.CrafterAccess;
import aztech.modern_industrialization.api.machine.component.EnergyAccess;
import aztech.modern_industrialization.api.machine.holder.CrafterComponentHolder;
import aztech.modern_industrialization.api.machine.holder.EnergyComponentHolder;
import aztech.modern_industrialization.api.machine.holder.EnergyListComponentHolder;
import aztech.modern_industrialization.machines.blockentities.ElectricCraftingMachineBlockEntity;
import aztech.modern_industrialization.machines.components.CrafterComponent;
import aztech.modern_industrialization.machines.components.EnergyComponent;
import aztech.modern_industrialization.util.Simulation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.swedz.tesseract.neoforge.compat.mi.api.MachineTierHolder;
import net.swedz.tesseract.neoforge.compat.mi.component.craft.ModularCrafterAccess;

/// Resolves an MI-suite machine's nominal EU rating from typed contracts first, then falls back to
/// zero-argument rating methods found by reflection on addon blocks. Machines without energy inputs or
/// without a positive rating get no profile.
public final class MiSuiteMachineAdapter {
    private MiSuiteMachineAdapter() {
    }

    /**
     * The input check runs first, so a machine with no EnergyComponent never reaches reflection. A
     * resolved rating of zero or below yields no profile.
     */
    public static Optional<Profile> resolve(BlockEntity machine) {
        List<EnergyComponent> energyInputs = energyInputs(machine);
        if (energyInputs.isEmpty()) {
            return Optional.empty();
        }
        Rating rating = resolveRating(machine);
        if (rating.nominalEu() <= 0L) {
            return Optional.empty();
        }
        return Optional.of(new Profile(machine, rating.nominalEu(), rating.authority(), energyInputs));
    }

    private static List<EnergyComponent> energyInputs(BlockEntity machine) {
        List<EnergyComponent> result = new ArrayList<>();
        // Components are tracked by identity rather than equals, so one component exposed through
        // both holder interfaces, or listed twice, is added only once.
        Set<EnergyComponent> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        if (machine instanceof EnergyComponentHolder energyHolder) {
            addEnergyInput(energyHolder.getEnergyComponent(), result, seen);
        }
        if (machine instanceof EnergyListComponentHolder energyListHolder) {
            for (EnergyAccess access : energyListHolder.getEnergyComponents()) {
                addEnergyInput(access, result, seen);
            }
        }
        return List.copyOf(result);
    }

    /**
     * Accesses that are not EnergyComponent instances are silently dropped. seen.add returns false
     * on a repeat, which keeps insertion order without duplicates.
     */
    private static void addEnergyInput(EnergyAccess access, List<EnergyComponent> result, Set<EnergyComponent> seen) {
        if (access instanceof EnergyComponent component && seen.add(component)) {
            result.add(component);
        }
    }

    /**
     * The first matching branch returns at once, even with a zero value. For example, an
     * ElectricCraftingMachineBlockEntity whose maximum recipe EU is 0 gives Rating 0, and resolve
     * rejects it without trying later sources. A CableTierHolder with a null tier falls through to
     * the next check.
     */
    private static Rating resolveRating(BlockEntity machine) {
        if (machine instanceof ElectricCraftingMachineBlockEntity crafter) {
            return new Rating(crafter.getMaxRecipeEu(), "MI single-block maximum recipe EU");
        }
        if (machine instanceof CrafterComponentHolder crafterHolder) {
            CrafterAccess access = crafterHolder.getCrafterComponent();
            if (access instanceof CrafterComponent crafterComponent) {
                return new Rating(crafterComponent.getBehavior().getMaxRecipeEu(), "MI crafter behavior maximum recipe EU");
            }
            if (access instanceof ModularCrafterAccess<?> modularCrafter) {
                return new Rating(modularCrafter.getBehavior().getMaxRecipeEu(), "Tesseract modular crafter maximum recipe EU");
            }
        }
        if (machine instanceof CableTierHolder cableHolder) {
            CableTier tier = cableHolder.getCableTier();
            if (tier != null) {
                return new Rating(tier.getEu(), "MI cable tier " + tier.name);
            }
        }
        if (machine instanceof MachineTierHolder machineTierHolder && machineTierHolder.getMachineTier() != null) {
            return new Rating(machineTierHolder.getMachineTier().getMaxEu(), "Tesseract machine tier " + machineTierHolder.getMachineTier());
        }
        // These reflective fallbacks run only when no typed contract matched. The cable-tier
        // method is tried before the numeric names, which are then tried in list order.
        Optional<Rating> highestCableTier = invokeCableTier(machine, "getHighestCableTier");
        if (highestCableTier.isPresent()) return highestCableTier.get();
        for (String methodName : List.of("getMaxRecipeEu", "getBaseMaxRecipeEu", "getEuCost")) {
            Optional<Rating> reflected = invokeLong(machine, methodName);
            if (reflected.isPresent()) return reflected.get();
        }
        return new Rating(0L, "unresolved");
    }

    private static Optional<Rating> invokeCableTier(BlockEntity machine, String methodName) {
        Object value = invokeNoArgs(machine, methodName);
        if (value instanceof CableTier tier) {
            return Optional.of(new Rating(tier.getEu(), "addon cable tier " + tier.name));
        }
        return Optional.empty();
    }

    private static Optional<Rating> invokeLong(BlockEntity machine, String methodName) {
        Object value = invokeNoArgs(machine, methodName);
        // Results that are not a Number, or that are not positive, fall through to the next name.
        // longValue truncates fractional results, so 32.9 becomes 32.
        if (value instanceof Number number && number.longValue() > 0L) {
            return Optional.of(new Rating(number.longValue(), "addon " + methodName + "()"));
        }
        return Optional.empty();
    }

    /**
     * getMethod finds only public methods, inherited ones included. A missing method gives null,
     * but an access or invocation failure is rethrown as IllegalStateException and propagates out
     * of resolve.
     */
    private static Object invokeNoArgs(BlockEntity machine, String methodName) {
        try {
            Method method = machine.getClass().getMethod(methodName);
            return method.invoke(machine);
        } catch (NoSuchMethodException ignored) {
            return null;
        } catch (IllegalAccessException | InvocationTargetException error) {
            throw new IllegalStateException("[Createch 2 Core] Failed to resolve MI-suite rating through " + machine.getClass().getName() + "." + methodName + "()", error);
        }
    }

    private record Rating(long nominalEu, String authority) {
    }

    public record Profile(BlockEntity machine, long nominalEu, String ratingAuthority, List<EnergyComponent> energyInputs) {
        /**
         * The list is copied again here, so a Profile built directly, not only through resolve,
         * still cannot be changed through the caller's list.
         */
        public Profile {
            energyInputs = List.copyOf(energyInputs);
        }

        public String displayName() {
            return machine.getBlockState().getBlock().getName().getString();
        }

        /**
         * Requests Long.MAX_VALUE in ACT mode from each input, taking as much as each component
         * will give. setChanged then marks the block entity as modified.
         */
        public void drain() {
            for (EnergyComponent input : energyInputs) {
                input.consumeEu(Long.MAX_VALUE, Simulation.ACT);
            }
            machine.setChanged();
        }
    }
}
