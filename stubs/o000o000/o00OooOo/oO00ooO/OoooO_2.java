// Stand-in for the Kotlin runtime's Function1 under its renamed name.
package o000o000.o00OooOo.oO00ooO;

public interface OoooO_2<P, R> {

    R O00O00(P p);
}
