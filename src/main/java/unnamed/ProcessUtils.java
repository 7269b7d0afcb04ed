/*
 * Decides whether the current process is the application's main process by comparing its name with
 * the process name in the app's ApplicationInfo. On API 28 and above, the name comes from
 * Application.getProcessName. Below that, it first tries ActivityThread.currentProcessName through
 * reflection. If that yields nothing, it scans the running app processes for the current pid. If
 * every lookup fails, the name stays null and the comparison decides on that.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public abstract class ProcessUtils {
    public static final String TAG = WorkLogger.tag("ProcessUtils");

    public static boolean isMainProcess(Context context, WorkConfiguration args) {
        String processName;
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            String name = null;
            try {
                // The class is looked up without being initialized, and its hidden static method
                // is made accessible before it is invoked with no target.
                Method declaredMethod = Class.forName("android.app.ActivityThread", false, ProcessUtils.class.getClassLoader()).getDeclaredMethod("currentProcessName", new Class[0]);
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(null, new Object[0]);
                // A result that is not a String leaves name null, so the pid fallback runs.
                if (invoke instanceof String) {
                    name = (String) invoke;
                }
            } catch (Throwable throwable) {
                // Any failure is only logged; name stays null and control continues to the
                // fallback.
                WorkLogger.get().error(TAG, "Unable to check ActivityThread for processName", new Throwable[]{throwable});
            }
            if (name == null) {
                // Fall back to finding this process among the running ones by its pid
                int myPid = android.os.Process.myPid();
                // "activity" is the Context.ACTIVITY_SERVICE name.
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                if (activityManager != null) {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                    // A null or empty process list leaves name null.
                    if (!(runningAppProcesses == null || runningAppProcesses.isEmpty())) {
                        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            ActivityManager.RunningAppProcessInfo info = iterator.next();
                            if (info.pid == myPid) {
                                name = info.processName;
                                break;
                            }
                        }
                    }
                }
            }
            processName = name;
        }
        // No default process name is configured, so the application's own process name decides
        String defaultProcessName = null;
        if (!TextUtils.isEmpty(defaultProcessName)) {
            return TextUtils.equals(processName, defaultProcessName);
        }
        // TextUtils.equals handles null, so a process name that could not be found gives false
        // unless the ApplicationInfo name is also null.
        return TextUtils.equals(processName, context.getApplicationInfo().processName);
    }
}
