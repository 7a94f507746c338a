/*
 * Hooks the server tick of four TFC fire block entities (firepit, charcoal forge, pit kiln and
 * burning log pile) and, after each one's own tick, passes its position and whether it counts as
 * burning to TfcBurntFireAuthority.tickOpenFire. Each nested class is a separate mixin on one
 * block-entity type, and the outer class only groups them. The burning test differs by block: a
 * LIT property, a positive HEAT level, the kiln's own isLit(), or a constant true.
 */
package brirevik.core.mixin.environment;

import brirevik.core.environment.TfcBurntFireAuthority;

import net.dries007.tfc.common.blockentities.AbstractFirepitBlockEntity;
import net.dries007.tfc.common.blockentities.BurningLogPileBlockEntity;
import net.dries007.tfc.common.blockentities.CharcoalForgeBlockEntity;
import net.dries007.tfc.common.blockentities.PitKilnBlockEntity;
import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.dries007.tfc.common.blocks.devices.FirepitBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class TfcBurntFireMixins {
	/**
	 * The private constructor keeps the holder class from being instantiated, since only its
	 * nested mixins are used.
	 */
	private TfcBurntFireMixins() {}

	@Mixin(value = AbstractFirepitBlockEntity.class, remap = false)
	public abstract static class Firepit {
		/**
		 * Injected at TAIL, so the report comes after the firepit's own serverTick body has run.
		 */
		@Inject(method = "serverTick", at = @At("TAIL"))
		private static void brirevik$spreadFromOpenFirepit(
			Level level, BlockPos pos, BlockState state, AbstractFirepitBlockEntity<?> blockEntity, CallbackInfo callback) {
			// The hasProperty check makes a state without LIT count as unlit rather than throw.
			TfcBurntFireAuthority.tickOpenFire(level, pos,
				state.hasProperty(FirepitBlock.LIT) && state.getValue(FirepitBlock.LIT));
		}
	}

	@Mixin(value = CharcoalForgeBlockEntity.class, remap = false)
	public abstract static class Forge {
		@Inject(method = "serverTick", at = @At("TAIL"))
		private static void brirevik$spreadFromOpenForge(
			Level level, BlockPos pos, BlockState state, CharcoalForgeBlockEntity blockEntity, CallbackInfo callback) {
			// A forge counts as open fire for any HEAT above 0. A state without the HEAT property
			// counts as unlit instead of throwing; for example, HEAT 0 reports false and HEAT 3
			// reports true.
			TfcBurntFireAuthority.tickOpenFire(level, pos,
				state.hasProperty(CharcoalForgeBlock.HEAT)
					&& state.getValue(CharcoalForgeBlock.HEAT) > 0);
		}
	}

	@Mixin(value = PitKilnBlockEntity.class, remap = false)
	public abstract static class PitKiln {
		@Inject(method = "serverTick", at = @At("TAIL"))
		private static void brirevik$spreadFromPitKiln(
			Level level, BlockPos pos, BlockState state, PitKilnBlockEntity blockEntity, CallbackInfo callback) {
			// isLit() is read after the kiln's own tick has run, so it reflects any change made
			// during that tick.
			TfcBurntFireAuthority.tickOpenFire(level, pos, blockEntity.isLit());
		}
	}

	@Mixin(value = BurningLogPileBlockEntity.class, remap = false)
	public abstract static class LogPile {
		@Inject(method = "serverTick", at = @At("TAIL"))
		private static void brirevik$spreadFromBurningLogPile(
			Level level, BlockPos pos, BlockState state, BurningLogPileBlockEntity blockEntity, CallbackInfo callback) {
			// No property is checked here, so every tick of this block entity reports a lit fire.
			TfcBurntFireAuthority.tickOpenFire(level, pos, true);
		}
	}
}
