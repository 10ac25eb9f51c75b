// Stands in for the obfuscated org.junit.Assert that SearchConditionConfig calls (a(Object) = assertNotNull, a(long, long) = assertNotEquals); named apart so tests keep JUnit's Assert.
package org.junit;

public final class Assert2 {
    private Assert2() {
    }

    public static void a(Object object) {
        if (object == null) {
            throw new AssertionError("expected not null");
        }
    }

    public static void a(long unexpected, long actual) {
        if (unexpected == actual) {
            throw new AssertionError("values should be different. Actual: " + actual);
        }
    }
}
