// Stand-in for the Kotlin runtime's LazyKt under its renamed name; hands on to kotlin-stdlib.
package o000o000;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class oOO0oOOO_2 {

    private oOO0oOOO_2() {
    }

    /** LazyKt.lazy: the initializer runs once, on the first read. */
    public static <T> Lazy<T> oOOOoOoO(final o000o000.o00OooOo.oO00ooO.o0o00oO0<? extends T> initializer) {
        return LazyKt.lazy(initializer::invoke);
    }
}
