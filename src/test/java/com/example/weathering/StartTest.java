/*
 * This test runs the client's main entry point with the chat command "weathering blood", capturing
 * standard output. It checks the printed chat line, the sand dirt layer, the blood level and the
 * alphas of both drawn masks.
 */
package com.example.weathering;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** The README's start: a single-player game that runs a chat command, then walks over desert sand. */
class StartTest {
    @Test
    void theStartRunsTheCommandAndShowsSandDirtAndBlood() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is redirected to a buffer and restored in the finally block, so a failure inside
        // main still leaves System.out as it was.
        System.setOut(new PrintStream(printed, true));
        try {
            Main.main(new String[] {"weathering blood"});
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text.contains("[Chat] "), text);
        // About 0.047 of dirt on layer 1 matches the desert sand walk in ServerJobsTest: 199 ×
        // 119.05e-6 × 2 ≈ 0.0474.
        assertTrue(text.contains("dirt layer 1: 0.047"), text);
        assertTrue(text.contains("blood: 1.0000"), text);
        assertTrue(text.contains("textures_dirt/dirt_mask.png] alpha 48"), text);
        assertTrue(text.contains("textures_blood/blood_mask.png] alpha 255"), text);
    }
}
