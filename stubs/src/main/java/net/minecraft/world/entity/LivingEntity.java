// Stand-in for Minecraft: health, equipment, attributes, falling onto blocks, and the damage and equipment events.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private float health = 20.0F;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    /** Gravity, then a fall that stops on top of the first solid block below. */
    @Override
    public void tick() {
        Vec3 motion = getDeltaMovement().add(0.0, -0.08, 0.0);
        double y = getY() + motion.y;
        onGround = false;
        // Only the column under the centre; Minecraft collides the whole bounding box.
        for (int block_y = Mth.floor(getY()) - 1; block_y >= Mth.floor(y); block_y--) {
            if (!level().getBlockState(new BlockPos(Mth.floor(getX()), block_y, Mth.floor(getZ()))).isAir()) {
                y = block_y + 1;
                onGround = true;
                break;
            }
        }
        setPos(getX() + motion.x, y, getZ() + motion.z);
        setDeltaMovement(onGround ? new Vec3(motion.x, 0.0, motion.z) : motion.scale(0.98));
    }

    public float getHealth() { return health; }

    /** Posts the incoming damage event; a cancelled hit does nothing, else the event's amount is taken. */
    public boolean hurt(DamageSource source, float amount) {
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) { return false; }
        // No armor, invulnerability frames or death, and health can go below zero; Minecraft
        // clamps it.
        health -= event.getAmount();
        return true;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack from = getItemBySlot(slot);
        equipment.put(slot, stack);
        // Posts at once on identity change; NeoForge posts during the next tick when stacks
        // differ.
        if (!level().isClientSide && from != stack) {
            NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, from, stack));
        }
    }

    /** Where the item goes when put on: the slot its item names, else the main hand. */
    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        EquipmentSlot slot = stack.getItem().getEquipmentSlot(stack);
        return slot == null ? EquipmentSlot.MAINHAND : slot;
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute, ignored -> new AttributeInstance(attribute.value().getDefaultValue()));
    }
}
