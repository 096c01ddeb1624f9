package ru.belrilin.test;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The five impact masks under {@code assets/belrilin/textures/effect/frame_N.png} must ship, and each must be
 * a PNG of the expected size. A missing mask does not fail loudly: the panel falls back to a procedural two-tone.
 */
@GameTestHolder(value = "belrilin")
@PrefixGameTestTemplate(false)
public class ImpactMaskTests {

    /**
     * The frames are numbered 0 to 4, so the file names run frame_0.png to frame_4.png.
     */
    private static final int FRAME_COUNT = 5;
    /** Width and height every mask must have. */
    private static final int EXPECTED_SIZE = 640;

    private static String maskPath(int frame) {
        return "assets/belrilin/textures/effect/frame_" + frame + ".png";
    }

    private static InputStream openMask(int frame) {
        return ImpactMaskTests.class.getResourceAsStream("/" + maskPath(frame));
    }

    /**
     * Width and height straight off the IHDR chunk, or {@code -1, -1} if the stream is not a PNG.
     */
    private static int[] pngSize(InputStream in) throws IOException {
        // The 8-byte signature is followed by the IHDR length and name, 4 bytes each. Width
        // therefore sits at offset 16 and height at 20, and 24 bytes cover both. A shorter file
        // returns fewer bytes and lands on -1, -1.
        byte[] header = in.readNBytes(24);
        // Only the first four signature bytes are compared, so a truncated but otherwise PNG-like
        // header still passes this check.
        if (header.length < 24 || header[0] != (byte) 0x89 || header[1] != 'P' || header[2] != 'N' || header[3] != 'G') {
            return new int[] {-1, -1};
        }
        // IHDR is always first and the two big-endian uints after its chunk name are width then height.
        return new int[] {readInt(header, 16), readInt(header, 20)};
    }

    private static int readInt(byte[] bytes, int offset) {
        // The & 0xFF masks stop negative bytes from sign-extending. For example, 00 00 02 80 reads
        // as 640.
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
    }

    /**
     * Names the frame whose file is not on the classpath.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void everyShippedMaskFrameExists(GameTestHelper helper) throws IOException {
        for (int frame = 0; frame < FRAME_COUNT; frame++) {
            // try-with-resources accepts a null resource and skips close, so the null check can
            // sit inside the block.
            try (InputStream in = openMask(frame)) {
                helper.assertTrue(in != null,
                        "impact mask " + frame + " must ship at " + maskPath(frame)
                                + ", or the panel silently falls back to the procedural two-tone");
            }
        }
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void everyShippedMaskIsAPngOfTheExpectedSize(GameTestHelper helper) throws IOException {
        for (int frame = 0; frame < FRAME_COUNT; frame++) {
            try (InputStream in = openMask(frame)) {
                if (in == null) {
                    continue; // A missing frame is reported by the existence test.
                }
                int[] size = pngSize(in);
                helper.assertTrue(size[0] == EXPECTED_SIZE && size[1] == EXPECTED_SIZE,
                        "impact mask " + frame + " must be a " + EXPECTED_SIZE + "x" + EXPECTED_SIZE
                                + " PNG, found " + size[0] + "x" + size[1]
                                + " (a non-PNG lands on -1x-1, an unreadable header on the crop fallback)");
            }
        }
        helper.succeed();
    }
}
