// Stand-in for Minecraft: a world of block states, block entities and spawned items.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
	private static final class_2680 AIR = new class_2680(new class_2248(), 0);

	public final Map<class_2338, class_2680> states = new HashMap<>();
	public final Map<class_2338, class_2586> blockEntities = new HashMap<>();
	public final List<class_1542> entities = new ArrayList<>();

	public class_2680 method_8320(class_2338 pos) {
		return states.getOrDefault(pos, AIR);
	}

	/**
	 * Flags are ignored here; Minecraft uses them to send block updates.
	 */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		states.put(pos, state);
		return true;
	}

	public class_2586 method_8321(class_2338 pos) {
		return blockEntities.get(pos);
	}

	public boolean method_8649(class_1542 entity) {
		return entities.add(entity);
	}
}
