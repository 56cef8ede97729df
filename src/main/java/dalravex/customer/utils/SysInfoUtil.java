package dalravex.customer.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * System/task information.
 */
public class SysInfoUtil {

    /**
     * True when the top task belongs to this app and already holds other activities besides the
     * calling one (the task was resumed rather than freshly started).
     */
    public static boolean stackResumed(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo task = tasks.get(0);
        ComponentName base = task.baseActivity;
        if (base == null || !context.getPackageName().equals(base.getPackageName())) {
            return false;
        }
        return task.numActivities > 1;
    }
}
