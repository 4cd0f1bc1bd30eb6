/*
 * Provides the entry point that Fabric's data generation API expects; the callback is empty, so
 * running the generator produces no data for this mod.
 */
package welvaza.chaincropharvest;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * Data Generatorの開始点を担うクラス。
 *
 * <p>本Modでは独自のデータ生成ルールを定義しないため、空の骨組みのみ残しています。</p>
 */
@Environment(EnvType.CLIENT)
public class ChainCropHarvestDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		// 本Modではデータ生成を行わないため、何もしません
	}
}
