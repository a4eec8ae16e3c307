// Stand-in for the Kotlin runtime's Intrinsics under its renamed name; hands on to kotlin-stdlib.
package o000o000.o00OooOo.ooO00oo0;

import kotlin.jvm.internal.Intrinsics;

public final class o0000OOO_2 {

    private o0000OOO_2() {
    }

    /** Intrinsics.areEqual: null-safe equals. */
    public static boolean oOOOoOoO(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
