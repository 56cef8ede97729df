package dalravex.customer.home;

import java.util.function.BooleanSupplier;

import dalravex.customer.TestBackend;

/** TestBackend.idleUntil with a longer bound, for a loaded machine. */
final class Wait {
    private Wait() {
    }

    /**
     * ButterKnife's @OnClick ignores clicks until a runnable it posts after a click has run; one
     * left over from an earlier test of the JVM would swallow this test's first click.
     */
    static void clicksEnabled() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 6 && !condition.getAsBoolean(); i++) {
            TestBackend.idleUntil(condition);
        }
    }
}
