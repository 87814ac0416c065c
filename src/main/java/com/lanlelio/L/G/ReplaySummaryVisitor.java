/*
 * Collects a replay's list-row summary from an NBT visitor walk without building the full tag
 * tree. Each field key is pushed in method_39865 and popped in method_39870, so the value
 * callbacks can look up which field they are in through currentKey. Each callback matches that key
 * against a fixed name and stores the converted value in one of the package-private fields. After
 * the walk, isComplete says whether every field was found, and the stored fields are then read
 * directly.
 */
package com.lanlelio.L.G;

import com.lanlelio.LanleLio;

import java.util.Date;
import java.util.Objects;
import java.util.Stack;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2495;
import net.minecraft.class_2497;
import net.minecraft.class_2503;
import net.minecraft.class_2512;
import net.minecraft.class_2519;
import net.minecraft.class_4614;
import net.minecraft.class_6836;
import net.minecraft.class_6845;

/**
 * Scans a replay's NBT and records only the fields a list row needs. Other values are ignored.
 */
@Environment(EnvType.CLIENT)
public class ReplaySummaryVisitor implements class_6845 
{
    /**
     * Field names of entered tags. The top of the stack is the key of the value being visited.
     */
    private final Stack<String> path = new Stack<>();
    /**
     * All nine start null, and a value that never arrives or is rejected leaves its field null.
     */
    com.lanlelio.O.MatchMode matchMode = null;
    String yourName = null;
    String theirName = null;
    Integer yourScore = null;
    Integer theirScore = null;
    com.lanlelio.P.MatchResult winLossState = null;
    Date endDate = null;
    Long duration = null;
    UUID uuid = null;

    /**
     * All nine fields must be present. A missing or rejected value leaves its field null.
     */
    boolean isComplete() 
    {
        return 
            matchMode != null &&
            yourName != null &&
            theirName != null &&
            yourScore != null &&
            theirScore != null &&
            winLossState != null &&
            endDate != null &&
            uuid != null &&
            duration != null;
    }

    /**
     * Handles int values. Mode and result are stored as enum ordinals, and the two scores are
     * stored as raw ints.
     */
    public class_6836.class_6838 method_39860(int value) 
    {
        String key = this.currentKey();

        // Out-of-range ordinals are ignored rather than throwing, so the field stays null and
        // isComplete fails.
        if (Objects.equals(key, "mode") && value >= 0 && value < com.lanlelio.O.MatchMode.values().length)
            this.matchMode = com.lanlelio.O.MatchMode.values()[value];
        else if (Objects.equals(key, "winloss") && value >= 0 && value < com.lanlelio.P.MatchResult.values().length)
        {
            this.winLossState = com.lanlelio.P.MatchResult.values()[value];
        }
        else if (Objects.equals(key, "urscore")) this.yourScore = value;
        else if (Objects.equals(key, "theirscore")) this.theirScore = value;

        return class_6836.class_6838.field_36253;
    }

    /**
     * Strings under any key other than urname and theirname are dropped.
     */
    public class_6836.class_6838 method_39862(String value) 
    {
        String key = this.currentKey();
        
        if (Objects.equals(key, "urname")) {
            this.yourName = value;
        }
        else if (Objects.equals(key, "theirname")) {
            this.theirName = value;
        }
        return class_6836.class_6838.field_36253;
    }

    /**
     * endtime is read as epoch milliseconds through Date(long). duration is stored untouched.
     */
    public class_6836.class_6838 method_39861(long value) {
        String key = this.currentKey();
        if (Objects.equals(key, "endtime")) {
            this.endDate = new Date(value);
        }
        else if (Objects.equals(key, "duration")) {
            this.duration = value;
        }
        return class_6836.class_6838.field_36253;
    }

    /**
     * Only an int array under the uuid key is turned into a UUID, through class_2512. Other int
     * arrays are ignored.
     */
    public class_6836.class_6838 method_39868(int[] value)
    {
        String key = this.currentKey();
        if (Objects.equals(key, "uuid"))
        {
            uuid = class_2512.method_25930(new class_2495(value));
        }
        return class_6836.class_6838.field_36253;
    }

    public class_6836.class_6838 method_39864(class_4614<?> elementType, int length) 
    {
        // Lists are only logged, never read.
        LanleLio.LOGGER.info(currentKey() + "  List of " + elementType + " with length " + length);
        return class_6836.class_6838.field_36253;
    }

    /**
     * Every list element gets the same result that method_39863 returns for the types it enters.
     */
    public class_6836.class_6837 method_39872(class_4614<?> elementType, int size) 
    {
        return class_6836.class_6837.field_36248;
    }

    public class_6836.class_6837 method_39863(class_4614<?> type) 
    {
        // Only string, int, int-array and long fields are entered. Anything else, including nested
        // compounds, is skipped.
        if (type == class_2519.field_21045 || type == class_2497.field_21037 || type == class_2495.field_21036 || type == class_2503.field_21041)
            return class_6836.class_6837.field_36248;
            
        return class_6836.class_6837.field_36249;
    }

    /**
     * Every field key is pushed whatever its type. If a key repeats, the later value overwrites
     * the earlier one.
     */
    public class_6836.class_6837 method_39865(class_4614<?> type, String key) 
    {
        path.push(key);

        return class_6836.class_6837.field_36248;
    }

    /**
     * Pops the key pushed for the field that just ended, so the next value is matched against its
     * own key.
     */
    public class_6836.class_6838 method_39870() 
    {
        // The guard stops an unbalanced end from throwing EmptyStackException.
        if (!path.isEmpty()) path.pop();

        return class_6836.class_6838.field_36253;
    }

    private String currentKey() 
    {
        // With an empty stack no field name matches, so the value is dropped.
        return (path.isEmpty()) ? "" : path.peek();
    }
}
