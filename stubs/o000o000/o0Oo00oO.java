// Stand-in for the Kotlin runtime's Unit under its renamed name.
package o000o000;

public final class o0Oo00oO {

    public static final o0Oo00oO o0o00oO0 = new o0Oo00oO();

    private o0Oo00oO() {
    }
}
