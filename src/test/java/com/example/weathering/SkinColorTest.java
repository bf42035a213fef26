/*
 * This test checks that a player's loaded skin changes the colour of their dirt and blood. It
 * writes 64×64 PNG skins whose only painted pixels are an 8×8 block at 8..15. It then checks the
 * colours SkinColorCache derives, and compares the colours of the blood and dirt mask batches
 * drawn for a player with that skin against those of a player without one. A skin whose block is
 * fully transparent must give the cache's default colours.
 */
package com.example.weathering;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import javax.imageio.ImageIO;

import com.example.weathering.client.SkinColorCache;
import net.minecraft.DrawRecorder;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_742;
import net.minecraft.class_8685;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 16: a player's skin, once loaded, colours its dirt and blood. */
class SkinColorTest {
    static final class_2960 BLOOD_MASK = ClientJobsTest.BLOOD_MASK;

    @TempDir Path dir;

    /**
     * Every pixel outside the 8..15 block stays at the image's initial value of 0, which is fully
     * transparent.
     */
    private Path skin(String name, int faceArgb) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int x = 8; x < 16; x++) for (int y = 8; y < 16; y++) image.setRGB(x, y, faceArgb);
        Path file = dir.resolve(name + ".png");
        ImageIO.write(image, "png", file.toFile());
        return file;
    }

    @Test
    void aLoadedSkinColoursDirtAndBloodButATransparentFaceKeepsTheDefaults() throws Exception {
        Game game = new Game();
        class_3222 alex = game.server.join("Alex");
        class_742 self = game.client.field_1724;
        self.setSkinTextures(game.client.loadSkin(skin("dark", 0xFF281E14), class_8685.class_7920.WIDE));
        for (class_3222 player : new class_3222[] {game.player, alex}) {
            WeatheringDataManager.setDirtLayer(player.method_5667(), 0, 0.3f);
            WeatheringDataManager.setBlood(player.method_5667(), 1.0f);
        }

        // The cache's red channel is the block's red byte scaled to 0..1: 0x28 / 255 = 40 / 255 ≈
        // 0.157.
        assertEquals(0x28 / 255.0f, SkinColorCache.getColors(self.method_52814().comp_1626()).r, 1e-6);
        DrawRecorder dark = game.client.render(self, 0.0f);
        DrawRecorder plain = game.client.render(game.client.field_1687.method_8469(alex.method_5628()), 0.0f);
        assertNotEquals(plain.batches(BLOOD_MASK).get(0).rgb(), dark.batches(BLOOD_MASK).get(0).rgb());
        assertNotEquals(plain.batches(ClientJobsTest.DIRT_MASK).get(0).rgb(), dark.batches(ClientJobsTest.DIRT_MASK).get(0).rgb());

        class_8685 clear = game.client.loadSkin(skin("clear", 0x00FFFFFF), class_8685.class_7920.WIDE);
        // For a transparent face, the cache returns the same object it returns for an id that was
        // never loaded, so the defaults are shared, not rebuilt.
        assertSame(SkinColorCache.getColors(class_2960.method_60655("test", "never_loaded")), SkinColorCache.getColors(clear.comp_1626()));
    }
}
