/*
 * Keeps one coke-oven coking batch consistent across saves and recipe reloads. prepare starts a
 * batch once the tanks can take the fluid of the next step. It removes the input items from slot 0
 * and stores the recipe id with a SHA-256 fingerprint of the recipe's input, count, duration and
 * outputs, mirrored into a saved receipt tag. read and write carry that receipt through
 * block-entity NBT, and observe advances or ends the recorded progress. resolve hands the recipe
 * back only while its current fingerprint still equals the stored one, and Host receives the
 * restored progress so the oven can resume.
 */
package brirevik.core.compat;

import com.drmangotea.tfmg.content.machinery.metallurgy.coke_oven.CokeOvenBlockEntity;
import com.drmangotea.tfmg.recipes.CokingRecipe;
import com.drmangotea.tfmg.registry.TFMGRecipeTypes;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class TfmgCokingBatch {
    public static final String KEY = "CreatechCokingBatch";
    /**
     * Raw copy of the saved tag. It is kept even when read rejects its contents, so write saves it
     * again unchanged while id stays null.
     */
    private Tag receipt;
    private ResourceLocation id;
    /**
     * Lowercase 64-character hex SHA-256 produced by contract; read accepts only strings of
     * exactly that form.
     */
    private String fingerprint;
    private int duration;
    /**
     * Number of input items taken from slot 0 when the batch started, from 1 to 64.
     */
    private int count;
    /**
     * Progress in the same units as duration, kept between 0 and duration.
     */
    private int worked;
    /**
     * Last recipe object fingerprinted by resolve or prepare, compared by identity, with its
     * digest held in cachedFingerprint. The hash is recomputed only when the recipe manager
     * returns a different instance.
     */
    private CokingRecipe cached;
    private String cachedFingerprint;

    public interface Host {
        /**
         * Receives recorded progress. read passes a null recipe because it does not look up the
         * recipe manager.
         */
        void brirevik$restoreWork(CokingRecipe recipe, int worked, int duration);
    }

    public boolean present() { return receipt != null; }

    /**
     * Replaces any in-memory batch with the one saved under KEY. Every field must be present with
     * its expected type, Version must be 1, Count 1 to 64, Duration positive and Worked between 0
     * and Duration, or the fields stay cleared. Only progress is pushed to the host; the recipe is
     * looked up later by resolve.
     */
    public void read(CompoundTag tag, Host machine) {
        clear();
        if (!tag.contains(KEY)) return;
        receipt = tag.get(KEY).copy();
        if (!(receipt instanceof CompoundTag value) || !(value.contains("Version", Tag.TAG_INT) && value.getInt("Version") == 1 && value.contains("Recipe", Tag.TAG_STRING) && value.contains("Contract", Tag.TAG_STRING) && value.contains("Duration", Tag.TAG_INT) && value.contains("Count", Tag.TAG_INT) && value.contains("Worked", Tag.TAG_INT))) return;

        ResourceLocation recipe = ResourceLocation.tryParse(value.getString("Recipe"));
        String contract = value.getString("Contract");
        int total = value.getInt("Duration");
        int amount = value.getInt("Count");
        int done = value.getInt("Worked");
        // tryParse returns null for a malformed id, which rejects the batch like any other bad
        // field.
        if (recipe == null || !contract.matches("[0-9a-f]{64}") || total <= 0 || amount <= 0 || amount > 64 || done < 0 || done > total) return;

        id = recipe;
        fingerprint = contract;
        duration = total;
        count = amount;
        worked = done;
        machine.brirevik$restoreWork(null, worked, duration);
    }

    /**
     * A null receipt removes KEY, so a cleared batch does not linger in the saved tag.
     */
    public void write(CompoundTag tag) {
        if (receipt != null) tag.put(KEY, receipt.copy());
        else tag.remove(KEY);
    }

    public void clear() {
        receipt = null; id = null; fingerprint = null; worked = 0; count = 0; duration = 0; cached = null; cachedFingerprint = null;
    }

    /**
     * Returns the saved recipe only if the id still maps to a CokingRecipe whose freshly computed
     * fingerprint equals the stored one. A datapack change to its input, count, duration or
     * outputs makes this null, and prepare then returns false.
     */
    public CokingRecipe resolve(CokeOvenBlockEntity machine) {
        if (id == null || machine.getLevel() == null) return null;
        Object found = machine.getLevel().getRecipeManager().byKey(id).orElse(null);
        if (!(found instanceof RecipeHolder<?> holder) || !(holder.value() instanceof CokingRecipe recipe)) return null;
        if (cached != recipe) {
            cached = recipe;
            cachedFingerprint = contract(machine, recipe, count);
        }
        return fingerprint.equals(cachedFingerprint) ? recipe : null;
    }

    /**
     * Returns whether the oven may run this step, and it requires a loaded controller that has not
     * been removed. With a batch already recorded, the stored recipe and progress are pushed
     * again. That step passes when the batch is finished or the tanks fit the next units worth of
     * fluid. With no batch and no selected recipe, nothing is blocked. Otherwise a new batch
     * starts only for a registered single-ingredient recipe whose stock in slot 0 matches and
     * whose first step fits the tanks.
     */
    public boolean prepare(CokeOvenBlockEntity machine, Host host, CokingRecipe selected) {
        Level level = machine.getLevel();
        if (level == null || machine.isRemoved() || !machine.isController()
                || !level.hasChunkAt(machine.getBlockPos())
                || level.getBlockEntity(machine.getBlockPos()) != machine) return false;

        if (present()) {
            CokingRecipe recipe = resolve(machine);
            if (recipe == null) return false;
            host.brirevik$restoreWork(recipe, worked, duration);
            // A finished batch passes without a tank check so observe can see it end and clear it.
            return worked == duration || stepReady(machine, recipe, units(machine.size));
        }

        if (selected == null) return true;
        ResourceLocation selectedId = null;
        // The id comes from matching the selected object by identity against the registered coking
        // recipes; an unregistered instance leaves it null.
        for (RecipeHolder<CokingRecipe> holder : level.getRecipeManager().getAllRecipesFor(TFMGRecipeTypes.COKING.getType()))
            if (holder.value() == selected) { selectedId = holder.id(); break; }
        if (selectedId == null || selected.getIngredients().size() != 1) return false;

        Ingredient ingredient = selected.getIngredients().getFirst();
        ItemStack[] choices = ingredient.getItems();
        if (choices.length == 0) return false;
        // The first listed choice sets how many items one batch consumes; contract rejects the
        // recipe if that count changes later.
        int required = choices[0].getCount();
        int total = selected.getProcessingDuration();
        ItemStack stock = machine.inventory.getItem(0);
        if (required <= 0 || required > 64 || total <= 0 || stock.getCount() < required || !ingredient.test(stock)) return false;

        String contract = contract(machine, selected, required);
        // The first step covers min(size, total) units, e.g. size 4 with duration 3 checks three
        // batches of fluid.
        if (contract == null || !stepReady(machine, selected, Math.min(machine.size, total))) return false;

        id = selectedId;
        fingerprint = contract;
        duration = total;
        count = required;
        worked = 0;
        cached = selected;
        cachedFingerprint = contract;
        // All state is set before the receipt is built and before slot 0 shrinks, so the saved tag
        // and the inventory describe the same batch.
        receipt = new CompoundTag();
        updateReceipt();
        host.brirevik$restoreWork(selected, 0, duration);
        // Example: 10 items in stock with required 8 leave 2.
        machine.inventory.setStackInSlot(0, stock.copyWithCount(stock.getCount() - required));
        machine.setChanged();
        return true;
    }

    /**
     * Units the next step may process. With a batch, size is capped by the remaining work, e.g.
     * size 4, duration 100 and worked 98 give 2; without one, size is returned unchanged.
     */
    public int units(int size) { return present() && id != null ? Math.min(size, duration - worked) : size; }

    /**
     * Records progress reported by the oven only when it comes from the cached recipe and neither
     * moves backwards nor passes duration. A finished batch is cleared only once the oven reports
     * no active recipe, zero, and a vanillaDuration of -1.
     */
    public void observe(CokingRecipe active, int remaining, int vanillaDuration) {
        if (id == null) return;
        if (active == cached && remaining >= worked && remaining <= duration) {
            worked = remaining;
            updateReceipt();
        } else if (worked == duration && active == null && remaining == 0 && vanillaDuration == -1) {
            clear();
        }
    }

    private void updateReceipt() {
        // The cast holds because only prepare assigns a new receipt here, and observe reaches this
        // only after read or prepare has set id, which read does only for a compound receipt.
        CompoundTag value = (CompoundTag) receipt;
        value.putInt("Version", 1);
        value.putString("Recipe", id.toString());
        value.putString("Contract", fingerprint);
        value.putInt("Duration", duration);
        value.putInt("Count", count);
        value.putInt("Worked", worked);
    }

    /**
     * Checks by simulated fills that both tanks can take batches times each fluid result in full,
     * so nothing moves. Each tank must be empty or already hold the same fluid and components.
     * Amounts are multiplied in long and refused above Integer.MAX_VALUE, e.g. 500 mB times 3
     * batches needs 1500 mB free. A one-result recipe uses an empty secondary.
     */
    private static boolean stepReady(CokeOvenBlockEntity machine, CokingRecipe recipe, int batches) {
        if (batches <= 0 || recipe.getFluidResults().isEmpty() || recipe.getFluidResults().size() > 2) return false;
        FluidStack primary = recipe.getPrimaryResult();
        FluidStack secondary = recipe.getFluidResults().size() == 1 ? FluidStack.EMPTY : recipe.getSecondaryResult();
        if (primary.isEmpty() || recipe.getFluidResults().size() == 2 && secondary.isEmpty()) return false;
        long primaryAmount = (long) primary.getAmount() * batches;
        long secondaryAmount = (long) secondary.getAmount() * batches;
        if (primaryAmount > Integer.MAX_VALUE || secondaryAmount > Integer.MAX_VALUE) return false;
        return (machine.primaryTank.isEmpty() || FluidStack.isSameFluidSameComponents(machine.primaryTank.getFluid(), primary))
                && (machine.secondaryTank.isEmpty() || secondary.isEmpty() || FluidStack.isSameFluidSameComponents(machine.secondaryTank.getFluid(), secondary))
                && machine.primaryTank.forceFill(primary.copyWithAmount((int) primaryAmount), IFluidHandler.FluidAction.SIMULATE) == primaryAmount
                && machine.secondaryTank.forceFill(secondary.copyWithAmount((int) secondaryAmount), IFluidHandler.FluidAction.SIMULATE) == secondaryAmount;
    }

    /**
     * Builds the fingerprint from the ingredient, item count, duration, result item and every
     * fluid result. Each is encoded with registry-aware codecs into one compound, and the
     * compound's canonical bytes are hashed with SHA-256. Returns null for unsupported recipe
     * shapes, for any encoding failure, or when the first choice's count no longer equals
     * required. The machine's level must be non-null.
     */
    private static String contract(CokeOvenBlockEntity machine, CokingRecipe recipe, int required) {
        if (recipe.getIngredients().size() != 1 || recipe.getFluidResults().isEmpty() || recipe.getFluidResults().size() > 2 || recipe.getProcessingDuration() <= 0) return null;
        ItemStack[] choices = recipe.getIngredients().getFirst().getItems();
        if (choices.length != 0 && choices[0].getCount() != required) return null;

        RegistryAccess access = machine.getLevel().registryAccess();
        Tag ingredient = Ingredient.CODEC
                .encodeStart(RegistryOps.create(NbtOps.INSTANCE, access), recipe.getIngredients().getFirst())
                .result().orElse(null);
        if (ingredient == null) return null;
        CompoundTag value = new CompoundTag();
        value.put("Input", ingredient);
        value.putInt("Count", required);
        value.putInt("Duration", recipe.getProcessingDuration());
        Tag item = ItemStack.OPTIONAL_CODEC
                .encodeStart(RegistryOps.create(NbtOps.INSTANCE, access), recipe.getResultItem(access))
                .result().orElse(null);
        if (item == null) return null;
        value.put("Item", item);

        ListTag fluids = new ListTag();
        for (FluidStack fluid : recipe.getFluidResults()) {
            if (fluid == null || fluid.isEmpty()) return null;
            Tag encoded = FluidStack.CODEC
                    .encodeStart(RegistryOps.create(NbtOps.INSTANCE, access), fluid)
                    .result().orElse(null);
            if (encoded == null) return null;
            fluids.add(encoded);
        }
        value.put("Fluids", fluids);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            canonical(value, new DataOutputStream(bytes));
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes.toByteArray()));
        } catch (IOException | NoSuchAlgorithmException exception) {
            throw new IllegalStateException("Cannot fingerprint coking contract", exception);
        }
    }

    // Serializes compound keys in sorted order so the digest does not depend on map iteration order.
    private static void canonical(Tag tag, DataOutputStream output) throws IOException {
        // Each tag begins with its type byte, so tags of different types with equal payloads hash
        // differently; lists and compounds write their sizes before their elements.
        output.writeByte(tag.getId());
        if (tag instanceof CompoundTag compound) {
            List<String> keys = compound.getAllKeys().stream().sorted().toList();
            output.writeInt(keys.size());
            for (String key : keys) {
                output.writeUTF(key);
                canonical(compound.get(key), output);
            }
        } else if (tag instanceof ListTag list) {
            output.writeInt(list.size());
            for (Tag value : list) canonical(value, output);
        } else {
            tag.write(output);
        }
    }
}
