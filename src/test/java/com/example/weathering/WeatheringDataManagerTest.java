/*
 * These tests check WeatheringDataManager's rules directly: how setDirt splits a total over the
 * layers, how layers are reordered and how masks are created and removed. Each test uses a fresh
 * random UUID.
 */
package com.example.weathering;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import org.junit.jupiter.api.Test;

/** The store's rules that every job rests on. */
class WeatheringDataManagerTest {
    /**
     * A random UUID keeps these entries apart from state other tests left in the static store.
     */
    private final UUID uuid = UUID.randomUUID();

    @Test
    void setDirtScalesTheLayersOrFillsTheCurrentType() {
        // With every layer empty, setDirt puts the whole amount into the current type's layer.
        WeatheringDataManager.setDirtType(uuid, 2);
        WeatheringDataManager.setDirt(uuid, 0.4f);
        assertEquals(0.4f, WeatheringDataManager.getDirtLayer(uuid, 2));

        // The layers now hold 0.8 and 0.4, a raw total of 1.2, but the total reads as 1.0.
        // setDirt(0.6) then scales each layer by 0.6 / 1.2 = 0.5.
        WeatheringDataManager.setDirtLayer(uuid, 0, 0.8f);
        assertEquals(1.0f, WeatheringDataManager.getDirt(uuid), "the total is at most 1");
        WeatheringDataManager.setDirt(uuid, 0.6f);
        assertEquals(0.4f, WeatheringDataManager.getDirtLayer(uuid, 0), 1e-6);
        assertEquals(0.2f, WeatheringDataManager.getDirtLayer(uuid, 2), 1e-6);
    }

    @Test
    void promotedLayersMoveToTheTopAndTheOthersKeepTheirOrder() {
        // Starting from {0, 1, 2, 3}: promoting 1 gives {0, 2, 3, 1}, then promoting 0 gives {2,
        // 3, 1, 0}. The last slot is the top.
        WeatheringDataManager.promoteLayerToTop(uuid, 1);
        WeatheringDataManager.promoteLayerToTop(uuid, 0);
        int[] order = new int[4];
        for (int i = 0; i < 4; i++) order[i] = WeatheringDataManager.getLayerOrder(uuid, i);
        assertArrayEquals(new int[] {2, 3, 1, 0}, order);
    }

    @Test
    void masksAreDrawnOnceAndZeroRemovesThem() {
        // A blood mask is drawn in 1..9999 on first read, and later reads return the same value.
        int mask = WeatheringDataManager.getBloodMaskIndex(uuid);
        assertTrue(mask >= 1 && mask <= 9999);
        assertEquals(mask, WeatheringDataManager.getBloodMaskIndex(uuid));
        // Setting the mask to 0 removes the entry instead of storing a zero.
        WeatheringDataManager.setBloodMaskIndex(uuid, 0);
        assertFalse(WeatheringDataManager.BLOOD_MASKS.containsKey(uuid));
        assertEquals(-1.0f, WeatheringDataManager.getShakeIntensity(uuid), "unset shaking follows the cold");
    }
}
