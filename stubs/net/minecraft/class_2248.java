// Stand-in for Minecraft: a block, with the stacks that breaking it drops.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_2248 {
	private final class_1799[] loot;

	public class_2248(class_1799... loot) {
		this.loot = loot;
	}

	public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos,
			class_2586 blockEntity, class_1657 player, class_1799 tool) {
		// Fixed list; Minecraft rolls the block's loot table.
		return Arrays.stream(state.method_26204().loot).map(class_1799::method_7972).toList();
	}
}
