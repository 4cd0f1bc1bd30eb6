/*
 * Hooks block breaking on the server so that breaking a mature crop harvests and replants every
 * mature crop on the farmland patch joined to it. The break handler checks the world, block type
 * and maturity, then hands off to a breadth-first walk over horizontally adjacent farmland, capped
 * at a fixed number of cells. Each visited cell's crop goes through a shared harvest step: it
 * rolls loot with the held item, resets the crop to stage 0, puts the drops into the player's
 * inventory and spawns any overflow in the world. The handler returns false, so the vanilla break
 * never runs for a mature crop, and the total is shown on the action bar.
 */
package welvaza.chaincropharvest;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 農地でつながっている成熟した作物をまとめて収穫するModのエントリーポイント。
 *
 * <p>プレイヤーが成熟した作物を破壊すると、その作物の下の農地を起点に、東西南北で
 * 隣接する農地をたどり、その上にある成熟した作物をすべて収穫して植え直します。</p>
 */
public class ChainCropHarvestMod implements ModInitializer {
	public static final String MOD_ID = "chaincropharvest";

	private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/** 探索の暴走を防ぐため、接続農地を探索する上限数。 */
	private static final int MAX_CHAIN_FARMLAND = 2048;

	/** 接続を探す水平方向（北・南・西・東）。 */
	private static final class_2350[] HORIZONTAL_DIRECTIONS = {
			class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034
	};

	/** 収穫件数を通知するためのアクションバー用翻訳キー。 */
	private static final String HARVESTED_TEXT_KEY = "text.chaincropharvest.harvested";

	@Override
	public void onInitialize() {
		LOGGER.info("チェーン収穫モッドを読み込みました");
		registerChainHarvestHandler();
	}

	/**
	 * プレイヤーによる作物破壊をフックし、必要に応じて連鎖収穫処理を実行します。
	 */
	private void registerChainHarvestHandler() {
		// Registered on the BEFORE phase, so returning false cancels the player's break while
		// returning true lets vanilla break the block normally.
		PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
			// On the client the break goes ahead unchanged; harvesting and item spawning happen
			// only in a server world.
			if (!(world instanceof class_3218 serverWorld)) {
				return true;
			}

			class_2248 block = state.method_26204();
			if (!(block instanceof class_2302 cropBlock)) {
				// 農地など作物以外はバニラ側の処理に任せる
				return true;
			}

			if (!cropBlock.method_9825(state)) {
				// 成熟していない作物はそのまま破壊させる
				return true;
			}

			// The broken crop is included in this count: its farmland is where the walk starts, so
			// it is harvested and replanted rather than removed.
			int harvested = handleChainHarvest(serverWorld, player, pos);
			if (harvested > 0) {
				notifyPlayer(player, harvested);
			}

			// バニラの破壊処理を抑止し、連鎖収穫側で処理を完了させる
			return false;
		});
	}

	/**
	 * 対象の作物が乗る農地を起点にして、接続された農地を幅優先で処理します。
	 *
	 * <p>東西南北に隣接する農地をたどり、それぞれの農地の上にある成熟した作物を収穫します。</p>
	 *
	 * @param world      サーバーのワールド
	 * @param player     収穫を行うプレイヤー
	 * @param startCropPos プレイヤーが収穫した作物の座標
	 * @return 実際に収穫した作物の件数
	 */
	private int handleChainHarvest(class_3218 world, class_1657 player, class_2338 startCropPos) {
		class_2338 startFarmland = startCropPos.method_10074();
		// Only this one block type counts as a base; a crop standing on anything else is harvested
		// alone, with no chain.
		if (!world.method_8320(startFarmland).method_27852(class_2246.field_10362)) {
			// 下が農地でない場合は、その作物だけを収穫する
			return executeSingleHarvest(world, player, startCropPos);
		}

		Deque<class_2338> queue = new ArrayDeque<>();
		// Cells are marked visited when they are queued, not when they are processed, so each cell
		// is queued once; in a 2x2 patch the far corner is reachable from two sides but is added
		// only by the first.
		Set<class_2338> visited = new HashSet<>();

		queue.add(startFarmland);
		visited.add(startFarmland);
		int checked = 0;
		int harvestedCount = 0;

		// When checked reaches the cap, the loop ends even with cells still queued, and the crops
		// above those cells are not harvested.
		while (!queue.isEmpty() && checked < MAX_CHAIN_FARMLAND) {
			class_2338 farmlandPos = queue.removeFirst();
			checked++;

			// An immature or missing crop gives 0 here, but the cell still spreads the search, so
			// bare farmland links separate crop areas.
			harvestedCount += harvestAboveFarmland(world, player, farmlandPos);

			for (class_2350 direction : HORIZONTAL_DIRECTIONS) {
				class_2338 nextFarmland = farmlandPos.method_10093(direction);
				if (visited.contains(nextFarmland)) {
					continue;
				}

				// Only farmland enters visited, so a non-farmland block may be read again from
				// another neighbour; it never extends the walk.
				if (!world.method_8320(nextFarmland).method_27852(class_2246.field_10362)) {
					continue;
				}

				visited.add(nextFarmland);
				queue.add(nextFarmland);
			}
		}

		return harvestedCount;
	}

	/**
	 * 下に農地が存在しないケースで、単体の作物収穫処理を行います。
	 *
	 * @param world      ワールド
	 * @param player     収穫を行うプレイヤー
	 * @param cropPos    対象の作物座標
	 * @return 収穫を実行出来た場合は1、条件を満たさない場合は0を返す
	 */
	private int executeSingleHarvest(class_3218 world, class_1657 player, class_2338 cropPos) {
		// The state is read again from the world and both checks are repeated, so this returns 0
		// if the block is no longer a mature crop.
		class_2680 cropState = world.method_8320(cropPos);
		class_2248 block = cropState.method_26204();
		if (!(block instanceof class_2302 cropBlock)) {
			return 0;
		}

		if (!cropBlock.method_9825(cropState)) {
			return 0;
		}

		return executeHarvest(world, player, cropPos, cropState, cropBlock);
	}

	/**
	 * 指定された農地の上に存在する成熟した作物を収穫します。
	 *
	 * @param world      処理対象のワールド
	 * @param player     収穫を実行するプレイヤー
	 * @param farmlandPos 起点となる農地座標
	 * @return 実際に収穫を行った作物数（0または1）
	 */
	private int harvestAboveFarmland(class_3218 world, class_1657 player, class_2338 farmlandPos) {
		// The crop for each farmland cell is looked up one block above it.
		class_2338 cropPos = farmlandPos.method_10084();
		class_2680 cropState = world.method_8320(cropPos);
		class_2248 block = cropState.method_26204();
		if (!(block instanceof class_2302 cropBlock)) {
			return 0;
		}

		if (!cropBlock.method_9825(cropState)) {
			return 0;
		}

		return executeHarvest(world, player, cropPos, cropState, cropBlock);
	}

	/**
	 * 実際の収穫処理を行います。
	 *
	 * @param world    ワールド
	 * @param player   収穫を行うプレイヤー
	 * @param cropPos  作物座標
	 * @param cropState 作物のブロックステート
	 * @param cropBlock 作物ブロック
	 * @return 収穫した作物数（常に1）
	 */
	private int executeHarvest(class_3218 world, class_1657 player, class_2338 cropPos,
			class_2680 cropState, class_2302 cropBlock) {
		// Loot is rolled from the mature state before the block is reset; reversing the order
		// would roll drops for a stage-0 crop.
		class_2586 blockEntity = world.method_8321(cropPos);
		// ルートテーブルからメインハンドの道具を考慮したドロップを取得
		List<class_1799> drops = class_2248.method_9609(cropState, world, cropPos, blockEntity, player,
				player.method_6047());

		// 作物を成長段階0へ戻して植え直す
		world.method_8652(cropPos, cropBlock.method_9828(0), 3);

		// The crop is reset in place instead of being broken, so the only items the player gets
		// are the ones handed out here.
		dispatchDrops(world, player, cropPos, drops);
		// Always 1; callers add these up to get the number shown on the action bar.
		return 1;
	}

	/**
	 * 収穫品をプレイヤーのインベントリに直接追加し、入り切らない分のみワールドへドロップさせます。
	 *
	 * @param world  ワールド
	 * @param player 収穫を行ったプレイヤー
	 * @param cropPos 作物座標
	 * @param drops  ルートテーブルで得たドロップ一覧
	 */
	private void dispatchDrops(class_3218 world, class_1657 player, class_2338 cropPos, List<class_1799> drops) {
		// Empty stacks from the loot roll are skipped, so nothing is inserted or spawned for them.
		for (class_1799 stack : drops) {
			if (stack.method_7960()) {
				continue;
			}

			// 元のスタックを変更しないよう、コピーに対して投入を行う
			class_1799 stackForInsert = stack.method_7972();
			// Insertion reduces the copy by what fits; if 2 of 5 seeds fit, the remaining 3 are
			// spawned at the crop.
			player.method_31548().method_7394(stackForInsert);
			if (!stackForInsert.method_7960()) {
				spawnDrop(world, cropPos, stackForInsert);
			}
		}
	}

	/**
	 * 作物の位置の中心にアイテムエンティティを生成し、ワールドへ送り出します。
	 *
	 * @param world  スポーン先のワールド
	 * @param cropPos  作物の座標
	 * @param stack 生成するアイテムスタック
	 */
	private void spawnDrop(class_3218 world, class_2338 cropPos, class_1799 stack) {
		class_243 center = class_243.method_24953(cropPos);
		class_1542 itemEntity = new class_1542(world, center.field_1352, center.field_1351, center.field_1350, stack);
		itemEntity.method_6988();
		world.method_8649(itemEntity);
	}

	/**
	 * プレイヤーに収穫件数をアクションバーで通知します。
	 *
	 * @param player         通知を受け取るプレイヤー
	 * @param harvestedCount 実際に収穫した作物数
	 */
	private void notifyPlayer(class_1657 player, int harvestedCount) {
		// The count fills the translation key's only argument, and true sends the text to the
		// action bar.
		player.method_7353(class_2561.method_43469(HARVESTED_TEXT_KEY, harvestedCount), true);
	}
}
