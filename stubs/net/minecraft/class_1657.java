// Stand-in for Minecraft: a player with an inventory and an action bar.
package net.minecraft;

public class class_1657 {
	public final class_1661 inventory;
	public class_2561 actionBar;
	private final class_1799 mainHand = new class_1799("air", 0);

	public class_1657(int slots) {
		inventory = new class_1661(slots);
	}

	public class_1799 method_6047() {
		return mainHand;
	}

	public class_1661 method_31548() {
		return inventory;
	}

	/**
	 * Chat messages are dropped here; Minecraft shows them in chat.
	 */
	public void method_7353(class_2561 message, boolean onActionBar) {
		if (onActionBar) {
			actionBar = message;
		}
	}
}
