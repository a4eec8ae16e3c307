// Stand-in for the Kotlin runtime's Lambda base under its renamed name; hands on to kotlin-stdlib.
package o000o000.o00OooOo.ooO00oo0;

public abstract class oO0O00oo_2<R> extends kotlin.jvm.internal.Lambda<R> {

    protected oO0O00oo_2(int arity) {
        super(arity);
    }
}
