/*
 * Drives the launcher, home screen and interstitial manager under Robolectric and checks
 * navigation, the daily alarm, the review prompts and ad exits. Screens are built through
 * Robolectric controllers, and the intents they start are read back from the shadow activity. Work
 * the screens post to the main thread is run by idling the main looper before each assertion that
 * depends on it. Every test first calls TestProcess.reset() so that static caches left by an
 * earlier test do not carry over.
 */
package elementare.frasesamor.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;

import elementare.frasesamor.R;
import elementare.frasesamor.activities.SettingsActivity;
import elementare.frasesamor.alarm.MyAlarm;
import elementare.frasesamor.presentation.categorias.CategoriasTabsActivity;
import elementare.frasesamor.presentation.dia.FraseDiaActivity;
import elementare.frasesamor.presentation.favoritos.FavoritosActivity;
import elementare.frasesamor.presentation.main.MainActivity;
import elementare.frasesamor.presentation.splash.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import unnamed.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    /**
     * Clears the cached view model factory, the preferences manager and the file provider roots,
     * so each test starts as in a new process.
     */
    @Before
    public void newProcess() throws Exception {
        TestProcess.reset();
    }

    /**
     * Pops the next queued start intent, so consecutive calls each read a newer one. It throws a
     * NullPointerException if nothing was started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherStartsTheHomeWithItsTitleCardsAndBanner() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The home intent is kept and passed to the MainActivity build below, so the home screen
        // is built from the intent the splash screen actually sent.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.mainLaunched);
        assertTrue(splash.isFinishing());
        // The splash start must bind the ad manager singleton to this test's application.
        assertSame(RuntimeEnvironment.getApplication(), InterstitialAdManager.getInstance().application);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Runs the work the home screen posted during setup before its views are read.
        ShadowLooper.idleMainLooper();
        assertEquals("Mensagens de Amor", ((Toolbar) main.findViewById(R.id.toolbar_top)).getTitle());
        // What the home screen shows, for the README's start command.
        System.out.println("Home: " + ((Toolbar) main.findViewById(R.id.toolbar_top)).getTitle() + " | "
                + ((TextView) ((ViewGroup) main.findViewById(R.id.cv_day)).getChildAt(0)).getText() + " | "
                + ((TextView) ((ViewGroup) main.findViewById(R.id.cv_gallery)).getChildAt(0)).getText());
        // The banner must have been added to the container as its first child.
        assertTrue(((FrameLayout) main.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);

        // Each click or menu item queues one start and started() pops it, so each assertion checks
        // only the latest action.
        main.findViewById(R.id.cv_day).performClick();
        assertEquals(FraseDiaActivity.class.getName(), started(main));
        main.findViewById(R.id.cv_gallery).performClick();
        assertEquals(CategoriasTabsActivity.class.getName(), started(main));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_configuracoes));
        assertEquals(SettingsActivity.class.getName(), started(main));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_favoritas));
        assertEquals(FavoritosActivity.class.getName(), started(main));
    }

    @Test
    public void firstStartFromTheLauncherSchedulesTheDailyReminderOnce() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // peekNextScheduledAlarm gives the earliest scheduled alarm without removing it.
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(MyAlarm.class.getName(), shadowOf(reminder.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(AlarmManager.INTERVAL_DAY, reminder.interval);

        // A second launcher start must neither add nor replace the alarm: the count stays 1 and
        // the same ScheduledAlarm object is still first.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertSame(reminder, shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void reviewRequestFailsQuietlyWithoutThePlayStore() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Each pause-to-resume cycle is one return to the home screen. Two returns with the
        // default review manager must leave reviewInfo null and the screen not finishing.
        controller.pause().stop().restart().start().resume();
        controller.pause().stop().restart().start().resume();
        // Lets any posted review callbacks finish before their effects are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(null, controller.get().reviewInfo);
        assertFalse(controller.get().isFinishing());
    }

    /** Counts the review requests and flows of the home screen. */
    static final class CountingReviewManager extends FakeReviewManager {
        /**
         * Visit numbers at which the home screen asked for review info.
         */
        final List<Integer> requests = new ArrayList<>();
        /**
         * Visit numbers at which the home screen launched the review flow.
         */
        final List<Integer> flows = new ArrayList<>();
        /**
         * Set by the test loop before each return, so every recorded call carries the current
         * visit number.
         */
        int visit;

        CountingReviewManager() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public Task<ReviewInfo> requestReviewFlow() {
            requests.add(visit);
            return super.requestReviewFlow();
        }

        @Override
        public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
            flows.add(visit);
            return super.launchReviewFlow(activity, info);
        }
    }

    @Test
    public void reviewIsRequestedAndLaunchedOnlyOnTheChosenReturns() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        CountingReviewManager reviews = new CountingReviewManager();
        // Swapped in after setup, so calls made during setup go to the original manager and are
        // not recorded.
        controller.get().reviewManager = reviews;
        for (reviews.visit = 1; reviews.visit <= 40; reviews.visit++) {
            controller.pause().stop().restart().start().resume();
            ShadowLooper.idleMainLooper();
        }
        // The expected schedule has info requested on visits 2, 7 and 40 and the flow launched on
        // 4 and 20. No flow falls on a request visit, and the request on visit 40 has no later
        // flow within the loop.
        assertEquals(Arrays.asList(2, 7, 40), reviews.requests);
        assertEquals(Arrays.asList(4, 20), reviews.flows);
    }

    /** An interstitial that has loaded: the stand-in SDK never hands one out. */
    static final class LoadedAd extends InterstitialAd {
        /**
         * Kept so that the test can fire the dismissal itself.
         */
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            // Showing reports only that the ad was shown. Dismissal waits until the test calls
            // onAdDismissedFullScreenContent.
            callback.onAdShowedFullScreenContent();
        }
    }

    @Test
    public void exitWithoutAnAdCallsBackFalseAndWithOneTellsTheRegisteredScreen() {
        FraseDiaActivity activity = Robolectric.buildActivity(FraseDiaActivity.class).setup().get();
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        List<Boolean> results = new ArrayList<>();
        // With no ad loaded, show answers false synchronously through the callback.
        ads.show(activity, results::add);
        assertEquals(Arrays.asList(false), results);

        LoadedAd ad = new LoadedAd();
        ads.ad = ad;
        // With an ad present, the callback gets true, and the activity's adRequested flag is set
        // once the looper runs.
        ads.show(activity, results::add);
        assertEquals(Arrays.asList(false, true), results);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.adRequested);

        // Dismissal must clear adRequested on the activity and drop the used ad from the manager.
        ad.callback.onAdDismissedFullScreenContent();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.adRequested);
        assertEquals(null, ads.ad);
    }
}
