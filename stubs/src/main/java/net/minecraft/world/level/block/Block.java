// Stand-in for Minecraft: a block and how hard it is to break (negative: unbreakable).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final float destroyTime;
    private final BlockState state = new BlockState(this);

    public Block(float destroy_time) { destroyTime = destroy_time; }

    public BlockState defaultBlockState() { return state; }

    public float destroyTime() { return destroyTime; }
}
