// Stands in for the obfuscated junit.framework.Assert (R8 name a_2) that TrackEvent calls: assertEquals(boolean, boolean).
package junit.framework;

public final class a_2 {
    private a_2() {
    }

    public static void a(boolean expected, boolean actual) {
        if (expected != actual) {
            throw new AssertionError("expected:<" + expected + "> but was:<" + actual + ">");
        }
    }
}
