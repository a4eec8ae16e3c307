// Stand-in for the Kotlin runtime's KProperty under its renamed name.
package o000o000.oO000Ooo;

public interface o00ooOoo_2 {

    String getName();
}
