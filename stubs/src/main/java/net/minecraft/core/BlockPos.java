// Stand-in for Minecraft.
package net.minecraft.core;

import net.minecraft.util.Mth;

public record BlockPos(int getX, int getY, int getZ) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    public BlockPos offset(int x, int y, int z) { return new BlockPos(getX + x, getY + y, getZ + z); }

    public BlockPos below() { return offset(0, -1, 0); }

    public double distSqr(BlockPos other) {
        double x = getX - other.getX;
        double y = getY - other.getY;
        double z = getZ - other.getZ;
        return x * x + y * y + z * z;
    }
}
