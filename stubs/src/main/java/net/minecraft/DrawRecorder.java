// Host-only stand-in for the game's buffer builders: records what is drawn into each render layer.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class DrawRecorder implements class_4597 {
    private final List<Batch> batches = new ArrayList<>();

    /** Each call starts a new batch for the layer; vertices emitted through the result land in it. */
    @Override
    public class_4588 getBuffer(class_1921 layer) {
        Batch batch = new Batch(layer);
        batches.add(batch);
        return batch.sink;
    }

    public List<Batch> batches() { return Collections.unmodifiableList(batches); }

    public List<Batch> batches(class_2960 texture) {
        List<Batch> out = new ArrayList<>();
        for (Batch b : batches) if (b.layer.texture.equals(texture)) out.add(b);
        return out;
    }

    public void clear() { batches.clear(); }

    /** One recorded vertex: the transformed position and the colour as floats 0..1. */
    public static final class Vertex {
        public final float x, y, z;
        public float r = 1, g = 1, b = 1, a = 1;

        Vertex(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }

        @Override public String toString() { return String.format("(%.3f,%.3f,%.3f rgba %.3f,%.3f,%.3f,%.3f)", x, y, z, r, g, b, a); }
    }

    public static final class Batch {
        private final class_1921 layer;
        private final List<Vertex> vertices = new ArrayList<>();
        private final class_4588 sink = new Sink();

        Batch(class_1921 layer) { this.layer = layer; }

        public class_1921 layer() { return layer; }
        public List<Vertex> vertices() { return Collections.unmodifiableList(vertices); }

        /** Alpha of the first vertex as 0..255, or -1 if nothing was drawn. */
        public int alpha() { return vertices.isEmpty() ? -1 : to255(vertices.get(0).a); }

        /** 0xRRGGBB of the first vertex, or -1 if nothing was drawn. */
        public int rgb() {
            if (vertices.isEmpty()) return -1;
            Vertex v = vertices.get(0);
            return to255(v.r) << 16 | to255(v.g) << 8 | to255(v.b);
        }

        private static int to255(float f) { return Math.max(0, Math.min(255, Math.round(f * 255f))); }

        @Override public String toString() { return layer + " x" + vertices.size(); }

        private final class Sink implements class_4588 {
            private Vertex current() {
                if (vertices.isEmpty()) throw new IllegalStateException("attribute before any vertex");
                return vertices.get(vertices.size() - 1);
            }

            @Override public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
                Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
                vertices.add(new Vertex(p.x, p.y, p.z));
                return this;
            }

            @Override public class_4588 method_22915(float r, float g, float b, float a) {
                Vertex v = current();
                v.r = r; v.g = g; v.b = b; v.a = a;
                return this;
            }

            /**
             * The texture, overlay, light and normal arguments of these four calls are dropped
             * once a vertex exists, while the game's vertex buffers store them with the vertex.
             */
            @Override public class_4588 method_22913(float u, float v) { current(); return this; }
            @Override public class_4588 method_22922(int overlay) { current(); return this; }
            @Override public class_4588 method_60803(int light) { current(); return this; }
            @Override public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) { current(); return this; }
        }
    }
}
