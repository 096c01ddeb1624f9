/*
 * Applies the wheel's server-side rules through event subscribers. Incoming damage to a
 * wheel-wearing player is either cancelled by one of the immunity checks or scaled down by the
 * better of its category ladder and its attacker's contact ladder. After that the hit's concept
 * and contact ladder are learned and the full state is synced to the client. On login, legacy
 * concept names are migrated before the sync, and a head-slot change to or from the wheel resyncs
 * and resets state on removal. Each player tick reapplies the movement bonuses and advances a
 * dive, and every reduction and capstone check relies on level returning 0 for switched-off,
 * one-time and unknown concepts.
 */
package ru.belrilin.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

import ru.belrilin.Belrilin;
import ru.belrilin.ability.ActiveAbilities;
import ru.belrilin.ability.ActiveAbility;
import ru.belrilin.category.AdaptionCategory;
import ru.belrilin.category.Concepts;
import ru.belrilin.config.AdaptionConfig;
import ru.belrilin.data.LegacyConcepts;
import ru.belrilin.data.PlayerAdaption;
import ru.belrilin.network.AdaptionSyncPayload;

/** The wheel in play. A switched-off adaptation grants nothing; /kill damage is never touched. */
@EventBusSubscriber(modid = Belrilin.MODID)
public final class AdaptionEvents
{
    /**
     * Top rung of every ladder: gainLevel stops here, and every capstone check compares against
     * it.
     */
    public static final int MAX_LEVEL = 8;

    private AdaptionEvents() {}

    public static PlayerAdaption dataOf(ServerPlayer player)
    {
        return player.getData(Belrilin.ADAPTION);
    }

    public static boolean isWearingWheel(ServerPlayer player)
    {
        return player.getItemBySlot(EquipmentSlot.HEAD).is(Belrilin.DHARMA_CHAKRA.get());
    }

    public static void syncAdaption(ServerPlayer player, PlayerAdaption data, boolean wearing)
    {
        // count includes the ladder levels, so count minus the size of the one-time set is the
        // ladder sum that is sent as levelTotal.
        int count = AdaptationProgression.count(data);
        String selected = AbilityDispatch.resolveSelected(data);
        List<String> abilities = ActiveAbilities.all().stream().map(ActiveAbility::id)
            .filter(id -> AbilityDispatch.isUnlocked(id, data)).toList();
        Map<String, Integer> reductions = new HashMap<>();
        // Contact_ ladders report their contact protection and all other ladders report their
        // defense reduction; a switched-off concept reads as level 0 through level.
        data.levels.keySet().forEach(concept -> reductions.put(concept, concept.startsWith("Contact_")
            ? AdaptionConfig.contactProtection(level(data, concept)) : AdaptionConfig.defenseReduction(level(data, concept))));
        // The copies keep the payload apart from the live collections that later hits change.
        // Percentages are truncated, so progress 0.0225 is sent as 2.
        PacketDistributor.sendToPlayer(player, new AdaptionSyncPayload(wearing, data.adversityActive,
            count - data.adapted.size(), data.healingTimer, data.adversityCooldown, data.wheelRotation,
            List.copyOf(data.adapted), Map.copyOf(data.levels), List.copyOf(data.history), List.copyOf(data.tasks), reductions,
            (int) (AdaptationProgression.progress(count) * 100), AdaptionConfig.FULL_IMMUNITY_AT_MAX.get(),
            DiveAbility.unlocked(data), data.adversityTimer, (int) (AdaptationProgression.movementSpeedBonus(count) * 100),
            (int) (AdaptationProgression.jumpStrengthBonus(count) * 100), data.adapted.size(),
            List.copyOf(data.disabled), abilities, selected == null ? "" : selected));
    }

    /** The hit's one-time concept, adapted and enabled. */
    public static boolean hasFullImmunity(PlayerAdaption data, AdaptionCategory category, DamageSource source)
    {
        String concept = Concepts.of(category, source);
        // Requires the hit's concept to be one-time, adapted and not switched off; damage that
        // bypasses invulnerability never qualifies.
        return !isKill(source) && Concepts.isOneTime(concept) && data.isAdapted(concept) && !data.disabled.contains(concept);
    }

    /** The FULL_IMMUNITY_AT_MAX capstone: the category's or the attacker's ladder maxed. */
    public static boolean isMaxedImmunity(PlayerAdaption data, AdaptionCategory category, DamageSource source)
    {
        return !isKill(source)
            && (level(data, Concepts.of(category, source)) >= MAX_LEVEL || contactImmunityApplies(data, source));
    }

    public static boolean contactImmunityApplies(PlayerAdaption data, DamageSource source)
    {
        return !isKill(source) && level(data, contact(source)) >= MAX_LEVEL;
    }

    /** A maxed ladder stops its category, but MOB keeps the table so the Contact_ ladders still grow. */
    public static boolean categoryCapstoneApplies(PlayerAdaption data, AdaptionCategory category, DamageSource source)
    {
        // MOB is left out so that a maxed MOB ladder still lets the hit reach the reduction and
        // learning steps, where the Contact_ ladders keep climbing.
        return !isKill(source) && category != AdaptionCategory.MOB && level(data, Concepts.of(category, source)) >= MAX_LEVEL;
    }

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event)
    {
        // Anyone who is not a server player wearing the wheel takes damage unchanged.
        if (!(event.getEntity() instanceof ServerPlayer player) || !isWearingWheel(player)) return;
        DamageSource source = event.getSource();
        // Bypass damage returns before any learning, so /kill is neither reduced nor learned.
        if (isKill(source)) return;
        PlayerAdaption data = dataOf(player);
        AdaptionCategory category = AdaptionCategory.match(source);
        // Any immunity cancels the event and returns before learning, so a nullified hit raises no
        // ladder; the maxed check only joins in when FULL_IMMUNITY_AT_MAX is on.
        if (hasFullImmunity(data, category, source) || contactImmunityApplies(data, source)
            || categoryCapstoneApplies(data, category, source)
            || (AdaptionConfig.FULL_IMMUNITY_AT_MAX.get() && isMaxedImmunity(data, category, source)))
        {
            event.setCanceled(true);
            return;
        }
        String concept = Concepts.of(category, source);
        String contact = contact(source);
        // Only the larger of the two protections applies, never their sum. If a level-4 ladder
        // gives 30, the amount becomes amount * 70 / 100, so 10 becomes 7.
        int reduction = Math.max(AdaptionConfig.defenseReduction(level(data, concept)),
            AdaptionConfig.contactProtection(level(data, contact)));
        event.setAmount(event.getAmount() * (100 - reduction) / 100.0F);

        // history gains a one-time concept only when adding it changes adapted, so a repeat hit
        // records nothing; level-based concepts instead climb one rung per hit.
        if (Concepts.isOneTime(concept))
        {
            if (data.adapted.add(concept)) data.history.add(concept);
        }
        else gainLevel(data, concept);
        // A mob attacker's own contact ladder climbs as well, separately from the category ladder.
        if (contact != null) gainLevel(data, contact);
        // Syncs after learning so the client sees the new levels; wearing is passed as true
        // because the first check already required the wheel.
        syncAdaption(player, data, true);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event)
    {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        PlayerAdaption data = dataOf(player);
        // Migration runs before the sync so the client never receives legacy concept names.
        LegacyConcepts.migrate(data);
        syncAdaption(player, data, isWearingWheel(player));
    }

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event)
    {
        if (event.getSlot() != EquipmentSlot.HEAD || !(event.getEntity() instanceof ServerPlayer player)) return;
        boolean wearing = event.getTo().is(Belrilin.DHARMA_CHAKRA.get());
        // Swapping one wheel for another, or one non-wheel item for another, changes nothing and
        // sends no packet.
        if (wearing == event.getFrom().is(Belrilin.DHARMA_CHAKRA.get())) return;
        PlayerAdaption data = dataOf(player);
        // Removing the wheel resets the data through resetForUnequip; the play tests expect timers
        // to clear while ladder levels stay.
        if (!wearing) data.resetForUnequip();
        syncAdaption(player, data, wearing);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event)
    {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Runs for every server player on every tick, so the tick after the wheel leaves the head
        // slot passes a count of 0, which removes both modifiers.
        AdaptationProgression.apply(player, isWearingWheel(player) ? AdaptationProgression.count(dataOf(player)) : 0);
        DiveAbility.tick(player);
    }

    private static boolean isKill(DamageSource source)
    {
        // Damage tagged as bypassing invulnerability, such as /kill, counts as a kill and is left
        // alone by every rule.
        return source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
    }

    @Nullable
    private static String contact(DamageSource source)
    {
        // Only a Mob source entity yields a contact concept, keyed by its entity type id such as
        // minecraft:zombie; any other source gives null.
        return source.getEntity() instanceof Mob mob ? Concepts.contact(EntityType.getKey(mob.getType()).toString()) : null;
    }

    /** 0 for one-time, switched-off and absent concepts. */
    private static int level(PlayerAdaption data, @Nullable String concept)
    {
        if (concept == null || !Concepts.isLevelBased(concept) || data.disabled.contains(concept)) return 0;
        return data.levels.getOrDefault(concept, 0);
    }

    private static void gainLevel(PlayerAdaption data, String concept)
    {
        int level = data.levels.getOrDefault(concept, 0);
        // At the top a hit neither raises the level nor adds to history.
        if (level >= MAX_LEVEL) return;
        data.levels.put(concept, level + 1);
        data.history.add(concept);
    }
}
