/*
 * Posts a TimerEvent on the default EventBus at a fixed period while the service lives: every 20
 * seconds for reporters and every 30 seconds otherwise. The first tick fires at once and is
 * skipped, and reporters also skip every third counted tick. onDestroy cancels the timer.
 */
package dalravex.customer.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.chat.utils.event.TimerEvent;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.utils.Logger;

/**
 * 定时发送 TimerEvent 的服务
 */
public class TimeService extends Service {
    private String TAG = "TimeService";
    private int count;
    private boolean isReporter;

    @Override
    public void onCreate() {
        super.onCreate();
        isReporter = SpConstant.isReporter();
        // The period in milliseconds is read once at creation, so a later change to the reporter
        // flag only applies after the service is recreated.
        int tiem = isReporter ? 20 * 1000 : 30 * 1000;
        count = 0;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!isFirstInit) {
                    count++;
                    // count is 1 on the second tick. Reporters post at counts 1 and 2 and skip at
                    // 3, 6, 9 and so on, which gives two events per minute, the same rate as one
                    // event every 30 seconds.
                    int yu = (count % 3);
                    if (isReporter) {
                        // 每三次跳过一次
                        if (yu != 0) {
                            EventBus.getDefault().post(new TimerEvent(0, "timer:"));
                        }
                    } else {
                        EventBus.getDefault().post(new TimerEvent(0, "timer:"));
                    }
                } else {
                    isFirstInit = false;
                }
            }
        };
        timer.schedule(timerTask, 0, tiem);
    }

    /**
     * Field initialisers run at construction, before onCreate schedules the task, so the first run
     * always sees true.
     */
    private boolean isFirstInit = true;
    private Timer timer = null;
    private TimerTask timerTask = null;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "TimeService->onBind");
        return null;
    }

    @Override
    public ComponentName startService(Intent service) {
        Logger.t("TimeService-------->startService");
        return super.startService(service);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        Logger.t("TimeService-------->onDestroy");
    }
}
