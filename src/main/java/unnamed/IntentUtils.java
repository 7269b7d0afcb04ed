package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Intent helpers.
 */
public final class IntentUtils {

    /** Adds to out a copy of intent aimed at each activity that can handle it. */
    public static void addMatchingIntents(Context context, List<Intent> out, Intent intent) {
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            Intent target = new Intent(intent);
            target.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            out.add(target);
        }
    }
}
