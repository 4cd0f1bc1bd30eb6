// Stand-in for Minecraft: a player's inventory, one item kind a slot, up to 64; an insert is true once any item goes in.
package net.minecraft;

public class class_1661 {
	public final class_1799[] slots;

	public class_1661(int size) {
		slots = new class_1799[size];
	}

	public boolean method_7394(class_1799 stack) {
		int before = stack.count;
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].item.equals(stack.item)) {
				move(i, stack);
			}
		}
		for (int i = 0; i < slots.length && !stack.method_7960(); i++) {
			if (slots[i] == null) {
				slots[i] = new class_1799(stack.item, 0);
				move(i, stack);
			}
		}
		return stack.count < before;
	}

	private void move(int slot, class_1799 stack) {
		// 64 for all items; Minecraft's limit varies by item.
		int moved = Math.min(64 - slots[slot].count, stack.count);
		slots[slot].count += moved;
		stack.count -= moved;
	}
}
