/*
 * Runs an Android countdown and forwards each tick, as whole seconds left, plus the final finish
 * to an optional IsendProgress callback; with no callback the timer still runs but reports
 * nothing.
 */
package dalravex.customer.utils;

import android.os.CountDownTimer;

public class TimerUtil extends CountDownTimer {

    /**
     * Shared mutable defaults that the constructors read when they run, so reassigning them
     * affects only timers built afterwards.
     */
    public static long countDownInterval = 1000;
    public static long remainTime = 60 * 1000;

    private IsendProgress isendProgress;

    public TimerUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public TimerUtil(IsendProgress isendProgress) {
        super(remainTime, countDownInterval);
        this.isendProgress = isendProgress;
    }

    public interface IsendProgress {
        void sentProgress(long millisUntilFinished);

        void onFinish();
    }

    public TimerUtil(long millisInFuture, IsendProgress isendProgress) {
        super(millisInFuture, countDownInterval);
        this.isendProgress = isendProgress;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (isendProgress != null) {
            // Integer division truncates, so 59,500 ms remaining is reported as 59.
            isendProgress.sentProgress(millisUntilFinished / 1000);
        }
    }

    @Override
    public void onFinish() {
        if (isendProgress != null) {
            isendProgress.onFinish();
        }
    }
}
