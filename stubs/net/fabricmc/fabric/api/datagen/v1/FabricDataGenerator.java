// Stand-in for Fabric API: the data generator handed to the entrypoint.
package net.fabricmc.fabric.api.datagen.v1;

/**
 * Empty here; Fabric API's generator offers createPack for adding providers.
 */
public class FabricDataGenerator {
}
