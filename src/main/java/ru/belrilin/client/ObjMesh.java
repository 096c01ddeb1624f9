package ru.belrilin.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * A triangulated Wavefront OBJ mesh centred on its bounding box. Each corner is 11 floats:
 * position (0..2), UV (3..4), unit normal (5..7) and colour (8..10).
 */
public final class ObjMesh {
    /** Floats per v (position and colour), vt and vn entry. */
    private static final int[] STRIDE = {6, 2, 3};

    private final float[] corners;
    private final int faces;
    private final float height;
    private float radius;
    private float[] quads;

    /** Centres the corners on their bounding box in place; throws if there are none. */
    private ObjMesh(float[] corners, int faces) {
        this.corners = corners;
        this.faces = faces;
        float[] min = {corners[0], corners[1], corners[2]};
        float[] max = min.clone();
        for (int i = 0; i < corners.length; i += 11) {
            for (int e = 0; e < 3; e++) {
                min[e] = Math.min(min[e], corners[i + e]);
                max[e] = Math.max(max[e], corners[i + e]);
            }
        }
        height = max[1] - min[1];
        for (int i = 0; i < corners.length; i += 11) {
            float len = 0;
            for (int e = 0; e < 3; e++) {
                corners[i + e] -= (min[e] + max[e]) / 2;
                len += corners[i + e] * corners[i + e];
            }
            radius = Math.max(radius, (float) Math.sqrt(len));
        }
    }

    /**
     * Reads v (optional r g b, else white), vt, vn and f lines, skipping others. Faces are fanned
     * into triangles; a corner without vt gets UV 0,0, one without vn the face normal.
     */
    public static ObjMesh parse(BufferedReader reader) throws IOException {
        float[][] data = {new float[96], new float[32], new float[48]};
        int[] count = new int[3];
        float[] out = new float[99];
        int size = 0;
        int faces = 0;
        for (String line; (line = reader.readLine()) != null; ) {
            String[] part = line.trim().split("\\s+");
            int kind = List.of("v", "vt", "vn").indexOf(part[0]);
            if (kind >= 0) {
                int at = count[kind]++ * STRIDE[kind];
                float[] d = data[kind] = grow(data[kind], at + STRIDE[kind]);
                for (int i = 0; i < STRIDE[kind]; i++) {
                    d[at + i] = i + 1 < part.length ? Float.parseFloat(part[i + 1]) : kind == 0 ? 1 : 0;
                }
                if (kind == 2) {
                    unit(d, at);
                }
            }
            if (!part[0].equals("f")) {
                continue;
            }
            faces++;
            int corner_count = part.length - 1;
            // Per corner: position, UV and normal entry, or -1 when absent.
            int[] ids = new int[corner_count * 3];
            for (int c = 0; c < ids.length; c++) {
                int e = c % 3;
                String[] refs = part[c / 3 + 1].split("/");
                int n = e < refs.length && !refs[e].isEmpty() ? Integer.parseInt(refs[e]) : 0;
                ids[c] = n == 0 ? -1 : Objects.checkIndex(n < 0 ? count[e] + n : n - 1, count[e]);
            }
            float[] v = data[0];
            for (int c = 1; c + 1 < corner_count; c++) {
                int a = ids[0] * 6, b = ids[c * 3] * 6, d = ids[c * 3 + 3] * 6;
                float ux = v[b] - v[a], uy = v[b + 1] - v[a + 1], uz = v[b + 2] - v[a + 2];
                float wx = v[d] - v[a], wy = v[d + 1] - v[a + 1], wz = v[d + 2] - v[a + 2];
                float[] face = {uy * wz - uz * wy, uz * wx - ux * wz, ux * wy - uy * wx};
                unit(face, 0);
                out = grow(out, size + 33);
                for (int r : new int[] {0, c, c + 1}) {
                    int vi = ids[r * 3] * 6, ti = ids[r * 3 + 1], ni = ids[r * 3 + 2];
                    System.arraycopy(v, vi, out, size, 3);
                    if (ti >= 0) {
                        System.arraycopy(data[1], ti * 2, out, size + 3, 2);
                    }
                    System.arraycopy(ni < 0 ? face : data[2], Math.max(ni, 0) * 3, out, size + 5, 3);
                    System.arraycopy(v, vi + 3, out, size + 8, 3);
                    size += 11;
                }
            }
        }
        return new ObjMesh(Arrays.copyOf(out, size), faces);
    }

    private static float[] grow(float[] a, int need) {
        return need <= a.length ? a : Arrays.copyOf(a, Math.max(need, a.length * 2));
    }

    /** Normalizes the 3 floats at {@code at}; a zero vector becomes +Y. */
    private static void unit(float[] a, int at) {
        float len = (float) Math.sqrt(a[at] * a[at] + a[at + 1] * a[at + 1] + a[at + 2] * a[at + 2]);
        for (int e = 0; e < 3; e++) {
            a[at + e] = len > 0 ? a[at + e] / len : e == 1 ? 1 : 0;
        }
    }

    public int faceCount() {
        return faces;
    }

    public int triangleCount() {
        return corners.length / 33;
    }

    public float height() {
        return height;
    }

    public float radius() {
        return radius;
    }

    /** Triangles as 3 corners each; the shared array, not a copy. */
    public float[] corners() {
        return corners;
    }

    /** Each triangle's 3 corners plus a copy of the third, for a QUADS buffer; built once. */
    public float[] quadCorners() {
        if (quads == null) {
            float[] q = new float[corners.length / 3 * 4];
            for (int t = 0, at = 0; t < corners.length; t += 33, at += 44) {
                System.arraycopy(corners, t, q, at, 33);
                System.arraycopy(corners, t + 22, q, at + 33, 11);
            }
            quads = q;
        }
        return quads;
    }
}
