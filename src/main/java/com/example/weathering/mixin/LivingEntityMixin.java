/*
 * Turns heavy landings into dirt on the entity whenever method_8608 is false. The landed block's
 * lowercased method_9539 string is matched by substring to one of four dirt types. That layer is
 * tagged with a biome type taken from the biome path at the entity's position, and the layer grows
 * with the value of field_6017 above 3. Data is synced to clients after each change.
 */
package com.example.weathering.mixin;

import com.example.weathering.WeatheringDataManager;
import com.example.weathering.network.WeatheringNetworking;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    /**
     * При падении сущности на блок земли (разных типов) увеличиваем слой соответствующей грязи.
     */
    @Inject(method = "fall", at = @At("HEAD"))
    private void onLivingEntityFall(double heightDifference, boolean onGround, class_2680 state, class_2338 landedPosition, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not a class_1309 subtype at
        // compile time.
        class_1309 entity = (class_1309) (Object) this;
        if (entity.method_37908().method_8608()) return;

        // Only values strictly above 3 count, so exactly 3.0 adds nothing.
        if (onGround && entity.field_6017 > 3.0f) {
            UUID uuid = entity.method_5667();

            String blockId = state.method_26204().method_9539().toLowerCase();
            // Substring matching catches any id containing these words, and the type checks below
            // run in the order muddy, sandy, dusty, snowy. For example, "sandstone" matches both
            // sand and stone and becomes type 1, and "mossy_cobblestone" becomes type 0.
            boolean isMuddy = blockId.contains("dirt") || blockId.contains("grass") || blockId.contains("mud") || blockId.contains("clay") || blockId.contains("podzol") || blockId.contains("mycelium") || blockId.contains("farmland") || blockId.contains("root") || blockId.contains("moss");
            boolean isSandy = blockId.contains("sand");
            boolean isSnowy = blockId.contains("snow") || blockId.contains("ice");
            boolean isDusty = blockId.contains("stone") || blockId.contains("gravel") || blockId.contains("slate");

            // -1 marks a block with no match, and in that case nothing is stored or synced.
            int dirtType = -1;
            if (isMuddy) dirtType = 0;
            else if (isSandy) dirtType = 1;
            else if (isDusty) dirtType = 2;
            else if (isSnowy) dirtType = 3;

            if (dirtType >= 0) {
                class_6880<class_1959> biome = entity.method_37908().method_23753(entity.method_24515());
                // When the entry has no key, the path is empty and biomeType stays 0.
                class_2960 biomeId = biome.method_40230().map(k -> k.method_29177()).orElse(null);

                String biomePath = biomeId != null ? biomeId.method_12832().toLowerCase() : "";
                // Тип биома для слоя грязи
                int biomeType = 0;
                // The first matching rule wins: swamp or mangrove gives 1, jungle 2, the cold
                // words 3, badlands or mesa 4, and anything else 0.
                if (biomePath.contains("swamp") || biomePath.contains("mangrove")) biomeType = 1;
                else if (biomePath.contains("jungle")) biomeType = 2;
                else if (biomePath.contains("taiga") || biomePath.contains("snowy") || biomePath.contains("cold") || biomePath.contains("frozen") || biomePath.contains("ice")) biomeType = 3;
                else if (biomePath.contains("badlands") || biomePath.contains("mesa")) biomeType = 4;

                // Overwrites the dirt type with the type from the latest landing.
                WeatheringDataManager.setDirtType(uuid, dirtType);
                WeatheringDataManager.setLayerBiomeType(uuid, dirtType, biomeType);

                float currentLayerDirt = WeatheringDataManager.getDirtLayer(uuid, dirtType);
                // Adds 0.015 per unit above 3, capped at 0.12 from 11 upward; for example, 7 adds
                // 0.06 and 20 adds 0.12.
                float dirtAdded = Math.min(0.12f, (entity.field_6017 - 3.0f) * 0.015f);
                float newDirt = Math.min(1.0f, currentLayerDirt + dirtAdded);
                
                WeatheringDataManager.setDirtLayer(uuid, dirtType, newDirt);
                // promoteLayerToTop is called only when the layer crosses from 0.01 or less to
                // above 0.01, not on every landing.
                if (currentLayerDirt <= 0.01f && newDirt > 0.01f) {
                    WeatheringDataManager.promoteLayerToTop(uuid, dirtType);
                }
                WeatheringDataManager.getDirtLayerMask(uuid, dirtType);
                WeatheringNetworking.syncToClients(entity);
            }
        }
    }
}
