/*
 * Builds a table, indexed by Kind constant position, that maps each of the first four positions to
 * a case number from 1 to 4.
 */
package app.enums;

import app.types.Kind;
import app.types.KindCompanion;

public abstract class EnumSwitchMaps
{
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The writes assume Kind has at least four constants; with fewer, class initialization
        // fails with ArrayIndexOutOfBoundsException. Any index left unwritten reads as 0.
        int[] mapping = new int[Kind.values().length];
        try {
            KindCompanion companion = Kind.Companion;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = Kind.Companion;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = Kind.Companion;
            // Position 0 maps to 3, so the case numbers do not follow declaration order.
            mapping[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = Kind.Companion;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
