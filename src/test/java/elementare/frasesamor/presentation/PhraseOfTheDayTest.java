/*
 * Robolectric tests for the phrase-of-the-day screen and the screen for using a phrase.
 * FraseDiaActivity fills its text asynchronously, so the loaded helper waits until the text is
 * non-empty before any check. The tests cover the banner, the start of UsarFraseActivity, the
 * favourite heart stored under "favoritos" across recreation, and the one-time notification
 * permission request recorded in the "notification_permission" flag of PreferencesManager. The
 * UsarFraseActivity tests show that copy, share and image editing all use the text as edited, not
 * the original extra.
 */
package elementare.frasesamor.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import elementare.frasesamor.R;
import elementare.frasesamor.preferences.FavoritosPreferences;
import elementare.frasesamor.presentation.dia.FraseDiaActivity;
import elementare.frasesamor.presentation.editor.EditorImagemActivity;
import elementare.frasesamor.presentation.usarmsg.UsarFraseActivity;
import elementare.frasesamor.utils.ReaderJson;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class PhraseOfTheDayTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        TestProcess.reset();
    }

    /**
     * After recreate, controller.get() returns the new instance, so this helper serves both a
     * fresh launch and a rebuilt one.
     */
    private static FraseDiaActivity loaded(ActivityController<FraseDiaActivity> controller) {
        FraseDiaActivity activity = controller.get();
        TestProcess.until(() -> activity.fraseText.getText().length() > 0);
        return activity;
    }

    /**
     * Returns the resource id the heart's drawable was created from, which is compared with the
     * red and grey heart drawables.
     */
    private static int heart(FraseDiaActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_favoritar)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsThePhraseOfTheDayAndItsBannerAndOpensUsarFrase() {
        FraseDiaActivity activity = loaded(Robolectric.buildActivity(FraseDiaActivity.class).setup());
        // The expected phrase is computed by ReaderJson.getFraseDia with the same context, so the
        // test fixes no phrase text of its own.
        String phrase = ReaderJson.getFraseDia(context);
        assertEquals(phrase, activity.fraseText.getText().toString());
        // The banner must be the first child of ad_view_container.
        assertTrue(((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);

        activity.findViewById(R.id.bt_usar).performClick();
        Intent usar = shadowOf(activity).getNextStartedActivity();
        assertEquals(UsarFraseActivity.class.getName(), usar.getComponent().getClassName());
        assertEquals(phrase, usar.getStringExtra("frase"));
        // Tapping the phrase text starts the same screen with the same "frase" extra as the
        // button.
        activity.fraseText.performClick();
        assertEquals(phrase, shadowOf(activity).getNextStartedActivity().getStringExtra("frase"));
    }

    @Test
    public void heartTogglesThePersistedFavourite() {
        ActivityController<FraseDiaActivity> controller = Robolectric.buildActivity(FraseDiaActivity.class).setup();
        FraseDiaActivity activity = loaded(controller);
        String phrase = activity.fraseText.getText().toString();
        // The heart starts grey, since the phrase is not yet a stored favourite.
        assertEquals(R.drawable.ic_heart_grey_24dp, heart(activity));

        activity.findViewById(R.id.iv_favoritar).performClick();
        TestProcess.until(() -> heart(activity) == R.drawable.ic_heart_red_24dp);
        // The stored list holds exactly this one phrase and nothing else.
        assertEquals(Arrays.asList(phrase), new FavoritosPreferences(context).getStringArrayPref("favoritos"));

        // The rebuilt activity must show the red heart again, and a second tap turns it grey and
        // empties the stored list.
        controller.recreate();
        FraseDiaActivity again = loaded(controller);
        assertEquals(R.drawable.ic_heart_red_24dp, heart(again));
        again.findViewById(R.id.iv_favoritar).performClick();
        TestProcess.until(() -> heart(again) == R.drawable.ic_heart_grey_24dp);
        assertTrue(new FavoritosPreferences(context).getStringArrayPref("favoritos").isEmpty());
    }

    @Test
    public void asksForNotificationsOnceAndRecordsIt() {
        FraseDiaActivity first = Robolectric.buildActivity(FraseDiaActivity.class).setup().get();
        // The first launch requests POST_NOTIFICATIONS with request code 100.
        assertEquals(100, shadowOf(first).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        // The answer is -1, PackageManager.PERMISSION_DENIED, yet the flag is still set. The
        // second launch therefore makes no request, so a denial is not asked again.
        first.onRequestPermissionsResult(100, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{-1});
        assertTrue(PreferencesManager.getInstance(context).preferences.getBoolean("notification_permission", false));

        FraseDiaActivity second = Robolectric.buildActivity(FraseDiaActivity.class).setup().get();
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void alreadyGrantedNotificationsAreOnlyRecorded() {
        // When the permission is already granted, no request is made and the flag is set anyway.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FraseDiaActivity activity = Robolectric.buildActivity(FraseDiaActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(PreferencesManager.getInstance(context).preferences.getBoolean("notification_permission", false));
    }

    @Test
    public void backWithoutAnAdFinishesThePhraseOfTheDay() {
        FraseDiaActivity activity = Robolectric.buildActivity(FraseDiaActivity.class).setup().get();
        // Back through the dispatcher right after setup finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private UsarFraseActivity usar(Intent intent) {
        return Robolectric.buildActivity(UsarFraseActivity.class, intent).setup().get();
    }

    @Test
    public void usarFraseCopiesSharesAndEditsTheEditedText() {
        UsarFraseActivity activity = usar(new Intent(context, UsarFraseActivity.class).putExtra("frase", "Te amo"));
        // Posted main-thread work runs before the banner container is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        EditText text = activity.findViewById(R.id.et_usar_texto);
        assertEquals("Te amo", text.getText().toString());
        text.setText("Te amo muito");

        // Copy puts the edited text, not the original extra, into the primary clip and shows a
        // snackbar.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.actionbar_copiar));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Te amo muito", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(activity.snackbar.isShownOrQueued());

        // Share starts a chooser whose wrapped intent carries the edited text as EXTRA_TEXT.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Te amo muito", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Image editing opens EditorImagemActivity with the edited text in "frase".
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit_imagem));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorImagemActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Te amo muito", editor.getStringExtra("frase"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void usarFraseWithoutAPhraseStartsEmpty() {
        // Without the "frase" extra the text field is empty and the activity stays open instead of
        // finishing.
        UsarFraseActivity activity = usar(new Intent(context, UsarFraseActivity.class));
        assertEquals("", ((TextView) activity.findViewById(R.id.et_usar_texto)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
