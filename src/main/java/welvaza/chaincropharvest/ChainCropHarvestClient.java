/*
 * Registers a client entry point whose initializer is empty, so the mod does no client-only setup
 * and all its behaviour runs elsewhere.
 */
package welvaza.chaincropharvest;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * クライアント専用の初期化処理を担当するエントリーポイント。
 *
 * <p>現時点で描画等のクライアント処理は不要なため、空実装のまま保持しています。</p>
 */
@Environment(EnvType.CLIENT)
public class ChainCropHarvestClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// クライアント側の追加処理が必要になった場合はここに記述します
	}
}
