/*
 * Keeps EMI reload worker passes in step with the latest reload or clear request. request
 * publishes a new Request, and runWorker gives the pass a thread-local Work. beginPass records
 * that request and the current world and copies the clear flag into EMI's state under the
 * EmiReloadManager lock. After beginIndex, each checkpoint throws Cancelled once the pass is
 * stale. When the worker ends, finishWorker starts a fresh native reload or clear if the pass was
 * cancelled or superseded.
 */
package brirevik.core.compat.client;

import brirevik.core.Createch2Core;
import brirevik.core.mixin.compat.client.EmiReloadStateAccess;

import dev.emi.emi.runtime.EmiReloadManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public final class EmiReloadLifecycle {
	private static volatile Request requested = new Request(0, true);
	private static final ThreadLocal<Work> WORK = new ThreadLocal<>();

	private EmiReloadLifecycle() {}

	public static void request(final boolean clear) {
		// Each call builds a new record, so the identity checks against work.handled see any later
		// request, even one with the same flag.
		requested = new Request(requested.revision() + 1, clear);
	}

	public static void runWorker(final Runnable pass) {
		final var work = new Work();
		WORK.set(work);
		boolean completed = false;
		boolean cancelled = false;
		try {
			pass.run();
			// Catches a request that arrived after the pass's last internal checkpoint.
			checkpoint();
			completed = true;
		} catch (Cancelled cancellation) {
			cancelled = true;
		} finally {
			WORK.remove();
			// Other throwables leave both flags false, so finishWorker then only releases EMI's
			// worker thread.
			finishWorker(work, completed, cancelled);
		}
	}

	public static void beginPass() {
		final var work = WORK.get();
		if (work == null) {
			throw new IllegalStateException("EMI worker lifecycle wrapper is absent");
		}
		synchronized (EmiReloadManager.class) {
			work.handled = requested;
			work.indexing = false;
			work.world = Minecraft.getInstance().level;
			EmiReloadStateAccess.brirevik$setClear(work.handled.clear());
			// A clear request sets status 0, any other request sets 1.
			EmiReloadStateAccess.brirevik$setStatus(work.handled.clear() ? 0 : 1);
		}
	}

	public static void beginIndex() {
		final var work = WORK.get();
		if (work == null || work.handled == null) {
			throw new IllegalStateException("EMI index pass has no native request");
		}
		work.indexing = true;
		checkpoint();
	}

	/**
	 * Aborts the current indexing pass once a newer request arrived or the client world changed.
	 */
	public static void checkpoint() {
		final var work = WORK.get();
		if (work == null || !work.indexing) {
			return;
		}
		// The pass is stale when a newer request replaced it, when the request is a clear, or when
		// there is no world or the world changed.
		if (work.handled != requested || work.handled.clear() || work.world == null
				|| work.world != Minecraft.getInstance().level) {
			throw new Cancelled();
		}
	}

	private static void finishWorker(final Work work, final boolean completed, final boolean cancelled) {
		synchronized (EmiReloadManager.class) {
			// A different thread now owns EMI's worker slot, so it handles follow-up work.
			if (EmiReloadStateAccess.brirevik$getThread() != Thread.currentThread()) {
				return;
			}
			EmiReloadStateAccess.brirevik$setThread(null);
			final boolean superseded = requested != work.handled;
			if (cancelled || (completed && superseded)) {
				// For example, a pass cancelled because the world changed, with no newer request,
				// gives reload false and so clears.
				final boolean reload = !requested.clear() && Minecraft.getInstance().level != null
						&& (!cancelled || superseded);
				if (cancelled) {
					Createch2Core.LOGGER.info(
							"[Createch 2 Core] Obsolete EMI indexing cancelled; native {} requested",
							reload ? "reload" : "clear");
				}
				if (reload) {
					EmiReloadManager.reload();
				} else {
					EmiReloadManager.clear();
				}
			}
		}
	}

	/**
	 * Extends Error so that catch blocks for Exception inside the pass do not swallow it.
	 */
	public static final class Cancelled extends Error {
		private Cancelled() {
			super("Obsolete EMI index pass", null, false, false);
		}
	}

	private static final class Work {
		Request handled;
		ClientLevel world;
		boolean indexing;
	}

	private record Request(long revision, boolean clear) {}
}
