package dalravex.customer.home;

import java.util.function.BooleanSupplier;

import dalravex.customer.TestBackend;

/** TestBackend.idleUntil with a longer bound, for a loaded machine. */
final class Wait {
    private Wait() {
    }

    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 6 && !condition.getAsBoolean(); i++) {
            TestBackend.idleUntil(condition);
        }
    }
}
