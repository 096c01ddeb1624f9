// The host's part, through the stand-in: load the mod, hurt a wheel wearer, select and run Dive, draw slashes and the sword.
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.BufferUploader;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

import ru.belrilin.Belrilin;
import ru.belrilin.network.AdaptionSyncPayload;
import ru.belrilin.network.SelectAbilityPayload;
import ru.belrilin.server.AdaptionEvents;

/**
 * A scripted run over the mod: a fall hit on a player wearing the wheel, ability selection and a
 * dive, then one rendered frame of both projectiles and the sword in three display contexts.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        // Lays the stone before the player spawns at y 20, so there is a floor to land on. The
        // later call with false counts how many of the 324 floor blocks (9 by 9 by 4) are now air.
        floor(level, true);
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5, 20.0, 0.5);
        server.getPlayerList().placeNewPlayer(player);
        ItemStack wheel = new ItemStack(Belrilin.DHARMA_CHAKRA.get());
        // The wheel's item returns HEAD from getEquipmentSlot, so this puts it in the head slot.
        player.setItemSlot(player.getEquipmentSlotForItem(wheel), wheel);

        // A fall source matches the FALL category, whose concept is Env_FallDamage, a one-time
        // concept rather than a Type_ level ladder.
        player.hurt(level.damageSources().fall(), 4.0F);
        System.out.println("after a fall: adaptations " + AdaptionEvents.dataOf(player).adapted + ", health " + player.getHealth());
        // Selection goes by ability id as a string. The sync read next shows the ability list and
        // selection the client was sent.
        SelectAbilityPayload.send("dive");
        AdaptionSyncPayload sync = AdaptionSyncPayload.latest();
        System.out.println("the client got: abilities " + sync.abilities() + ", selected '" + sync.selectedAbility() + "'");

        // V is ABILITY_KEY's default. The client tick that follows drains consumeClick and sends
        // one activation payload for the click.
        KeyMapping.click(InputConstants.KEY_V);
        Minecraft.getInstance().tick();
        // The y velocity is negated, so a downward dive prints as a positive number.
        System.out.println("dive speed: " + -player.getDeltaMovement().y + " blocks a tick");
        int ticks = 0;
        // The 100-tick cap ends the loop even if the player never touches ground.
        while (!player.onGround() && ticks < 100) {
            server.tickServer(level);
            ticks++;
        }
        System.out.println("landed after " + ticks + " ticks at y " + player.getY() + ", blocks carved: " + floor(level, false));

        Minecraft minecraft = Minecraft.getInstance();
        Entity slash = Belrilin.CURSED_SLASH.get().create(minecraft.level);
        Entity rift = Belrilin.SPATIAL_RIFT.get().create(minecraft.level);
        slash.setPos(-2.0, 0.0, -6.0);
        slash.setDeltaMovement(0.0, 0.0, -1.0);
        rift.setPos(2.0, 0.0, -8.0);
        minecraft.level.addFreshEntity(slash);
        minecraft.level.addFreshEntity(rift);
        minecraft.tick();
        List<BufferUploader.Draw> frame = minecraft.renderFrame(0.5F);
        for (int draw = 0; draw < frame.size(); draw++) {
            // Draws are labelled by position: draws 0 to 2 are the slash and the rest the rift.
            // Within each group of three, draw % 3 gives 0 for echo 2, 1 for echo 1 and 2 for the
            // main body; for example, draw 3 prints "spatial rift echo 2".
            System.out.println((draw < 3 ? "cursed slash" : "spatial rift") + (draw % 3 == 2 ? "" : " echo " + (2 - draw % 3))
                    + ": " + frame.get(draw).mesh().vertices().size() + " vertices");
        }
        ItemStack sword = new ItemStack(Belrilin.SWORD_OF_EXTERMINATION.get());
        for (ItemDisplayContext context : new ItemDisplayContext[] {ItemDisplayContext.GUI, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, ItemDisplayContext.GROUND}) {
            // Sums the vertices across every buffer the item render filled for this context.
            int vertices = minecraft.renderItem(sword, context).buffers.values().stream().mapToInt(buffer -> buffer.vertices.size()).sum();
            System.out.println("sword in " + context + ": " + vertices + " vertices");
        }
    }

    /** Lays a 9x9 stone floor four deep under y 1, or counts the air in it. */
    private static int floor(ServerLevel level, boolean lay) {
        int air = 0;
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                // y runs from -3 to 0, the four layers below y 1.
                for (int y = -3; y <= 0; y++) {
                    if (lay) {
                        // Flag 3 is the vanilla combination of neighbour updates and sending the
                        // change to clients.
                        level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
                    }
                    // Air is counted in both modes; after laying, every block is stone, so the
                    // returned count is 0 and main ignores it.
                    air += level.getBlockState(new BlockPos(x, y, z)).isAir() ? 1 : 0;
                }
            }
        }
        return air;
    }
}
