/*
 * Game tests for how the test client draws the mod's projectiles and sword. One test spawns a
 * cursed slash and a spatial rift into a fresh level, then ticks and renders a frame. It checks
 * the draw count, shader, order, alpha and position, then ticks until the slash expires. The other
 * test renders the sword in the GUI and first-person contexts and counts the vertices in the first
 * buffer each one fills.
 */
package ru.belrilin.test;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import ru.belrilin.Belrilin;
import ru.belrilin.client.SlashShaderFX;
import ru.belrilin.entity.CursedSlashProjectile;
import ru.belrilin.entity.SpatialRiftProjectile;

/**
 * What the client draws: flying slashes in a frame, and the Sword of Extermination item.
 */
@GameTestHolder("belrilin")
@PrefixGameTestTemplate(false)
public class RenderPlayTests {

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void aFrameDrawsEachSlashWithTwoEchoes(GameTestHelper helper) {
        Minecraft minecraft = Minecraft.getInstance();
        // The client is one shared instance, so a new level keeps entities from earlier tests out
        // of the frame and out of the draw count.
        minecraft.level = new ClientLevel();
        CursedSlashProjectile slash = Belrilin.CURSED_SLASH.get().create(minecraft.level);
        SpatialRiftProjectile rift = Belrilin.SPATIAL_RIFT.get().create(minecraft.level);
        // After the one tick below, the slash should be past z = -5, which the vertex z check
        // later expects.
        slash.setPos(0.0, 0.0, -5.0);
        slash.setDeltaMovement(0.0, 0.0, -1.0);
        rift.setRoll(1.0F);
        minecraft.level.addFreshEntity(slash);
        minecraft.level.addFreshEntity(rift);
        minecraft.tick();

        List<BufferUploader.Draw> drawn = minecraft.renderFrame(0.0F);
        helper.assertTrue(drawn.size() == 6, "two slashes with two echoes each are six draws, got " + drawn.size());
        helper.assertTrue(drawn.stream().allMatch(draw -> draw.shader() == SlashShaderFX.shader()),
                "every slash must draw with the slash shader");
        // The echoes draw first and dimmer: the slash's own core is the brightest of its three.
        float[] echo = drawn.get(0).mesh().vertices().get(70);
        float[] own = drawn.get(2).mesh().vertices().get(70);
        helper.assertTrue(echo[6] < own[6] && own[2] < -5.0F, "the slash must draw last, brightest, where it flies");

        // Starts at 1 because one tick already ran, making 36 ticks in all.
        for (int tick = 1; tick < 36; tick++) {
            minecraft.tick();
        }
        // The three draws left are the rift's core and its two echoes.
        helper.assertTrue(slash.isRemoved() && minecraft.renderFrame(0.0F).size() == 3, "a cursed slash past its 36 ticks must be gone");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theSwordIsAnIconInTheGuiAndAMeshInHand(GameTestHelper helper) {
        ItemStack sword = new ItemStack(Belrilin.SWORD_OF_EXTERMINATION.get());
        // Takes the first buffer the renderer requested; next() throws if it requested none.
        BufferBuilder icon = Minecraft.getInstance().renderItem(sword, ItemDisplayContext.GUI).buffers.values().iterator().next();
        helper.assertTrue(icon.vertices.size() == 4, "the GUI icon is one quad, got " + icon.vertices.size());

        // soe.obj fans into 34 triangles, each a quad of four corners.
        BufferBuilder blade = Minecraft.getInstance().renderItem(sword, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)
                .buffers.values().iterator().next();
        // 34 triangles of 4 corners each is 136 vertices.
        helper.assertTrue(blade.vertices.size() == 34 * 4, "in hand the reloaded mesh draws, got " + blade.vertices.size());
        helper.succeed();
    }
}
