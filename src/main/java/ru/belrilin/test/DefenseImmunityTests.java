/*
 * Game tests that pin when a player's adaptation data turns a hit into full immunity rather than a
 * partial reduction, and how the old fire key is moved to its new name. Each test builds its own
 * PlayerAdaption, writes its levels, adapted, history or disabled collections directly, and asks
 * the AdaptionEvents predicates about damage sources made from the test level. The tests share no
 * state, except that several read the global FULL_IMMUNITY_AT_MAX switch and expect its default of
 * off. No test places blocks or ticks the world; the level only supplies damage sources and
 * entities.
 */
package ru.belrilin.test;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import ru.belrilin.category.AdaptionCategory;
import ru.belrilin.category.Concepts;
import ru.belrilin.config.AdaptionConfig;
import ru.belrilin.data.LegacyConcepts;
import ru.belrilin.data.PlayerAdaption;
import ru.belrilin.server.AdaptionEvents;

/**
 * The holder registers these tests under the belrilin namespace, and turning off the template
 * prefix makes each test use the template name exactly as written, not one prefixed with the class
 * name.
 */
@GameTestHolder("belrilin")
@PrefixGameTestTemplate(false)
public class DefenseImmunityTests {

    /**
     * Every test here uses the same empty 5x5x5 template, because the tests only need a live level
     * to reach damageSources() and to construct entities.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void fullImmunityDefaultsOff(GameTestHelper helper) {
        // The reduction table is where a maxed ladder ends by default; the old
        // capstone stays behind the switch.
        helper.assertFalse(AdaptionConfig.FULL_IMMUNITY_AT_MAX.get(),
                "a maxed Type_MOB used to nullify every mob hit, which froze the Contact_<mob> ladders; "
                        + "level 8 must default to the reduction table, and the old capstone stays available behind the switch");
        // GameTestHelper assertions throw on failure, so reaching succeed() means every check
        // passed; without it the test would only end by timing out.
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void levelEightEndsAtTheReductionTable(GameTestHelper helper) {
        // Both tables are read at index 8, the top of a ladder, so a change to either table's last
        // entry fails here before it changes gameplay.
        helper.assertTrue(AdaptionConfig.defenseReduction(8) == 60,
                "the shipped reduction table must end at 60 % on level 8; it is the final state of a Type_* ladder now");
        // The contact table is checked against the same 60 so that a maxed mob ladder and a maxed
        // Type_* ladder end at one value.
        helper.assertTrue(AdaptionConfig.contactProtection(8) == 60,
                "a maxed Contact_<mob> must land on the same final reduction");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void levelEightIsTheBoundary(GameTestHelper helper) {
        // A fresh PlayerAdaption starts with no levels, grants or disabled keys, so only the
        // entries this test writes affect the result.
        PlayerAdaption data = new PlayerAdaption();
        DamageSources sources = helper.getLevel().damageSources();
        // The level map is keyed by the concept string that Concepts.type derives from the
        // category, so the test writes under that exact key and not a hand-written one.
        String concept = Concepts.type(AdaptionCategory.MAGIC);

        // The same key is written at 7 and then at 8, and put replaces the old value, so the two
        // assertions isolate the one-level step.
        data.levels.put(concept, 7);
        helper.assertFalse(AdaptionEvents.isMaxedImmunity(data, AdaptionCategory.MAGIC, sources.magic()),
                "level 7 must still be a reduction; immunity belongs to the completed adaptation");

        // Raising the same key to 8 is the only change, so a failure here points at the boundary
        // itself.
        data.levels.put(concept, 8);
        helper.assertTrue(AdaptionEvents.isMaxedImmunity(data, AdaptionCategory.MAGIC, sources.magic()),
                "level 8 of Type_MAGIC must nullify a magic hit");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void thePanelSwitchTurnsMaxedImmunityOff(GameTestHelper helper) {
        // Switching an adaptation off stops its phenomenon. A reduction and an
        // immunity are the same phenomenon in two amounts, so they cannot answer
        // differently.
        PlayerAdaption data = new PlayerAdaption();
        DamageSources sources = helper.getLevel().damageSources();
        String concept = Concepts.type(AdaptionCategory.MAGIC);
        // The level is set at the top rung before the first check, so the later toggle is the only
        // difference between the two answers.
        data.levels.put(concept, 8);

        // One DamageSource object is reused across both assertions so the hit cannot differ
        // between the on and off cases.
        DamageSource magic = sources.magic();
        helper.assertTrue(AdaptionEvents.isMaxedImmunity(data, AdaptionCategory.MAGIC, magic),
                "a maxed adaptation must stop its phenomenon while it is on");

        // A single toggleEnabled call switches an enabled concept off; the level in the map stays
        // at 8.
        data.toggleEnabled(concept);
        helper.assertFalse(AdaptionEvents.isMaxedImmunity(data, AdaptionCategory.MAGIC, magic),
                "switching the adaptation off must also switch off its immunity, not just the reduction table");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void fireIsAOneTimeEnvironmentAdaptation(GameTestHelper helper) {
        // Env_* concepts are one-time; a Type_* key would read as a ladder.
        helper.assertTrue(Concepts.type(AdaptionCategory.FIRE).equals("Env_Fire"),
                "the fire concept must be Env_Fire; Type_Fire would promise an eight-level ladder "
                        + "that the one-time adaptation does not have");
        // A one-time concept is earned by entry in the adapted set rather than by a level, which
        // the next test relies on.
        helper.assertTrue(Concepts.isOneTime("Env_Fire"), "fire is completed once, like the other Env_ adaptations");
        // The key must answer false to isLevelBased, otherwise the Type_ ladder handling could
        // read it as a ladder.
        helper.assertFalse(Concepts.isLevelBased("Env_Fire"), "a one-time adaptation must not be read as leveled");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void fireImmunityComesFromTheOneTimeConcept(GameTestHelper helper) {
        PlayerAdaption data = new PlayerAdaption();
        DamageSources sources = helper.getLevel().damageSources();
        // Both sources are passed with the FIRE category below, so the split between ordinary fire
        // and lava must come from the source itself.
        DamageSource burning = sources.inFire();
        // The lava source lets the test show that the Env_Fire grant covers only ordinary fire.
        DamageSource lava = sources.lava();

        // With empty data the predicate must answer false; this is the baseline the later grants
        // are measured against.
        helper.assertFalse(AdaptionEvents.hasFullImmunity(data, AdaptionCategory.FIRE, burning),
                "a wheel that has not adapted to fire must still burn");

        // One-time grants live in the adapted set, not in the levels map used by ladders.
        data.adapted.add("Env_Fire");
        helper.assertTrue(AdaptionEvents.hasFullImmunity(data, AdaptionCategory.FIRE, burning),
                "Env_Fire is one-time and makes ordinary fire harmless");
        // Same data and category as the previous assertion; only the source differs, so this
        // isolates the fire-versus-lava split.
        helper.assertFalse(AdaptionEvents.hasFullImmunity(data, AdaptionCategory.FIRE, lava),
                "Env_Fire must not grant lava immunity; lava belongs to Env_Lava");

        // The Defense panel is a switch, and a one-time immunity must answer it too.
        data.toggleEnabled("Env_Fire");
        // A one-time grant answers the panel switch too: the key stays in adapted, but being
        // disabled removes the immunity.
        helper.assertFalse(AdaptionEvents.hasFullImmunity(data, AdaptionCategory.FIRE, burning),
                "switching Env_Fire off must switch its immunity off too");
        // The second toggle turns Env_Fire back on, so the lava check below runs with no concept
        // disabled.
        data.toggleEnabled("Env_Fire");

        // Env_Lava is added alongside Env_Fire, and the lava source must now be answered even
        // though the category passed is still FIRE.
        data.adapted.add("Env_Lava");
        helper.assertTrue(AdaptionEvents.hasFullImmunity(data, AdaptionCategory.FIRE, lava),
                "Env_Lava is the only thing that answers lava damage");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void aLevelOnTheFireKeyIsNotAnAdaptation(GameTestHelper helper) {
        // A stray level on Env_Fire is not an earned grant. Fire is one-time;
        // there is no level at which it becomes an immunity.
        PlayerAdaption data = new PlayerAdaption();
        DamageSources sources = helper.getLevel().damageSources();

        // The key gets a level but is never added to adapted, so neither path may treat a level
        // alone as the one-time grant.
        data.levels.put("Env_Fire", 8);
        helper.assertFalse(AdaptionEvents.hasFullImmunity(data, AdaptionCategory.FIRE, sources.inFire()),
                "a stray level on Env_Fire must not stand in for the one-time grant");
        helper.assertFalse(AdaptionEvents.isMaxedImmunity(data, AdaptionCategory.FIRE, sources.inFire()),
                "fire is not a leveled phenomenon, so maxed immunity must not claim it");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void legacyTypeFireBecomesEnvFire(GameTestHelper helper) {
        // The state lives in four fields, so the rename has to move all of them.
        PlayerAdaption data = new PlayerAdaption();
        // The old key is seeded into all four collections, so the assertions can check that
        // migrate moves each one.
        data.levels.put("Type_FIRE", 3);
        data.adapted.add("Type_FIRE");
        data.history.add("Type_FIRE");
        data.disabled.add("Type_FIRE");

        // migrate rewrites the data in place; the assertions read the same object afterwards.
        LegacyConcepts.migrate(data);
        helper.assertTrue(data.adapted.contains("Env_Fire"),
                "a save carrying Type_FIRE must keep the earned fire adaptation under Env_Fire");
        helper.assertFalse(data.adapted.contains("Type_FIRE"), "the old key must not survive next to the new one");
        // Any Type_FIRE left in levels would be read as a ladder through the Type_ prefix, so its
        // absence is checked on its own.
        helper.assertFalse(data.levels.containsKey("Type_FIRE"),
                "the leveled key must be gone, or the Type_ prefix fallback would treat it as a ladder");
        helper.assertFalse(data.history.contains("Type_FIRE"), "history is displayed, so it must carry the new name");
        // The disabled entry has to move with the rename, or a player's off switch would be lost.
        helper.assertTrue(data.disabled.contains("Env_Fire"),
                "a player who switched fire off must keep it off after the rename");
        // A ladder save may hold fire only as a level.
        data.adapted.clear();
        // adapted is cleared and only a level is written, so the second migrate can only find fire
        // through the levels map; history and disabled still hold Env_Fire from the first pass.
        data.levels.put("Type_FIRE", 2);
        // Running migrate a second time on already migrated data must still carry the new level
        // over.
        LegacyConcepts.migrate(data);
        helper.assertTrue(data.adapted.contains("Env_Fire"), "a level on the old fire ladder must carry over to Env_Fire");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void aMaxedContactStopsOnlyThatMob(GameTestHelper helper) {
        PlayerAdaption data = new PlayerAdaption();
        DamageSources sources = helper.getLevel().damageSources();
        // The entities are constructed but never added to the world; they only serve as the
        // attacker inside the damage sources.
        Zombie zombie = new Zombie(helper.getLevel());
        // Skeleton is built with an explicit entity type while Zombie uses its level-only
        // constructor; both just give a distinct attacking mob.
        Skeleton skeleton = new Skeleton(EntityType.SKELETON, helper.getLevel());

        // Concepts.contact builds the per-mob key from the registry id, and only the zombie key is
        // given a level.
        data.levels.put(Concepts.contact("minecraft:zombie"), 8);

        DamageSource zombieHit = sources.mobAttack(zombie);
        // The category comes from AdaptionCategory.match on the hit instead of being fixed, so the
        // test also covers how a melee hit is classified.
        helper.assertTrue(AdaptionEvents.isMaxedImmunity(data, AdaptionCategory.match(zombieHit), zombieHit),
                "a maxed Contact_minecraft:zombie must stop a zombie's melee hit");

        DamageSource skeletonHit = sources.mobAttack(skeleton);
        // Same level data, different attacker: the skeleton's hit must not be covered by the
        // zombie's contact key.
        helper.assertFalse(AdaptionEvents.isMaxedImmunity(data, AdaptionCategory.match(skeletonHit), skeletonHit),
                "a maxed contact adaptation must not spill over to a different mob");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void aMaxedContactIsImmuneWithoutTheCapstone(GameTestHelper helper) {
        // Pins that a completed Contact_<mob> grants full immunity to that mob
        // while the capstone switch is at its default of off.
        helper.assertFalse(AdaptionConfig.FULL_IMMUNITY_AT_MAX.get(),
                "this test pins the shipped default; with the capstone on, isMaxedImmunity tests apply");
        // The rest of this test depends on the switch being off, which the assertion above checks
        // first.
        PlayerAdaption data = new PlayerAdaption();
        DamageSources sources = helper.getLevel().damageSources();
        Zombie zombie = new Zombie(helper.getLevel());

        // Level 8 is the completed contact rung; the same key is lowered to 7 later in this test.
        data.levels.put(Concepts.contact("minecraft:zombie"), 8);
        DamageSource zombieHit = sources.mobAttack(zombie);
        helper.assertTrue(AdaptionEvents.contactImmunityApplies(data, zombieHit),
                "a completed Contact_minecraft:zombie must make the zombie unable to hurt the wearer "
                        + "while the capstone switch is off");
        // The check asks isMaxedImmunity the same question so that the always-on path and the
        // capstone path cannot disagree for this mob.
        helper.assertTrue(AdaptionEvents.isMaxedImmunity(data, AdaptionCategory.match(zombieHit), zombieHit),
                "the capstone path must answer the same as the always-on path for that mob");

        // One short of the completed rung: still the reduction table, not immunity.
        data.levels.put(Concepts.contact("minecraft:zombie"), 7);
        // At level 7 the contact predicate must stay false, leaving the hit to the protection
        // table.
        helper.assertFalse(AdaptionEvents.contactImmunityApplies(data, zombieHit),
                "level 7 is still on the contact protection table; immunity belongs to the completed rung");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void maxedProjectilesAreTotallyImmune(GameTestHelper helper) {
        // A completed Projectiles ladder is an immunity to arrows with the
        // capstone switch at its default of off.
        helper.assertFalse(AdaptionConfig.FULL_IMMUNITY_AT_MAX.get(),
                "this test pins the shipped default; with the capstone on, the isMaxedImmunity tests apply");
        PlayerAdaption data = new PlayerAdaption();
        DamageSources sources = helper.getLevel().damageSources();
        // The arrow is not spawned; it only serves as the direct entity of the damage source.
        Arrow arrow = new Arrow(EntityType.ARROW, helper.getLevel());
        // The owner is null, so the hit has no shooter and can only be classified from the arrow.
        DamageSource arrowHit = sources.arrow(arrow, null);
        String concept = Concepts.type(AdaptionCategory.PROJECTILE);

        // The category is checked first, because the later assertions pass PROJECTILE directly and
        // would be meaningless if an arrow matched another category.
        helper.assertTrue(AdaptionCategory.match(arrowHit) == AdaptionCategory.PROJECTILE,
                "an arrow must match the Projectiles ladder, got " + AdaptionCategory.match(arrowHit));

        // One short of the eighth rung is the reduction table, not the capstone.
        data.levels.put(concept, 7);
        // At 7 the capstone predicate must be false; the step to 8 below is then the only change.
        helper.assertFalse(AdaptionEvents.categoryCapstoneApplies(data, AdaptionCategory.PROJECTILE, arrowHit),
                "level 7 is still on the reduction table; immunity belongs to the completed rung");

        // put replaces the 7 written earlier on the same key.
        data.levels.put(concept, 8);
        helper.assertTrue(AdaptionEvents.categoryCapstoneApplies(data, AdaptionCategory.PROJECTILE, arrowHit),
                "a completed Projectiles adaptation must make the wearer immune to arrows "
                        + "while the capstone switch is off");
        // isMaxedImmunity is given the matched category, while categoryCapstoneApplies was given
        // PROJECTILE directly, so the two answers line up only if match agrees.
        helper.assertTrue(AdaptionEvents.isMaxedImmunity(data, AdaptionCategory.match(arrowHit), arrowHit),
                "the capstone path must answer the same for a completed projectile ladder");

        // The Defense panel is a switch: a disabled adaptation stops its phenomenon,
        // the same rule hasFullImmunity and isMaxedImmunity already keep.
        data.toggleEnabled(concept);
        // After one toggle the concept is disabled while its level stays 8, so only the switch can
        // turn the answer to false.
        helper.assertFalse(AdaptionEvents.categoryCapstoneApplies(data, AdaptionCategory.PROJECTILE, arrowHit),
                "switching the adaptation off in the panel must switch its immunity off too");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void maxedMiscellaneousIsTotallyImmune(GameTestHelper helper) {
        // Miscellaneous is the catch-all category; a maxed ladder stops
        // uncategorised damage, but not /kill and not other categories.
        PlayerAdaption data = new PlayerAdaption();
        DamageSources sources = helper.getLevel().damageSources();
        // generic() is the hit used to stand for damage that no other category claims.
        DamageSource generic = sources.generic();
        // The ladder key for the catch-all category is derived the same way as the other Type_
        // keys.
        String concept = Concepts.type(AdaptionCategory.OTHER);

        // As with the arrow, the category is checked before it is passed in by hand.
        helper.assertTrue(AdaptionCategory.match(generic) == AdaptionCategory.OTHER,
                "generic damage must match the Miscellaneous ladder, got " + AdaptionCategory.match(generic));

        // Only the OTHER ladder gets a level in this test.
        data.levels.put(concept, 8);
        helper.assertTrue(AdaptionEvents.categoryCapstoneApplies(data, AdaptionCategory.OTHER, generic),
                "a completed Miscellaneous adaptation must stop uncategorised damage "
                        + "while the capstone switch is off");
        // genericKill is the kill command's damage, which must pass through even a maxed catch-all
        // ladder.
        helper.assertFalse(AdaptionEvents.categoryCapstoneApplies(data, AdaptionCategory.OTHER, sources.genericKill()),
                "the /kill command bypasses invulnerability on purpose; "
                        + "the always-on capstone must respect that too");
        // Magic damage with the MAGIC category has no level here, so a true answer could only come
        // from the Miscellaneous level leaking across.
        helper.assertFalse(AdaptionEvents.categoryCapstoneApplies(data, AdaptionCategory.MAGIC, sources.magic()),
                "a maxed Miscellaneous must not spill over into a categorised damage type");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void environmentalCategoriesStayOneTime(GameTestHelper helper) {
        // Fall and Fire are Env_* concepts: completed once, never leveled, so
        // they have no eighth rung and the always-on capstone path must not
        // promote them to immunity.
        PlayerAdaption data = new PlayerAdaption();
        DamageSources sources = helper.getLevel().damageSources();

        // The key is whatever Concepts.type returns for FALL, given level 8, so the test shows
        // that a level on it never becomes immunity.
        data.levels.put(Concepts.type(AdaptionCategory.FALL), 8);
        // A false answer is expected even at the top level value, since fall has no ladder to
        // complete.
        helper.assertFalse(AdaptionEvents.isMaxedImmunity(data, AdaptionCategory.FALL, sources.fall()),
                "fall is the one-time Env_Fall adaptation, not a leveled Type_Fall");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void killDamageIsNotAPhenomenon(GameTestHelper helper) {
        // /kill bypasses invulnerability on purpose, so the capstone branches
        // must not claim it, or an operator's kill would fail.
        PlayerAdaption data = new PlayerAdaption();
        DamageSources sources = helper.getLevel().damageSources();

        data.levels.put(Concepts.type(AdaptionCategory.OTHER), 8);
        // The OTHER ladder is maxed, so genericKill is the only reason this must be false.
        helper.assertFalse(AdaptionEvents.isMaxedImmunity(data, AdaptionCategory.OTHER, sources.genericKill()),
                "the /kill command bypasses invulnerability on purpose; "
                        + "an adaptation must not make an operator's kill fail");
        // The same kill source is put to the category capstone predicate, so both immunity paths
        // keep one boundary.
        helper.assertFalse(AdaptionEvents.categoryCapstoneApplies(data, AdaptionCategory.OTHER, sources.genericKill()),
                "the always-on Miscellaneous capstone must respect the same boundary");
        helper.succeed();
    }
}
