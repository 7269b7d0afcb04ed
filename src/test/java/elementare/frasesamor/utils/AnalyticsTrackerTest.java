/*
 * Checks that AnalyticsTracker caches its Tracker: two getDefaultTracker calls with the same
 * application must return the identical object, not a newly built one.
 */
package elementare.frasesamor.utils;

import static org.junit.Assert.assertSame;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void handsTheSameTrackerOnEveryCall() {
        AnalyticsTracker analytics = new AnalyticsTracker();
        Tracker tracker = analytics.getDefaultTracker(RuntimeEnvironment.getApplication());
        assertSame(tracker, analytics.getDefaultTracker(RuntimeEnvironment.getApplication()));
    }
}
