// Stand-in for Minecraft's ModelPart (class_630): one posed cuboid of an entity model.
package net.minecraft;

import org.joml.Quaternionf;

public class class_630 {
    public float field_3654, field_3675, field_3674;   // pitch, yaw, roll (radians)
    public float field_3657, field_3656, field_3655;   // pivot x, y, z (model units)
    public boolean field_3665 = true;                  // visible
    public float field_37938 = 1, field_37939 = 1, field_37940 = 1; // x/y/z scale

    private final float minX, minY, minZ, maxX, maxY, maxZ;

    // Each face: outward normal, then four corners as (x,y,z) picks: 0 = min, 1 = max.
    private static final int[][] FACES = {
        {0, -1, 0, 0,0,0, 1,0,0, 1,0,1, 0,0,1},
        {0, 1, 0, 0,1,1, 1,1,1, 1,1,0, 0,1,0},
        {0, 0, -1, 1,0,0, 0,0,0, 0,1,0, 1,1,0},
        {0, 0, 1, 0,0,1, 1,0,1, 1,1,1, 0,1,1},
        {-1, 0, 0, 0,0,0, 0,0,1, 0,1,1, 0,1,0},
        {1, 0, 0, 1,0,1, 1,0,0, 1,1,0, 1,1,1},
    };
    private static final float[][] UV = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};

    /** Host-only: one box at (x,y,z) of the given size, pivoted at (pivotX,pivotY,pivotZ); model units. */
    public class_630(float x, float y, float z, float sizeX, float sizeY, float sizeZ, float pivotX, float pivotY, float pivotZ) {
        minX = x; minY = y; minZ = z;
        maxX = x + sizeX; maxY = y + sizeY; maxZ = z + sizeZ;
        field_3657 = pivotX; field_3656 = pivotY; field_3655 = pivotZ;
    }

    /** Host-only: copies rotation and pivot from another part. */
    public void copyTransform(class_630 other) {
        field_3654 = other.field_3654; field_3675 = other.field_3675; field_3674 = other.field_3674;
        field_3657 = other.field_3657; field_3656 = other.field_3656; field_3655 = other.field_3655;
    }

    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        if (!field_3665) return;
        matrices.method_22903();
        matrices.method_46416(field_3657 / 16f, field_3656 / 16f, field_3655 / 16f);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        if (field_37938 != 1 || field_37939 != 1 || field_37940 != 1) {
            matrices.method_22905(field_37938, field_37939, field_37940);
        }
        float a = (color >>> 24) / 255f, r = (color >> 16 & 0xFF) / 255f, g = (color >> 8 & 0xFF) / 255f, b = (color & 0xFF) / 255f;
        class_4587.class_4665 entry = matrices.method_23760();
        for (int[] f : FACES) {
            for (int c = 0; c < 4; c++) {
                float x = f[3 + c * 3] == 0 ? minX : maxX;
                float y = f[4 + c * 3] == 0 ? minY : maxY;
                float z = f[5 + c * 3] == 0 ? minZ : maxZ;
                // Every face spans the whole texture, 0 to 1, in this stub; in Minecraft each face
                // samples its own rectangle of the part's texture.
                vertices.method_22918(entry.method_23761(), x / 16f, y / 16f, z / 16f)
                        .method_22915(r, g, b, a)
                        .method_22913(UV[c][0], UV[c][1])
                        .method_22922(overlay)
                        .method_60803(light)
                        .method_60831(entry, f[0], f[1], f[2]);
            }
        }
        matrices.method_22909();
    }
}
