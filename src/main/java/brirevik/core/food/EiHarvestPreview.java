/*
 * Captures a harvest target from a HarvestingContext: the level and block entity by weak
 * reference, the game tick, and the block state, behavior, owner, cable tier and a tool snapshot.
 * It also keeps the crop's growth, yield and expiry. matches reports whether a later context still
 * describes the same unchanged target within 20 ticks.
 */
package brirevik.core.food;

import aztech.modern_industrialization.api.energy.CableTier;

import brirevik.core.storage.StorageSnapshots;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.UUID;

import net.dries007.tfc.common.blockentities.CropBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.swedz.extended_industrialization.machines.component.farmer.harvesting.HarvestableBehavior;
import net.swedz.extended_industrialization.machines.component.farmer.harvesting.HarvestingContext;

public final class EiHarvestPreview {
  /**
   * A snapshot is stale from 20 ticks after sampling: sampled at 100, still fresh at 119, expired
   * at 120.
   */
  private static final long MAX_AGE_TICKS = 20L;

  /**
   * Weak references keep the snapshot from holding the level or block entity alive; a collected
   * level makes expired return true.
   */
  private final WeakReference<Level> world;
  private final WeakReference<BlockEntity> blockEntity;
  private final long sampledTick;
  private final BlockState state;
  private final HarvestableBehavior behavior;
  private final UUID owner;
  private final CableTier tier;
  private final ItemStack tool;
  private final float growth;
  private final float yield;
  private final float expiry;

  public EiHarvestPreview(HarvestingContext context, HarvestableBehavior behavior) {
    var level = context.level();
    var entity = level.getBlockEntity(context.pos());
    world = new WeakReference<>(level);
    blockEntity = new WeakReference<>(entity);
    sampledTick = level.getGameTime();
    state = context.state();
    this.behavior = behavior;
    owner = context.harvestingOwnerUUID();
    tier = context.tier();
    tool = StorageSnapshots.forItem(context.enchantedItem());
    // A block entity that isn't a crop stores 0 for all three values, and matches then skips
    // comparing them.
    growth = entity instanceof CropBlockEntity crop ? crop.getGrowth() : 0F;
    yield = entity instanceof CropBlockEntity crop ? crop.getYield() : 0F;
    expiry = entity instanceof CropBlockEntity crop ? crop.getExpiry() : 0F;
  }

  public boolean expired() {
    final var level = world.get();
    if (level == null) {
      return true;
    }
    final long now = level.getGameTime();
    // A game time earlier than the sample also counts as expired.
    return now < sampledTick || now - sampledTick >= MAX_AGE_TICKS;
  }

  public boolean matches(HarvestingContext context, HarvestableBehavior behavior) {
    // Level, state, behavior and tier are compared by reference, so an equal but distinct state
    // object fails.
    if (expired()
        || world.get() != context.level()
        || state != context.state()
        || this.behavior != behavior
        || tier != context.tier()
        || !Objects.equals(owner, context.harvestingOwnerUUID())
        || !ItemStack.isSameItemSameComponents(tool, context.enchantedItem())) {
      return false;
    }

    final var entity = context.level().getBlockEntity(context.pos());
    // A block entity replaced at the same position no longer matches.
    if (blockEntity.get() != entity) {
      return false;
    }
    if (!(entity instanceof CropBlockEntity crop)) {
      return true;
    }
    // Float.compare treats NaN as equal to itself but 0.0 and -0.0 as different.
    return Float.compare(growth, crop.getGrowth()) == 0
        && Float.compare(yield, crop.getYield()) == 0
        && Float.compare(expiry, crop.getExpiry()) == 0;
  }
}
