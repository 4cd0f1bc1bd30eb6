// Stand-in for Fabric API: the event fired before a player breaks a block.
package net.fabricmc.fabric.api.event.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class PlayerBlockBreakEvents {
	public static final Event BEFORE = new Event();

	public interface Before {
		/** false cancels the break. */
		boolean beforeBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state,
				class_2586 blockEntity);
	}

	public static final class Event {
		private final List<Before> listeners = new ArrayList<>();

		public void register(Before listener) {
			listeners.add(listener);
		}

		public Before invoker() {
			return (world, player, pos, state, blockEntity) -> listeners.stream()
					.allMatch(listener -> listener.beforeBlockBreak(world, player, pos, state, blockEntity));
		}
	}
}
