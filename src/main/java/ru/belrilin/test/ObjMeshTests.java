/*
 * Feeds ObjMesh.parse the shipped wheel model and small inline OBJ text blocks, then checks face
 * and triangle counts, the radius, and the flat corner arrays it returns. Two helpers supply the
 * meshes: shipped() reads the classpath resource, and parse() wraps a string. Both turn any
 * IOException or RuntimeException into null, so every test first asserts non-null and returns
 * early before touching the mesh. Corner arrays are walked with a stride of 11 floats per corner
 * and 33 per triangle; quadCorners() uses 44 per triangle. shipped() re-reads and re-parses the
 * file on each call, so tests share no mesh instance.
 */
package ru.belrilin.test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import ru.belrilin.client.ObjMesh;

/**
 * Checks what {@link ObjMesh#parse} makes of the shipped wheel and of small inline OBJ files: face counts,
 * centring, negative indices, degenerate faces, quad packing, texture coordinates, colours and normals.
 * Each corner is 11 floats: position (0..2), UV (3..4), normal (5..7) and colour (8..10).
 */
@GameTestHolder(value = "belrilin")
@PrefixGameTestTemplate(false)
public class ObjMeshTests {

    /** Classpath location of the shipped wheel model. */
    private static final String WHEEL_OBJ = "/assets/belrilin/models/entity/dharma_chakra.obj";

    /**
     * The shipped wheel must load, keep all its faces, triangulate every one and have a plausible radius.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theShippedWheelParses(GameTestHelper helper) {
        // This is a fresh parse of the wheel. Nothing here is reused from another test.
        ObjMesh mesh = shipped();
        helper.assertTrue(mesh != null,
                "the wheel OBJ is not readable from the classpath at " + WHEEL_OBJ
                        + " -- the renderer would silently fall back to the old 25-cube model");
        // Because of this early return, no method below is ever called on a null mesh, whatever
        // the assertion above did.
        if (mesh == null) {
            return;
        }

        // A floor of 1000 faces catches a parser that stops partway through the file.
        helper.assertTrue(mesh.faceCount() >= 1000,
                "the shipped wheel has at least a thousand faces; parsed " + mesh.faceCount()
                        + ", which means the parser stopped early");
        // A triangle face yields one triangle and a quad yields two, so the triangle count can
        // only fall below the face count if faces are lost.
        helper.assertTrue(mesh.triangleCount() >= mesh.faceCount(),
                "every face must yield at least one triangle: " + mesh.faceCount()
                        + " faces became " + mesh.triangleCount() + " triangles, so n-gons are being dropped");
        // Both bounds are exclusive. The expected value of about 0.66 sits well inside 0.4 to 0.9.
        helper.assertTrue(mesh.radius() > 0.4f && mesh.radius() < 0.9f,
                "the wheel is authored at roughly 0.66 blocks radius; parsed " + mesh.radius()
                        + ", which would size it wrongly against wheelModelScale");
        helper.succeed();
    }

    /**
     * The mesh must be centred on its own bounding box on every axis.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theMeshIsCentredOnItsBoundingBox(GameTestHelper helper) {
        ObjMesh mesh = shipped();
        helper.assertTrue(mesh != null, "the wheel OBJ must load before its centring can be checked");
        if (mesh == null) {
            return;
        }

        // Position x, y and z sit at offsets 0, 1 and 2 of each 11-float corner.
        float[] c = mesh.corners();
        // The bounds start at the infinities so that the first corner sets both the minimum and
        // the maximum. If there were no corners, each sum would be +inf plus -inf, which is NaN.
        // Since Math.abs(NaN) < 0.001f is false, the test would fail.
        float minX = Float.POSITIVE_INFINITY;
        float minY = Float.POSITIVE_INFINITY;
        float minZ = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
        float maxZ = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < c.length; i += 11) {
            minX = Math.min(minX, c[i]);
            minY = Math.min(minY, c[i + 1]);
            minZ = Math.min(minZ, c[i + 2]);
            maxX = Math.max(maxX, c[i]);
            maxY = Math.max(maxY, c[i + 1]);
            maxZ = Math.max(maxZ, c[i + 2]);
        }

        // A centred mesh's bounds cancel on every axis.
        helper.assertTrue(Math.abs(minX + maxX) < 0.001f,
                "the mesh must be centred on x, but its bounds sum to " + (minX + maxX));
        // A mesh spanning y from 0 to 1.32 sums to 1.32 and fails. The same mesh centred, spanning
        // -0.66 to 0.66, sums to 0 and passes.
        helper.assertTrue(Math.abs(minY + maxY) < 0.001f,
                "the mesh must be centred on y, but its bounds sum to " + (minY + maxY)
                        + " -- the file's origin is on its bottom face");
        helper.assertTrue(Math.abs(minZ + maxZ) < 0.001f,
                "the mesh must be centred on z, but its bounds sum to " + (minZ + maxZ));
        helper.succeed();
    }

    /**
     * {@code f -4 -3 -2 -1} is a complete quad addressed by negative, relative indices.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void negativeIndicesResolve(GameTestHelper helper) {
        // Index -1 is the last vertex defined so far, so -4 to -1 here address vertices 1 to 4.
        ObjMesh mesh = parse("""
                v 0 0 0
                v 1 0 0
                v 1 0 1
                v 0 0 1
                f -4 -3 -2 -1
                """);
        helper.assertTrue(mesh != null, "a quad with negative indices must parse");
        if (mesh == null) {
            return;
        }
        helper.assertTrue(mesh.faceCount() == 1, "one f line is one face, got " + mesh.faceCount());
        // A quad must split into exactly two triangles.
        helper.assertTrue(mesh.triangleCount() == 2,
                "a quad must become two triangles, got " + mesh.triangleCount());
        helper.succeed();
    }

    /**
     * Coincident vertices have no plane and no normal; every value read back must still be finite.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void degenerateFacesStayFinite(GameTestHelper helper) {
        // Vertices 2 and 3 coincide, so face 1 2 3 has zero area. The well-formed face 1 2 4 uses
        // a vertex declared after the first face, so v and f lines are interleaved.
        ObjMesh mesh = parse("""
                v 0 0 0
                v 1 0 0
                v 1 0 0
                f 1 2 3
                v 0 0 1
                f 1 2 4
                """);
        helper.assertTrue(mesh != null, "a degenerate face must not take the whole file down");
        if (mesh == null) {
            return;
        }
        // Every float is checked (position, UV, normal and colour), because a normal divided by a
        // zero length would come out as NaN.
        for (float value : mesh.corners()) {
            helper.assertTrue(Float.isFinite(value),
                    "a degenerate face produced a non-finite value (" + value + "); the wheel would vanish");
        }
        helper.succeed();
    }

    /**
     * The quad view holds four corners per triangle: the three original corners followed by a copy of the third.
     * It is built once and cached.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void quadsPadEveryTriangleWithARepeatedCorner(GameTestHelper helper) {
        // This quad parses to two triangles, which gives 66 floats in corners() and should give 88
        // in quadCorners().
        ObjMesh mesh = parse("""
                v 0 0 0
                v 1 0 0
                v 1 0 1
                v 0 0 1
                f 1 2 3 4
                """);
        helper.assertTrue(mesh != null, "a quad must parse before its packing can be checked");
        if (mesh == null) {
            return;
        }

        float[] triangles = mesh.corners();
        float[] quads = mesh.quadCorners();
        int trianglesInMesh = mesh.triangleCount();
        // Worked example: 2 triangles × 4 corners × 11 floats = 88.
        helper.assertTrue(quads.length == trianglesInMesh * 4 * 11,
                "a QUADS buffer needs four corners per triangle: " + trianglesInMesh + " triangles produced "
                        + quads.length + " floats, expected " + trianglesInMesh * 4 * 11);
        // This is a reference comparison: a second call must return the very same array object,
        // not an equal copy.
        helper.assertTrue(mesh.quadCorners() == quads,
                "the quad view is built once and cached; rebuilding it per frame is the cost this avoids");

        for (int triangle = 0; triangle < trianglesInMesh; triangle++) {
            // Triangle 1 starts at float 33 in the triangle array and at float 44 in the quad
            // array.
            int triBase = triangle * 3 * 11;
            int quadBase = triangle * 4 * 11;
            for (int corner = 0; corner < 3; corner++) {
                for (int element = 0; element < 11; element++) {
                    float expected = triangles[triBase + corner * 11 + element];
                    float actual = quads[quadBase + corner * 11 + element];
                    helper.assertTrue(expected == actual,
                            "triangle " + triangle + " corner " + corner + " element " + element
                                    + " must survive the repack: " + expected + " became " + actual);
                }
            }
            for (int element = 0; element < 11; element++) {
                // Within each quad, the third corner starts at quadBase + 22 and the fourth at
                // quadBase + 33.
                float third = quads[quadBase + 2 * 11 + element];
                float fourth = quads[quadBase + 3 * 11 + element];
                helper.assertTrue(third == fourth,
                        "the fourth corner must repeat the third, or the quad is not degenerate and the GPU draws a"
                                + " sliver: element " + element + " is " + third + " vs " + fourth);
            }
        }
        helper.succeed();
    }

    /**
     * The shipped wheel's UVs must span most of the tile, its normals must be unit length, and not all corners may
     * share one normal.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theShippedWheelCarriesTextureCoordinates(GameTestHelper helper) {
        ObjMesh mesh = shipped();
        helper.assertTrue(mesh != null, "the wheel OBJ must load before its UVs can be checked");
        if (mesh == null) {
            return;
        }

        float[] c = mesh.corners();
        float minU = Float.POSITIVE_INFINITY;
        float maxU = Float.NEGATIVE_INFINITY;
        float minV = Float.POSITIVE_INFINITY;
        float maxV = Float.NEGATIVE_INFINITY;
        int distinctNormals = 0;
        // The first corner's normal, at floats 5 to 7, is the reference that every other corner is
        // compared against.
        float firstNx = c[5];
        float firstNy = c[6];
        float firstNz = c[7];
        for (int i = 0; i < c.length; i += 11) {
            minU = Math.min(minU, c[i + 3]);
            maxU = Math.max(maxU, c[i + 3]);
            minV = Math.min(minV, c[i + 4]);
            maxV = Math.max(maxV, c[i + 4]);

            float nx = c[i + 5];
            float ny = c[i + 6];
            float nz = c[i + 7];
            // The squared length must lie within 0.001 of 1. Taking no square root gives the same
            // pass or fail result near 1.
            helper.assertTrue(Math.abs(nx * nx + ny * ny + nz * nz - 1f) < 0.001f,
                    "a normal that is not unit length skews the diffuse and specular terms: "
                            + nx + ", " + ny + ", " + nz);
            // This counts corners, not distinct normal values. Any count above zero means at least
            // two different normal directions exist.
            if (Math.abs(nx - firstNx) > 0.001f || Math.abs(ny - firstNy) > 0.001f
                    || Math.abs(nz - firstNz) > 0.001f) {
                distinctNormals++;
            }
        }

        // Both the U range and the V range must exceed half the 0..1 tile.
        helper.assertTrue(maxU - minU > 0.5f && maxV - minV > 0.5f,
                "the wheel's UVs span only " + (maxU - minU) + " x " + (maxV - minV)
                        + "; the parts are authored over the full 0..1 tile, so a collapsed range means the export"
                        + " dropped them and the whole wheel samples one texel");
        // If every corner came out with the same normal, the per-vertex normals were lost.
        helper.assertTrue(distinctNormals > 0,
                "every corner shares one normal, so the spheres cannot be smooth -- the file lost its vn lines");
        helper.succeed();
    }

    /**
     * A {@code v} line with no colours must come out white.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void aFileWithoutColoursIsWhite(GameTestHelper helper) {
        // None of these v lines carries colour fields, so offsets 8 to 10 of every corner must
        // read 1.
        ObjMesh mesh = parse("""
                v 0 0 0
                v 1 0 0
                v 1 0 1
                v 0 0 1
                f 1 2 3 4
                """);
        helper.assertTrue(mesh != null, "a plain quad must parse");
        if (mesh == null) {
            return;
        }
        for (int i = 0; i < mesh.corners().length; i += 11) {
            helper.assertTrue(mesh.corners()[i + 8] == 1f
                            && mesh.corners()[i + 9] == 1f
                            && mesh.corners()[i + 10] == 1f,
                    "a corner with no colour in the file must be white, or every untextured mesh drawn through"
                            + " this reader turns black");
        }
        helper.succeed();
    }

    /**
     * On a convex cube centred on the origin, each triangle's normal must point the same way as its centroid.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void faceNormalsPointOutwards(GameTestHelper helper) {
        // This is a cube with corners at ±1. Each f line lists its four corners in a chosen
        // winding, which the parser turns into two triangles per face.
        ObjMesh mesh = parse("""
                v -1 -1 -1
                v  1 -1 -1
                v  1 -1  1
                v -1 -1  1
                v -1  1 -1
                v  1  1 -1
                v  1  1  1
                v -1  1  1
                f 1 2 3 4
                f 5 8 7 6
                f 1 5 6 2
                f 4 3 7 8
                f 1 4 8 5
                f 2 6 7 3
                """);
        helper.assertTrue(mesh != null, "a cube must parse");
        if (mesh == null) {
            return;
        }

        float[] c = mesh.corners();
        // A stride of 33 floats moves one whole triangle at a time. Only the normal stored with
        // the triangle's first corner is read.
        for (int i = 0; i < c.length; i += 3 * 11) {
            float nx = c[i + 5];
            float ny = c[i + 6];
            float nz = c[i + 7];
            // The cube is centred on origin, so a face's centroid points the way its normal must.
            float cx = (c[i] + c[i + 11] + c[i + 2 * 11]) / 3f;
            // Offsets 1, 12 and 23 are the y coordinates of the triangle's three corners.
            float cy = (c[i + 1] + c[i + 1 + 11] + c[i + 1 + 2 * 11]) / 3f;
            float cz = (c[i + 2] + c[i + 2 + 11] + c[i + 2 + 2 * 11]) / 3f;

            // Worked example: a triangle on the bottom face has centroid y = -1 and x, z of ±1/3.
            // An outward normal of (0, -1, 0) then gives a dot product of 1, while an inward
            // normal gives -1.
            float dot = nx * cx + ny * cy + nz * cz;
            helper.assertTrue(dot > 0f,
                    "the normal of the face centred at (" + cx + ", " + cy + ", " + cz
                            + ") points towards the middle of the cube: " + dot
                            + ". The winding is being read backwards, so every mesh drawn through this reader is"
                            + " lit from inside.");
        }
        helper.succeed();
    }

    /**
     * Reads the shipped wheel off the classpath; null if it is missing or fails to parse.
     */
    private static ObjMesh shipped() {
        // The leading slash in WHEEL_OBJ resolves the path from the classpath root rather than
        // from ObjMesh's package. The try-with-resources block closes the stream on every exit
        // path.
        try (InputStream in = ObjMesh.class.getResourceAsStream(WHEEL_OBJ)) {
            if (in == null) {
                return null;
            }
            // The file is decoded as UTF-8 and buffered line by line for the parser.
            return ObjMesh.parse(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } catch (IOException | RuntimeException e) {
            // Any read or parse failure collapses to null, and the caller's non-null assertion
            // then reports it.
            return null;
        }
    }

    /**
     * Parses an inline OBJ; null on any failure, so the caller's assertion reports it.
     */
    private static ObjMesh parse(String obj) {
        try {
            // The same null-on-failure contract as shipped() applies, here to inline OBJ text.
            return ObjMesh.parse(new BufferedReader(new StringReader(obj)));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
