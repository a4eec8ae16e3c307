// Stand-in for the Kotlin runtime's Reflection under its renamed name; hands on to kotlin-stdlib.
package o000o000.o00OooOo.ooO00oo0;

import kotlin.jvm.internal.Reflection;

public final class o00OoOo {

    private o00OoOo() {
    }

    /** Reflection.property1: registers the reference and gives it back. */
    public static oOo000O0_2 ooO00oo0(oOo000O0_2 property) {
        return (oOo000O0_2) Reflection.property1(property);
    }

    /** Reflection.property1 for the second reference kind. */
    public static o000o000_2 oO00ooO(o000o000_2 property) {
        return (o000o000_2) Reflection.property1(property);
    }
}
