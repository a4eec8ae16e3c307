// Stand-in for the Kotlin runtime's property reference under its renamed name; hands on to kotlin-stdlib.
package o000o000.o00OooOo.ooO00oo0;

import kotlin.jvm.internal.PropertyReference1Impl;

public class oOo000O0_2 extends PropertyReference1Impl implements o000o000.oO000Ooo.o00ooOoo_2 {

    public oOo000O0_2(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
