/*
 * Builds a table from Codes.Kind values to case numbers 1 to 7, filled once when the class loads.
 */
package unnamed;

public final class EnumOrdinalMap {
    /**
     * Indexed by a Kind value minus one and sized by Codes.Kind.all(); a slot that is never set
     * stays 0. For example, ordinalMap[KIND_3 - 1] holds 3.
     */
    public static final int[] ordinalMap = new int[Codes.Kind.all().length];

    static {
        // Each assignment has its own guard, so a constant missing at run time skips only its own
        // slot and does not fail class initialisation.
        try {
            ordinalMap[Codes.Kind.KIND_1 - 1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinalMap[Codes.Kind.KIND_2 - 1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            ordinalMap[Codes.Kind.KIND_3 - 1] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            ordinalMap[Codes.Kind.KIND_4 - 1] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            ordinalMap[Codes.Kind.KIND_5 - 1] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            ordinalMap[Codes.Kind.KIND_6 - 1] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            ordinalMap[Codes.Kind.KIND_7 - 1] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
