// The example: plays Fabric Loader (calls the mod's entrypoints) and Minecraft's server (a player breaks a crop).
package host;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public class ExampleHost {
	/**
	 * Crop whose loot is one wheat and two wheat_seeds; the redraw below recognises only this
	 * instance as a crop.
	 */
	static final class_2302 WHEAT = new class_2302(new class_1799("wheat", 1), new class_1799("wheat_seeds", 2));
	static final class_2248 DIRT = new class_2248();

	public static void main(String[] args) throws Exception {
		// Entrypoints run in the order main, client, data generator, so listeners the main one
		// registers exist before the break below.
		JsonObject entrypoints = read("fabric.mod.json").getAsJsonObject("entrypoints");
		((ModInitializer) create(entrypoints, "main")).onInitialize();
		((ClientModInitializer) create(entrypoints, "client")).onInitializeClient();
		((DataGeneratorEntrypoint) create(entrypoints, "fabric-datagen")).onInitializeDataGenerator(new FabricDataGenerator());

		// Each line of args[0] is one z and each character one x; ground sits at y 64 and crops at
		// y 65.
		List<String> rows = Files.readAllLines(Path.of(args[0]));
		class_3218 world = new class_3218();
		for (int z = 0; z < rows.size(); z++) {
			for (int x = 0; x < rows.get(z).length(); x++) {
				char c = rows.get(z).charAt(x);
				class_2338 ground = new class_2338(x, 64, z);
				// W and w are wheat of age 7 and 3 on farmland, _ is bare farmland, D is age-7
				// wheat on dirt and . is bare dirt; any other character leaves the column empty.
				if ("Ww_D.".indexOf(c) >= 0) {
					world.method_8652(ground, new class_2680("Ww_".indexOf(c) >= 0 ? class_2246.field_10362 : DIRT, 0), 3);
				}
				if ("WwD".indexOf(c) >= 0) {
					world.method_8652(ground.method_10084(), WHEAT.method_9828(c == 'w' ? 3 : 7), 3);
				}
			}
		}
		// Optional args[3] sets the slot count, default 36.
		class_1657 player = new class_1657(args.length > 3 ? Integer.parseInt(args[3]) : 36);
		// args[1] and args[2] give the x and z of the crop broken.
		class_2338 pos = new class_2338(Integer.parseInt(args[1]), 65, Integer.parseInt(args[2]));
		// True only when every registered listener returns true, including when none is
		// registered.
		boolean goesOn = PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos,
				world.method_8320(pos), world.method_8321(pos));
		System.out.println(goesOn ? "vanilla break goes on" : "vanilla break cancelled");

		// Redraws with the same legend: a harvested crop reset to age 0 on farmland prints 'w',
		// and a crop off farmland prints 'D' at any age.
		for (int z = 0; z < rows.size(); z++) {
			StringBuilder row = new StringBuilder();
			for (int x = 0; x < rows.get(z).length(); x++) {
				class_2338 ground = new class_2338(x, 64, z);
				class_2680 crop = world.method_8320(ground.method_10084());
				class_2680 below = world.method_8320(ground);
				boolean farmland = below.method_27852(class_2246.field_10362);
				row.append(crop.method_27852(WHEAT) ? (!farmland ? 'D' : WHEAT.method_9825(crop) ? 'W' : 'w')
						: farmland ? '_' : below.method_27852(DIRT) ? '.' : ' ');
			}
			System.out.println(row);
		}
		for (class_1799 stack : player.inventory.slots) {
			if (stack != null) {
				System.out.println("inventory: " + stack.count + " " + stack.item);
			}
		}
		for (class_1542 item : world.entities) {
			System.out.printf("item entity: %d %s at (%s, %s, %s), pickup delay %d%n", item.stack.count, item.stack.item,
					item.x, item.y, item.z, item.pickupDelay);
		}
		if (player.actionBar != null) {
			// The lang value for the key serves as a Java format string for the message arguments.
			String format = read("assets/chaincropharvest/lang/en_us.json").get(player.actionBar.key()).getAsString();
			System.out.println("action bar: " + String.format(format, player.actionBar.args()));
		}
	}

	public static JsonObject read(String resource) throws Exception {
		// A missing resource gives null here, so the reader constructor throws
		// NullPointerException.
		try (InputStreamReader reader = new InputStreamReader(ExampleHost.class.getResourceAsStream("/" + resource), "UTF-8")) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	public static Object create(JsonObject entrypoints, String name) throws Exception {
		// Uses only the first entry, which must be a class name whose class has a no-argument
		// constructor.
		String className = entrypoints.getAsJsonArray(name).get(0).getAsString();
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}
}
