// Stand-in for Minecraft's Resource (class_3298): one readable file from a resource pack.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

public class class_3298 {
    /** Host-only: opens the resource's bytes. */
    @FunctionalInterface
    public interface Opener { InputStream open() throws IOException; }

    private final Opener opener;

    /** Host-only. */
    public class_3298(Opener opener) { this.opener = Objects.requireNonNull(opener); }

    /** Host-only. */
    public class_3298(URL url) { this(url::openStream); }

    public InputStream getInputStream() throws IOException { return opener.open(); }
}
