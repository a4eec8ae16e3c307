// Stand-in for the Kotlin runtime's StringsKt number parsing under its renamed name; hands on to kotlin-stdlib.
package o000o000.oO000oO;

import kotlin.text.StringsKt;

public final class o0000OOO_2 {

    private o0000OOO_2() {
    }

    /** StringsKt.toLongOrNull: the number, or null when the text is not one. */
    public static Long oooo0o0o(String text) {
        return StringsKt.toLongOrNull(text);
    }

    /** StringsKt.toIntOrNull: the number, or null when the text is not one. */
    public static Integer o00ooOoo(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
