// Host-only stand-in for the game's resource manager: serves assets/<namespace>/... from the classpath.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class ClasspathResourceManager implements class_3300 {
    private final ClassLoader loader;

    public ClasspathResourceManager() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        this.loader = context != null ? context : ClasspathResourceManager.class.getClassLoader();
    }

    public ClasspathResourceManager(ClassLoader loader) { this.loader = loader; }

    @Override
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        String start = startingPath.endsWith("/") ? startingPath : startingPath + "/";
        Map<class_2960, class_3298> found = new TreeMap<>();
        try {
            // Only assets folders are searched, even where the game's manager for server data
            // would read data folders instead.
            Enumeration<URL> roots = loader.getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) scanDirectory(Paths.get(root.toURI()), start, allowedPathPredicate, found);
                else if ("jar".equals(root.getProtocol())) scanJar(root, start, allowedPathPredicate, found);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private static void scanDirectory(Path assets, String start, Predicate<class_2960> filter, Map<class_2960, class_3298> out) throws IOException {
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path nsDir : (Iterable<Path>) namespaces::iterator) {
                Path base = nsDir.resolve(start);
                if (!Files.isDirectory(nsDir) || !Files.isDirectory(base)) continue;
                String ns = nsDir.getFileName().toString();
                try (Stream<Path> files = Files.walk(base)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        if (!Files.isRegularFile(file)) continue;
                        String rel = nsDir.relativize(file).toString().replace(java.io.File.separatorChar, '/');
                        // A file name that is not a valid id, such as one with uppercase letters,
                        // makes the id factory throw and ends the whole scan (the same holds in
                        // scanJar). The game's packs instead log such a path and skip it.
                        offer(class_2960.method_60655(ns, rel), new class_3298(file.toUri().toURL()), filter, out);
                    }
                }
            }
        }
    }

    private static void scanJar(URL root, String start, Predicate<class_2960> filter, Map<class_2960, class_3298> out) throws IOException {
        URLConnection connection = root.openConnection();
        if (!(connection instanceof JarURLConnection jarConnection)) return;
        jarConnection.setUseCaches(false);
        String jarUrl = jarConnection.getJarFileURL().toString();
        try (JarFile jar = jarConnection.getJarFile()) {
            for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                JarEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !name.startsWith("assets/")) continue;
                int slash = name.indexOf('/', 7);
                if (slash < 0) continue;
                String ns = name.substring(7, slash);
                String rel = name.substring(slash + 1);
                if (!rel.startsWith(start)) continue;
                offer(class_2960.method_60655(ns, rel), new class_3298(new URL("jar:" + jarUrl + "!/" + name)), filter, out);
            }
        }
    }

    // The first classpath root to provide an id wins, as the top resource pack would.
    private static void offer(class_2960 id, class_3298 resource, Predicate<class_2960> filter, Map<class_2960, class_3298> out) {
        if (!out.containsKey(id) && filter.test(id)) out.put(id, resource);
    }

    @Override
    public Optional<class_3298> getResource(class_2960 id) {
        URL url = loader.getResource("assets/" + id.method_12836() + "/" + id.method_12832());
        return url == null ? Optional.empty() : Optional.of(new class_3298(url));
    }
}
