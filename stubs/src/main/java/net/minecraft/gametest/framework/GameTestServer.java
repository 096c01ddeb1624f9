// Stand-in for Minecraft: loads the mod, runs every @GameTest of its @GameTestHolder classes, each in a
// fresh level ticked until it passes or times out, and prints "N passed, N failed".
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModLoader;

public class GameTestServer {
    private static final int TIMEOUT_TICKS = 100;

    public static void main(String[] args) throws Exception {
        ModLoader.load();
        MinecraftServer server = new MinecraftServer();
        int passed = 0;
        int failed = 0;
        for (Class<?> holder : ModLoader.testHolders()) {
            for (Method method : holder.getMethods()) {
                if (method.isAnnotationPresent(GameTest.class)) {
                    String error = run(server, method);
                    System.out.println((error == null ? "PASS " : "FAIL ") + holder.getSimpleName() + "." + method.getName()
                            + (error == null ? "" : ": " + error));
                    if (error == null) {
                        passed++;
                    } else {
                        failed++;
                    }
                }
            }
        }
        System.out.println(passed + " passed, " + failed + " failed");
        System.exit(failed == 0 ? 0 : 1);
    }

    /** Null when the test passed, else why not. */
    private static String run(MinecraftServer server, Method method) throws IllegalAccessException {
        GameTestHelper helper = new GameTestHelper(new ServerLevel(server));
        String error = "did not succeed in " + TIMEOUT_TICKS + " ticks";
        try {
            // The test runs at once with no structure template placed, unlike Minecraft, which
            // builds the named template first.
            method.invoke(null, helper);
            for (int tick = 0; !helper.succeeded && !helper.conditions.isEmpty() && tick < TIMEOUT_TICKS; tick++) {
                server.tickServer(helper.getLevel());
                try {
                    helper.conditions.forEach(Runnable::run);
                    helper.succeeded = true;
                } catch (GameTestAssertException exception) {
                    error = exception.getMessage();
                }
            }
        } catch (InvocationTargetException exception) {
            return String.valueOf(exception.getCause());
        } catch (RuntimeException exception) {
            return String.valueOf(exception);
        }
        return helper.succeeded ? null : error;
    }
}
