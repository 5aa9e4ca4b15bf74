/*
 * Maps three Priority constants to integer codes and back, using two static tables built once when
 * the class loads.
 */
package unnamed;

import android.util.SparseArray;

import java.util.EnumMap;

public final class PriorityMapping
{
    public static SparseArray<Priority> valueToPriority = new SparseArray<>();
    public static EnumMap<Priority, Integer> priorityToValue;

    static {
        priorityToValue = new EnumMap<>(Priority.class);
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);

        // The reverse table is filled from the forward one, so both hold the same three pairs; for
        // example, HIGHEST maps to 2 and 2 maps to HIGHEST.
        for (Priority priority : priorityToValue.keySet()) {
            int value = priorityToValue.get(priority);
            valueToPriority.append(value, priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = priorityToValue.get(priority);
        // This branch is also reached for a null priority, because EnumMap returns null for that
        // key.
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }


    public static Priority fromValue(int priorityValue) {
        Priority result = valueToPriority.get(priorityValue);
        // Any code other than 0, 1 or 2, for example 3, ends up here.
        if (result == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + priorityValue);
        }
        return result;
    }


}
