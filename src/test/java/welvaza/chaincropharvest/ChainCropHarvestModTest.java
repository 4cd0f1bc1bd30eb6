/*
 * Tests the chain crop harvest through PlayerBlockBreakEvents.BEFORE on stub worlds, with ground
 * at y 64 and crops at y 65. The mod's main initializer runs once before all tests, so whatever it
 * registers is shared, while each test builds its own world and player. Each test breaks one crop
 * and checks the returned flag, where false cancels the vanilla break, and then checks ages,
 * inventory, item entities and the action bar.
 */
package welvaza.chaincropharvest;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Objects;

import com.google.gson.JsonObject;

import host.ExampleHost;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ChainCropHarvestModTest {
	/**
	 * Each harvested age-7 crop yields one wheat and two seeds, so five crops give 5 wheat and 10
	 * seeds.
	 */
	static final class_2302 WHEAT = new class_2302(new class_1799("wheat", 1), new class_1799("seeds", 2));
	static final class_2248 FARMLAND = class_2246.field_10362, DIRT = new class_2248();

	@BeforeAll
	static void initialize() {
		new ChainCropHarvestMod().onInitialize();
	}

	/** age -1 leaves the ground bare. */
	static void plant(class_1937 world, int x, int z, class_2248 ground, int age) {
		world.method_8652(new class_2338(x, 64, z), new class_2680(ground, 0), 3);
		if (age >= 0) {
			world.method_8652(new class_2338(x, 65, z), WHEAT.method_9828(age), 3);
		}
	}

	/**
	 * An empty position reads as the stub world's air, whose age is 0.
	 */
	static int age(class_1937 world, int x, int z) {
		return world.method_8320(new class_2338(x, 65, z)).age();
	}

	static boolean breakCrop(class_1937 world, class_1657 player, int x, int z) {
		class_2338 pos = new class_2338(x, 65, z);
		// No block entity is passed; the result is false if any listener cancels.
		return PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, world.method_8320(pos), null);
	}

	static int count(class_1657 player, String item) {
		return Arrays.stream(player.inventory.slots).filter(Objects::nonNull).filter(s -> s.item.equals(item))
				.mapToInt(s -> s.count).sum();
	}

	@Test
	void harvestsMatureCropsOnJoinedFarmland() {
		class_3218 world = new class_3218();
		// The centre and its z neighbours are ripe; the unripe crop at x -1 and bare farmland at x
		// 1 still link to ripe crops at x -2 and 2, but dirt at x 3 cuts off x 4.
		plant(world, 0, 0, FARMLAND, 7);
		plant(world, 0, -1, FARMLAND, 7);
		plant(world, 0, 1, FARMLAND, 7);
		plant(world, -1, 0, FARMLAND, 3);
		plant(world, -2, 0, FARMLAND, 7);
		plant(world, 1, 0, FARMLAND, -1);
		plant(world, 2, 0, FARMLAND, 7);
		plant(world, 3, 0, DIRT, -1);
		plant(world, 4, 0, FARMLAND, 7);
		class_1657 player = new class_1657(36);

		assertFalse(breakCrop(world, player, 0, 0));
		assertEquals(0, age(world, 0, 0) + age(world, 0, -1) + age(world, 0, 1) + age(world, -2, 0) + age(world, 2, 0));
		assertEquals(3, age(world, -1, 0));
		assertEquals(7, age(world, 4, 0));
		assertEquals(5, count(player, "wheat"));
		assertEquals(10, count(player, "seeds"));
		assertEquals("text.chaincropharvest.harvested", player.actionBar.key());
		assertArrayEquals(new Object[] {5}, player.actionBar.args());
		assertTrue(world.entities.isEmpty());
	}

	@Test
	void leavesOtherBreaksToVanilla() {
		class_1937 clientWorld = new class_1937();
		plant(clientWorld, 0, 0, FARMLAND, 7);
		class_3218 world = new class_3218();
		plant(world, 0, 0, FARMLAND, 3);
		plant(world, 1, 0, FARMLAND, 7);
		world.method_8652(new class_2338(2, 65, 0), new class_2680(DIRT, 0), 3);
		class_1657 player = new class_1657(36);

		// A plain class_1937, unlike the class_3218 server world, is left to vanilla.
		assertTrue(breakCrop(clientWorld, player, 0, 0));
		// An age-3 crop is not harvested, so its ripe neighbour at x 1 keeps age 7.
		assertTrue(breakCrop(world, player, 0, 0));
		assertTrue(breakCrop(world, player, 2, 0));
		assertEquals(7, age(clientWorld, 0, 0));
		assertEquals(3, age(world, 0, 0));
		assertEquals(7, age(world, 1, 0));
		assertNull(player.actionBar);
	}

	@Test
	void harvestsOnlyACropNotOnFarmland() {
		class_3218 world = new class_3218();
		plant(world, 0, 0, DIRT, 7);
		plant(world, 1, 0, FARMLAND, 7);
		class_1657 player = new class_1657(36);

		assertFalse(breakCrop(world, player, 0, 0));
		// Dirt below limits the harvest to that one crop, so its farmland neighbour stays at 7.
		assertEquals(0, age(world, 0, 0));
		assertEquals(7, age(world, 1, 0));
		assertArrayEquals(new Object[] {1}, player.actionBar.args());
	}

	@Test
	void spawnsWhatDoesNotFitAtTheCropCentre() {
		class_3218 world = new class_3218();
		plant(world, 10, -4, FARMLAND, 7);
		class_1657 player = new class_1657(1);
		// One of the two seeds fills the 63 to 64; the other seed and the wheat spawn as single
		// items.
		player.inventory.slots[0] = new class_1799("seeds", 63);
		breakCrop(world, player, 10, -4);

		assertEquals(64, count(player, "seeds"));
		assertEquals(2, world.entities.size());
		for (class_1542 item : world.entities) {
			assertEquals(1, item.stack.count);
			// They sit at the centre of block (10, 65, -4), offset 0.5 on each axis, with pickup
			// delay 10.
			assertArrayEquals(new double[] {10.5, 65.5, -3.5, 10}, new double[] {item.x, item.y, item.z, item.pickupDelay});
		}
	}

	@Test
	void stopsAtTheFarmlandCap() {
		class_3218 world = new class_3218();
		for (int x = 0; x < 50; x++) {
			for (int z = 0; z < 50; z++) {
				plant(world, x, z, FARMLAND, 7);
			}
		}
		// 50 by 50 gives 2500 joined ripe crops; 100 slots hold the 2048 wheat (32 stacks) and
		// 4096 seeds (64 stacks).
		class_1657 player = new class_1657(100);
		breakCrop(world, player, 0, 0);

		assertArrayEquals(new Object[] {2048}, player.actionBar.args());
		// Exactly 2048 crop states end at age 0, matching the count reported.
		assertEquals(2048, world.states.values().stream().filter(s -> s.method_27852(WHEAT) && s.age() == 0).count());
	}

	@Test
	void manifestNamesEachEntrypointAndTheText() throws Exception {
		JsonObject manifest = ExampleHost.read("fabric.mod.json"), entrypoints = manifest.getAsJsonObject("entrypoints");
		assertEquals(ChainCropHarvestMod.MOD_ID, manifest.get("id").getAsString());
		assertInstanceOf(ModInitializer.class, ExampleHost.create(entrypoints, "main"));
		assertInstanceOf(ClientModInitializer.class, ExampleHost.create(entrypoints, "client"));
		assertInstanceOf(DataGeneratorEntrypoint.class, ExampleHost.create(entrypoints, "fabric-datagen"));
		assertTrue(ExampleHost.read("assets/chaincropharvest/lang/en_us.json").has("text.chaincropharvest.harvested"));
	}
}
