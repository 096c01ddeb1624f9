/*
 * The mutable state of a player's wheel, stored as the ADAPTION attachment. The constructor copies
 * every collection into a HashMap, LinkedHashSet or ArrayList, so data decoded as immutable lists
 * can still be changed in place. CODEC reads and writes the thirteen fields in constructor order.
 * The last two fields are optional with defaults, so saves written without them still decode.
 * LegacyConcepts.migrate edits these public collections directly.
 */
package ru.belrilin.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A player's wheel (attachment); saved as the old JSON plus optional disabled and selectedAbility. */
public final class PlayerAdaption
{
    /**
     * apply passes the decoded fields to the private constructor by position, so a new field must
     * go in the same slot in both. Sets are written as lists in insertion order, and
     * RecordCodecBuilder's group accepts at most 16 fields.
     */
    public static final Codec<PlayerAdaption> CODEC = RecordCodecBuilder.create(i -> i.group(
        Codec.unboundedMap(Codec.STRING, Codec.INT).fieldOf("levels").forGetter(d -> d.levels),
        Codec.STRING.listOf().fieldOf("adapted").forGetter(d -> List.copyOf(d.adapted)),
        Codec.STRING.listOf().fieldOf("tasks").forGetter(d -> d.tasks),
        Codec.STRING.listOf().fieldOf("history").forGetter(d -> d.history),
        Codec.STRING.listOf().fieldOf("existence").forGetter(d -> d.existence),
        Codec.INT.fieldOf("healingTimer").forGetter(d -> d.healingTimer),
        Codec.INT.fieldOf("adversityCooldown").forGetter(d -> d.adversityCooldown),
        Codec.INT.fieldOf("adversityTimer").forGetter(d -> d.adversityTimer),
        Codec.BOOL.fieldOf("adversityActive").forGetter(d -> d.adversityActive),
        Codec.FLOAT.fieldOf("targetRotation").forGetter(d -> d.targetRotation),
        Codec.FLOAT.fieldOf("wheelRotation").forGetter(d -> d.wheelRotation),
        Codec.STRING.listOf().optionalFieldOf("disabled", List.of()).forGetter(d -> List.copyOf(d.disabled)),
        Codec.STRING.optionalFieldOf("selectedAbility", "").forGetter(d -> d.selectedAbility)
    ).apply(i, PlayerAdaption::new));

    /**
     * Maps a concept to its level; AdaptionConfig's percent tables give 0 below level 1 and clamp
     * levels above 8 to 8.
     */
    public final Map<String, Integer> levels;
    /** One-time adaptations passed. */
    public final Set<String> adapted;
    public final List<String> tasks;
    public final List<String> history;
    public final List<String> existence;
    public int healingTimer;
    public int adversityCooldown;
    public int adversityTimer;
    public boolean adversityActive;
    public float targetRotation;
    public float wheelRotation;
    /** Switched off by the player: still adapted, granting nothing. */
    public final Set<String> disabled;
    /**
     * Never null: the constructor default and selectAbility both use "" for no selection.
     */
    private String selectedAbility;

    public PlayerAdaption()
    {
        // The default state: every collection empty, every number 0, adversityActive false and no
        // selection.
        this(Map.of(), List.of(), List.of(), List.of(), List.of(), 0, 0, 0, false, 0, 0, List.of(), "");
    }

    private PlayerAdaption(Map<String, Integer> levels, List<String> adapted, List<String> tasks, List<String> history,
        List<String> existence, int healingTimer, int adversityCooldown, int adversityTimer, boolean adversityActive,
        float targetRotation, float wheelRotation, List<String> disabled, String selectedAbility)
    {
        // Copying the collections lets decoded immutable lists be changed in place. The
        // LinkedHashSet copies also drop repeated entries from a saved list and keep the
        // first-seen order.
        this.levels = new HashMap<>(levels);
        this.adapted = new LinkedHashSet<>(adapted);
        this.tasks = new ArrayList<>(tasks);
        this.history = new ArrayList<>(history);
        this.existence = new ArrayList<>(existence);
        this.healingTimer = healingTimer;
        this.adversityCooldown = adversityCooldown;
        this.adversityTimer = adversityTimer;
        this.adversityActive = adversityActive;
        this.targetRotation = targetRotation;
        this.wheelRotation = wheelRotation;
        this.disabled = new LinkedHashSet<>(disabled);
        this.selectedAbility = selectedAbility;
    }

    /** Unchecked; AbilityDispatch.select validates. */
    public void selectAbility(String id)
    {
        // null is stored as "", and any other id is stored as given.
        selectedAbility = id == null ? "" : id;
    }

    /** "" when none. */
    public String selectedAbility()
    {
        return selectedAbility;
    }

    public boolean isAdapted(String concept)
    {
        return adapted.contains(concept);
    }

    public void toggleEnabled(String concept)
    {
        // remove returns false when the concept is absent, and then it is added, so two calls
        // leave the set as it was. Nothing checks that the concept is in adapted.
        if (!disabled.remove(concept)) disabled.add(concept);
    }

    /** Taking the wheel off: timers and rotation only. */
    public void resetForUnequip()
    {
        // levels, adapted, history, disabled and the selected ability are kept, so putting the
        // wheel back on restores them.
        healingTimer = 0;
        adversityCooldown = 0;
        adversityTimer = 0;
        adversityActive = false;
        targetRotation = 0;
        wheelRotation = 0;
    }

    /** Everything, the selection too. */
    public void reset()
    {
        levels.clear();
        adapted.clear();
        tasks.clear();
        history.clear();
        existence.clear();
        disabled.clear();
        resetForUnequip();
        // Clears the selection after resetForUnequip has zeroed the timers and rotations.
        selectedAbility = "";
    }
}
