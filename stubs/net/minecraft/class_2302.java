// Stand-in for Minecraft: a crop block with ages 0 to 7.
package net.minecraft;

public class class_2302 extends class_2248 {
	public class_2302(class_1799... loot) {
		super(loot);
	}

	public boolean method_9825(class_2680 state) {
		return state.age() == 7;
	}

	public class_2680 method_9828(int age) {
		return new class_2680(this, age);
	}
}
