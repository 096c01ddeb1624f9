/*
 * Registers the mod's content through three deferred registers: two items, two projectile entity
 * types and the per-player ADAPTION attachment. The constructor attaches those registers to the
 * mod event bus, registers the common config, and adds two listeners: one for the network payloads
 * and one that hands every ActiveAbility to AbilityDispatch at common setup. The public suppliers,
 * such as DHARMA_CHAKRA, resolve only after the registers have run on the bus, so their get() must
 * not be called while classes load. Of the three payloads, two go client to server (selecting and
 * activating an ability) and one goes server to client (the sync).
 */
package ru.belrilin;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import ru.belrilin.ability.ActiveAbilities;
import ru.belrilin.config.AdaptionConfig;
import ru.belrilin.data.PlayerAdaption;
import ru.belrilin.entity.CursedSlashProjectile;
import ru.belrilin.entity.SpatialRiftProjectile;
import ru.belrilin.network.AbilityActivatePayload;
import ru.belrilin.network.AdaptionSyncPayload;
import ru.belrilin.network.SelectAbilityPayload;
import ru.belrilin.server.AbilityDispatch;

/** The mod's start: items, entities, player data, config, payloads and abilities. */
@Mod(Belrilin.MODID)
public final class Belrilin
{
    public static final String MODID = "belrilin";

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, MODID);
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
        DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, MODID);

    /** The adaptation wheel, worn on the head. */
    public static final DeferredItem<Item> DHARMA_CHAKRA = ITEMS.register("dharma_chakra",
        () -> new Item(new Item.Properties().stacksTo(1))
        {
            // Returning HEAD puts the wheel in the helmet slot. Example relies on this when it
            // equips the wheel through getEquipmentSlotForItem.
            @Override
            public EquipmentSlot getEquipmentSlot(ItemStack stack)
            {
                return EquipmentSlot.HEAD;
            }
        });
    public static final DeferredItem<Item> SWORD_OF_EXTERMINATION = ITEMS.register("sword_of_extermination",
        () -> new Item(new Item.Properties().stacksTo(1)));

    /**
     * Both projectile types are MISC entities with a 0.5 by 0.5 box, and each build id repeats its
     * register name.
     */
    public static final Supplier<EntityType<CursedSlashProjectile>> CURSED_SLASH = ENTITIES.register("cursed_slash",
        () -> EntityType.Builder.<CursedSlashProjectile>of(CursedSlashProjectile::new, MobCategory.MISC)
            .sized(0.5F, 0.5F).build("cursed_slash"));
    public static final Supplier<EntityType<SpatialRiftProjectile>> SPATIAL_RIFT = ENTITIES.register("spatial_rift",
        () -> EntityType.Builder.<SpatialRiftProjectile>of(SpatialRiftProjectile::new, MobCategory.MISC)
            .sized(0.5F, 0.5F).build("spatial_rift"));

    /**
     * Each holder gets a fresh PlayerAdaption from the no-argument constructor, and the attachment
     * is saved and loaded through PlayerAdaption.CODEC.
     */
    public static final Supplier<AttachmentType<PlayerAdaption>> ADAPTION = ATTACHMENTS.register("adaption",
        () -> AttachmentType.builder(PlayerAdaption::new).serialize(PlayerAdaption.CODEC).build());

    public Belrilin(IEventBus bus, ModContainer container)
    {
        // The three registers are attached before any listener is added, so their registry events
        // fire on this bus.
        ITEMS.register(bus);
        ENTITIES.register(bus);
        ATTACHMENTS.register(bus);
        container.registerConfig(ModConfig.Type.COMMON, AdaptionConfig.SPEC);
        bus.addListener(RegisterPayloadHandlersEvent.class, Belrilin::registerPayloads);
        // Abilities are registered in the order of ActiveAbilities.all(), each as its id, its
        // activate action and its unlock test.
        bus.addListener(FMLCommonSetupEvent.class, event -> ActiveAbilities.all().forEach(
            ability -> AbilityDispatch.register(ability.id(), ability.activate(), ability.unlock())));
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event)
    {
        // "1" is the protocol version string for every payload registered below.
        PayloadRegistrar registrar = event.registrar("1");
        // The cast holds because handlers for playToServer payloads run on the receiving server,
        // where the sender is a ServerPlayer.
        registrar.playToServer(SelectAbilityPayload.TYPE, SelectAbilityPayload.STREAM_CODEC,
            (payload, context) -> SelectAbilityPayload.handle(payload, (ServerPlayer) context.player()));
        registrar.playToServer(AbilityActivatePayload.TYPE, AbilityActivatePayload.STREAM_CODEC,
            (payload, context) -> AbilityActivatePayload.handle(payload, (ServerPlayer) context.player()));
        // The sync is the only client-bound payload, and AdaptionSyncPayload::handle receives it
        // directly without a player cast.
        registrar.playToClient(AdaptionSyncPayload.TYPE, AdaptionSyncPayload.STREAM_CODEC, AdaptionSyncPayload::handle);
    }
}
