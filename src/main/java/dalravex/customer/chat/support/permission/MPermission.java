/*
 * Runs Android runtime permission requests and routes the outcome back to the requesting activity
 * by reflection. A request is built with with(), setRequestCode() and permissions(). request()
 * then asks the system only for permissions not granted yet. onRequestPermissionsResult, called by
 * the activity with the system's result, sorts that result into granted, denied or
 * never-ask-again. The matching method is found by its annotation and request code, so the code
 * given to setRequestCode must equal the value on the annotated methods.
 */
package dalravex.customer.chat.support.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import dalravex.customer.chat.support.permission.annotation.OnMPermissionDenied;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionGranted;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionNeverAskAgain;

/**
 * Runtime permission requests. The outcome is delivered to the activity's method annotated with
 * OnMPermissionGranted, OnMPermissionDenied or OnMPermissionNeverAskAgain whose value is the
 * request code; the activity forwards onRequestPermissionsResult here.
 *
 * <pre>
 * MPermission.with(activity).setRequestCode(100).permissions(CAMERA).request();
 * </pre>
 */
public class MPermission {

    private static final String TAG = "MPermission";

    private final Activity activity;
    private int requestCode;
    /**
     * Empty by default, so request() without permissions() finds nothing denied and calls the
     * granted method at once.
     */
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Asks for the permissions not granted yet; when all are granted already, the granted method
     * is called right away.
     */
    public void request() {
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
            return;
        }
        // Only the missing permissions are asked for. The result arrives later through the
        // activity, not through this object.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return getDeniedPermissions(context, permissions).isEmpty();
    }

    /**
     * Calls the granted, denied or never-ask-again method of the activity for this request code.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching result entry counts as denied. For example, 2
            // permissions with 1 result make the second one denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty permissions array is not treated as granted. With no denied entries,
        // neverAskAgain stays false and the denied method is called.
        if (denied.isEmpty() && permissions.length > 0) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
            return;
        }
        boolean neverAskAgain = false;
        for (String permission : denied) {
            // When any denied permission gets no rationale prompt, the whole result counts as
            // never-ask-again, and the loop stops at the first such permission.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAskAgain = true;
                break;
            }
        }
        invoke(activity, neverAskAgain ? OnMPermissionNeverAskAgain.class : OnMPermissionDenied.class, requestCode);
    }

    /**
     * Logs which of the permissions are granted (before a request, or after its result).
     */
    public static void printMPermissionResult(boolean preRequest, Activity activity, String[] permissions) {
        Log.i(TAG, "----- MPermission result " + (preRequest ? "before request" : "after request") + " -----");
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            Log.i(TAG, permission + (granted ? " granted" : " denied"));
        }
    }

    private static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // Below Android 6.0 permissions are granted at install time, so nothing is reported
        // denied; a null array also yields an empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions == null) {
            return denied;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static void invoke(Activity activity, Class<? extends Annotation> annotation, int requestCode) {
        // Walks from the activity's class up through its superclasses, so annotated methods
        // declared in a base activity are found too. getDeclaredMethods includes private methods,
        // which is why setAccessible is called.
        for (Class<?> c = activity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation a = method.getAnnotation(annotation);
                // The first method found with this annotation and this request code is called with
                // no arguments, and the search stops. When no method matches, nothing happens.
                if (a != null && requestCodeOf(a) == requestCode) {
                    try {
                        method.setAccessible(true);
                        method.invoke(activity);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // An unchecked exception thrown inside the callback is rethrown as it is;
                        // a checked one is wrapped in IllegalStateException.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        throw new IllegalStateException(cause);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Reads value() from whichever of the three annotation types it gets. The last branch takes
     * the never-ask-again type, the only one left of the three that invoke passes.
     */
    private static int requestCodeOf(Annotation a) {
        if (a instanceof OnMPermissionGranted) {
            return ((OnMPermissionGranted) a).value();
        } else if (a instanceof OnMPermissionDenied) {
            return ((OnMPermissionDenied) a).value();
        }
        return ((OnMPermissionNeverAskAgain) a).value();
    }
}
