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
        for (int offset = 0; offset < corners.length; offset += 11) {
            for (int axis = 0; axis < 3; axis++) {
                min[axis] = Math.min(min[axis], corners[offset + axis]);
                max[axis] = Math.max(max[axis], corners[offset + axis]);
            }
        }
        height = max[1] - min[1];
        for (int offset = 0; offset < corners.length; offset += 11) {
            float distance_squared = 0;
            for (int axis = 0; axis < 3; axis++) {
                corners[offset + axis] -= (min[axis] + max[axis]) / 2;
                distance_squared += corners[offset + axis] * corners[offset + axis];
            }
            radius = Math.max(radius, (float) Math.sqrt(distance_squared));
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
            String[] tokens = line.trim().split("\\s+");
            int entry_kind = List.of("v", "vt", "vn").indexOf(tokens[0]);
            if (entry_kind >= 0) {
                int entry_offset = count[entry_kind]++ * STRIDE[entry_kind];
                float[] entries = growTo(data[entry_kind], entry_offset + STRIDE[entry_kind]);
                data[entry_kind] = entries;
                for (int component = 0; component < STRIDE[entry_kind]; component++) {
                    entries[entry_offset + component] = component + 1 < tokens.length
                            ? Float.parseFloat(tokens[component + 1]) : entry_kind == 0 ? 1 : 0;
                }
                if (entry_kind == 2) {
                    normalize(entries, entry_offset);
                }
            }
            if (!tokens[0].equals("f")) {
                continue;
            }
            faces++;
            int corner_count = tokens.length - 1;
            // Per corner: position, UV and normal entry, or -1 when absent.
            int[] corner_entries = new int[corner_count * 3];
            for (int slot = 0; slot < corner_entries.length; slot++) {
                int slot_kind = slot % 3;
                String[] references = tokens[slot / 3 + 1].split("/");
                int reference = slot_kind < references.length && !references[slot_kind].isEmpty()
                        ? Integer.parseInt(references[slot_kind]) : 0;
                corner_entries[slot] = reference == 0 ? -1 : Objects.checkIndex(
                        reference < 0 ? count[slot_kind] + reference : reference - 1, count[slot_kind]);
            }
            float[] positions = data[0];
            // Fans the face from its first corner: triangles (0, corner, corner + 1).
            for (int corner = 1; corner + 1 < corner_count; corner++) {
                int first = corner_entries[0] * 6;
                int second = corner_entries[corner * 3] * 6;
                int third = corner_entries[corner * 3 + 3] * 6;
                float first_edge_x = positions[second] - positions[first];
                float first_edge_y = positions[second + 1] - positions[first + 1];
                float first_edge_z = positions[second + 2] - positions[first + 2];
                float second_edge_x = positions[third] - positions[first];
                float second_edge_y = positions[third + 1] - positions[first + 1];
                float second_edge_z = positions[third + 2] - positions[first + 2];
                float[] face_normal = {
                        first_edge_y * second_edge_z - first_edge_z * second_edge_y,
                        first_edge_z * second_edge_x - first_edge_x * second_edge_z,
                        first_edge_x * second_edge_y - first_edge_y * second_edge_x
                };
                normalize(face_normal, 0);
                out = growTo(out, size + 33);
                for (int fan_corner : new int[] {0, corner, corner + 1}) {
                    int position_offset = corner_entries[fan_corner * 3] * 6;
                    int uv_index = corner_entries[fan_corner * 3 + 1];
                    int normal_index = corner_entries[fan_corner * 3 + 2];
                    System.arraycopy(positions, position_offset, out, size, 3);
                    if (uv_index >= 0) {
                        System.arraycopy(data[1], uv_index * 2, out, size + 3, 2);
                    }
                    float[] normals = normal_index < 0 ? face_normal : data[2];
                    System.arraycopy(normals, Math.max(normal_index, 0) * 3, out, size + 5, 3);
                    System.arraycopy(positions, position_offset + 3, out, size + 8, 3);
                    size += 11;
                }
            }
        }
        return new ObjMesh(Arrays.copyOf(out, size), faces);
    }

    private static float[] growTo(float[] array, int needed_length) {
        return needed_length <= array.length
                ? array : Arrays.copyOf(array, Math.max(needed_length, array.length * 2));
    }

    /** Normalizes the 3 floats at {@code offset}; a zero vector becomes +Y. */
    private static void normalize(float[] vector, int offset) {
        float length = (float) Math.sqrt(vector[offset] * vector[offset]
                + vector[offset + 1] * vector[offset + 1] + vector[offset + 2] * vector[offset + 2]);
        for (int axis = 0; axis < 3; axis++) {
            vector[offset + axis] = length > 0 ? vector[offset + axis] / length : axis == 1 ? 1 : 0;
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
            float[] padded = new float[corners.length / 3 * 4];
            // A QUADS buffer takes 4 corners a face, so each triangle repeats its third corner.
            for (int triangle_offset = 0, quad_offset = 0; triangle_offset < corners.length;
                    triangle_offset += 33, quad_offset += 44) {
                System.arraycopy(corners, triangle_offset, padded, quad_offset, 33);
                System.arraycopy(corners, triangle_offset + 22, padded, quad_offset + 33, 11);
            }
            quads = padded;
        }
        return quads;
    }
}
