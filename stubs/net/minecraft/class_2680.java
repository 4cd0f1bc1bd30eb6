// Stand-in for Minecraft: a block state, a block and a crop age.
package net.minecraft;

public record class_2680(class_2248 block, int age) {
	public class_2248 method_26204() {
		return block;
	}

	public boolean method_27852(class_2248 other) {
		return block == other;
	}
}
