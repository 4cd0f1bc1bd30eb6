// Stand-in for Minecraft: an item stack, an item id and a count.
package net.minecraft;

public class class_1799 {
	public final String item;
	public int count;

	public class_1799(String item, int count) {
		this.item = item;
		this.count = count;
	}

	/**
	 * In Minecraft an air stack is empty too; not here.
	 */
	public boolean method_7960() {
		return count <= 0;
	}

	public class_1799 method_7972() {
		return new class_1799(item, count);
	}
}
