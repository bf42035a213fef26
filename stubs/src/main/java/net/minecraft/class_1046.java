// Stand-in for Minecraft's PlayerSkinTexture (class_1046): a player's skin, read from its cached PNG file.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_1046 extends class_1044 {
    private final Path cacheFile;
    /** The default skin drawn until this one has loaded; not the id the skin is registered under. */
    protected final class_2960 location;
    private boolean loaded;

    public class_1046(Path cacheFile, class_2960 fallbackSkin) {
        this.cacheFile = cacheFile;
        this.location = fallbackSkin;
    }

    /** A cached skin is read at once; the loaded image is handed on as the game uploads it. */
    @Override
    public void load() {
        try (InputStream stream = Files.newInputStream(cacheFile)) {
            method_4534(class_1011.read(stream));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The image is dropped here, whereas the game uploads it as the texture.
     */
    private void method_4534(class_1011 image) {
        loaded = true;
    }

    public boolean isLoaded() { return loaded; }
}
