/*
 * Game tests for AdaptationProgression's pure functions: progress from an adaptation count, and
 * the movement speed and jump strength bonuses built on it. They check zero at count 0, full
 * progress at 400 that holds past it, exact linearity at half, clamping of negative counts, bonus
 * maxima of 0.8 and 0.49 at the cap, and bonuses that never fall on steps of 10 up to 400.
 */
package ru.belrilin.test;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import ru.belrilin.server.AdaptationProgression;

/**
 * <b>Прогресс Адаптации</b> — бонусы к скорости передвижения и силе прыжка, зависящие от числа
 * адаптаций и начинающиеся с нуля.
 */
@GameTestHolder("belrilin")
@PrefixGameTestTemplate(false)
public class AdaptationProgressionTests
{
    /**
     * Tolerance for checks against a fixed value that floating-point division may miss slightly,
     * such as progress(400) against 1.0.
     */
    private static final double EPSILON = 1e-9;

    /** Пустое колесо не даёт бонусов. */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void anEmptyWheelGetsNoBonus(GameTestHelper helper)
    {
        helper.assertTrue(AdaptationProgression.progress(0) == 0.0,
            "an empty wheel is at 0 progress");
        helper.assertTrue(AdaptationProgression.movementSpeedBonus(0) == 0.0,
            "and takes no speed from a count of zero");
        helper.assertTrue(AdaptationProgression.jumpStrengthBonus(0) == 0.0,
            "and no jump either, so a fresh wheel is byte-for-byte the vanilla character");

        helper.succeed();
    }

    /** Прогресс линеен и держит потолок. */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void progressionIsLinearAndCapped(GameTestHelper helper)
    {
        // 400 is the count these tests treat as the cap; the loop bound and the maximum checks
        // below assume the same number.
        int cap = 400;

        helper.assertTrue(Math.abs(AdaptationProgression.progress(cap) - 1.0) < EPSILON,
            "the cap is full progression");
        // 4000 is well past the cap, so equal results show that progress is clamped and does not
        // keep growing.
        helper.assertTrue(AdaptationProgression.progress(cap) == AdaptationProgression.progress(cap * 10),
            "and it does not move past the cap: an infinite wheel is not an infinite speed bonus");
        // progress(200) must be exactly half of progress(400), so any curve other than a straight
        // line fails this exact comparison.
        helper.assertTrue(AdaptationProgression.progress(cap / 2) == AdaptationProgression.progress(cap) * 0.5,
            "half the count is half the progress, so the curve stays linear");
        helper.assertTrue(AdaptationProgression.progress(-25) == 0.0,
            "a negative count clamps to zero instead of going backwards");

        // На потолке бонусы доходят до заявленного максимума.
        helper.assertTrue(Math.abs(AdaptationProgression.movementSpeedBonus(cap)
            - 0.8) < EPSILON,
            "at the cap the speed bonus reaches its declared maximum");
        helper.assertTrue(Math.abs(AdaptationProgression.jumpStrengthBonus(cap)
            - 0.49) < EPSILON,
            "and the jump bonus reaches its own");

        helper.succeed();
    }

    /**
     * Оба бонуса только растут с числом адаптаций и не превышают своих максимумов.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void bothBonusesGrowMonotonically(GameTestHelper helper)
    {
        // Starting below zero lets the first sample, the bonus at count 0, pass the comparison.
        double previousSpeed = -1.0;
        double previousJump = -1.0;

        // Samples 41 counts: 0, 10, ... 400.
        for (int count = 0; count <= 400; count += 10)
        {
            double speed = AdaptationProgression.movementSpeedBonus(count);
            double jump = AdaptationProgression.jumpStrengthBonus(count);

            helper.assertTrue(speed >= previousSpeed, "speed never drops as the wheel fills, at count " + count);
            helper.assertTrue(jump >= previousJump, "and neither does jump, at count " + count);

            previousSpeed = speed;
            previousJump = jump;
        }

        // After the loop, previousSpeed holds the bonus at count 400, the cap.
        helper.assertTrue(previousSpeed <= 0.8,
            "the speed bonus is bounded by its constant");
        helper.assertTrue(previousJump <= 0.49,
            "the jump bonus is bounded by its constant");

        helper.succeed();
    }
}
