// Stand-in for the Kotlin runtime's Function0 under its renamed name.
package o000o000.o00OooOo.oO00ooO;

public interface o0o00oO0<R> {

    R invoke();
}
