/*
 * Robolectric tests that drive the older screens through their views: the home screen with its
 * drawer and phrase-of-the-day buttons, the first-run alarm and rating prompt, the random-phrase
 * fragment, the category list, and the phrase and favourite lists. Shared helpers find views by
 * type, force a RecyclerView to lay out its rows, and pop the next intent an activity started.
 * Each test clicks a view and then checks the intent or the stored preference it produced.
 * Favourites and used phrases are read back through the same preference classes the screens write
 * to.
 */
package elementare.frasesamor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elementare.frasesamor.R;
import elementare.frasesamor.fragments.FraseDiaFragment2;
import elementare.frasesamor.preferences.FavoritosPreferences;
import elementare.frasesamor.preferences.FrasesUsadasPreferences;
import elementare.frasesamor.utils.ReaderJson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /**
     * Counts RecyclerViews in the order views() finds them, so index 0 is the first one met in a
     * depth-first walk from root; an index past the count throws.
     */
    static RecyclerView list(View root, int index) {
        return views(root, RecyclerView.class).get(index);
    }

    /**
     * Walks depth-first, parent before children and children in index order; the view itself is
     * included when it matches, so a nested list comes after the list that holds it.
     */
    static <T> ArrayList<T> views(View view, Class<T> type) {
        ArrayList<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /**
     * Measures and lays the list out in a 1080 by 5000 area so it binds its rows; a position that
     * falls outside that area gets no holder, and reading its itemView then throws.
     */
    static View row(RecyclerView recyclerView, int position) {
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 5000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Robolectric queues started intents and this removes the oldest, so consecutive calls match
     * consecutive starts; it returns null once nothing is left.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainShowsPhraseOfTheDayAndItsDrawerOpensTheScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView tv = (TextView) activity.findViewById(R.id.tvFrase);
        assertEquals(ReaderJson.getFraseDia(activity), tv.getText().toString());

        // The drawer is the first RecyclerView in the window, and rows 2 to 4 are expected to open
        // categories, favourites and settings.
        RecyclerView drawer = list(activity.getWindow().getDecorView(), 0);
        row(drawer, 2).performClick();
        Intent categorias = next(activity);
        assertEquals(CategoriaActivity.class.getName(), categorias.getComponent().getClassName());
        assertEquals("Drawer", categorias.getStringExtra("from"));

        // Favourites are saved after setup, so the drawer must read them when the row is clicked
        // for the intent to carry them.
        new FavoritosPreferences(activity).setStringArrayPref("favoritos", new ArrayList<>(Arrays.asList("a", "b")));
        row(drawer, 3).performClick();
        Intent favoritos = next(activity);
        assertEquals(FavoritosActivity.class.getName(), favoritos.getComponent().getClassName());
        assertEquals(Arrays.asList("a", "b"), favoritos.getStringArrayListExtra("frases"));

        row(drawer, 4).performClick();
        assertEquals(SettingsActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void firstRunTurnsTheAlarmOnOnceAndReturningAsksForARating() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // On a first run, a fresh setup must schedule an alarm.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // Clearing the list and setting up a second screen shows that later launches don't
        // schedule it again.
        shadowOf(alarms).getScheduledAlarms().clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Bringing the first screen back through restart must raise the rating dialog, and none
        // exists before that.
        first.pause().stop().restart().start().resume();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void phraseOfTheDayButtonsOpenSendAndCategories() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_share).performClick();
        Intent envio = next(activity);
        assertEquals(EnvioFraseActivity.class.getName(), envio.getComponent().getClassName());
        assertEquals(ReaderJson.getFraseDia(activity), envio.getStringExtra("frase"));

        activity.findViewById(R.id.btn_categorias).performClick();
        Intent categorias = next(activity);
        assertEquals(CategoriaActivity.class.getName(), categorias.getComponent().getClassName());
        // The "from" extra differs by entry point: "FraseDiaButton" here, "Drawer" from the drawer
        // row.
        assertEquals("FraseDiaButton", categorias.getStringExtra("from"));
    }

    @Test
    public void randomPhraseFragmentShowsAPhraseOfTheFirstCategory() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String last = "Com você, até o silêncio é bonito.";
        String shown = null;
        // Each pass commits a new fragment that shows one phrase; the loop stops once the last
        // listed phrase appears, and if 200 passes never show it the final assertion fails.
        for (int i = 0; i < 200 && !last.equals(shown); i++) {
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FraseDiaFragment2()).commitNow();
            shown = ((TextView) host.findViewById(R.id.tvFrase)).getText().toString();
            // Any phrase outside these six fails at once.
            assertTrue(Arrays.asList("Amar é encontrar no outro a metade que faltava em nós.",
                    "Você é o meu lugar preferido no mundo.",
                    "Cada dia ao seu lado é um presente que eu abro com carinho.",
                    "Meu coração sorri sempre que pensa em você.",
                    "O amor não se explica, se sente.", last).contains(shown));
        }
        assertEquals(last, shown);
    }

    @Test
    public void categoriesShowTheirStatusAndOpenTheirPhrases() {
        CategoriaActivity activity = Robolectric.buildActivity(CategoriaActivity.class).setup().get();
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // There are four categories; the status column shows "Nova", "+" or nothing, checked on
        // the first three rows.
        assertEquals(4, recyclerView.getAdapter().getItemCount());
        assertEquals("Nova", ((TextView) row(recyclerView, 0).findViewById(R.id.tvNovas)).getText().toString());
        assertEquals("+", ((TextView) row(recyclerView, 1).findViewById(R.id.tvNovas)).getText().toString());
        assertEquals("", ((TextView) row(recyclerView, 2).findViewById(R.id.tvNovas)).getText().toString());

        // Row 1 must open its category, named "Saudade", with its four phrases as extras.
        row(recyclerView, 1).performClick();
        Intent frases = next(activity);
        assertEquals(FraseActivity.class.getName(), frases.getComponent().getClassName());
        assertEquals("Saudade", frases.getStringExtra("categoria"));
        assertEquals(4, frases.getStringArrayListExtra("frases").size());
    }

    @Test
    public void phrasesOpenTheSendScreenMarkUsedAndToggleFavourites() {
        // The screen gets its own two-phrase list, so its rows don't depend on bundled data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FraseActivity.class)
                .putExtra("categoria", "Saudade")
                .putStringArrayListExtra("frases", new ArrayList<>(Arrays.asList("um", "dois")));
        FraseActivity activity = Robolectric.buildActivity(FraseActivity.class, intent).setup().get();
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recycler_view);
        View first = row(recyclerView, 0);

        // A first click opens the send screen, records the phrase as used and tints the row with
        // the used colour; a second click still leaves a single "um" in the used list.
        first.performClick();
        Intent envio = next(activity);
        assertEquals(EnvioFraseActivity.class.getName(), envio.getComponent().getClassName());
        assertEquals("um", envio.getStringExtra("frase"));
        assertEquals(Arrays.asList("um"), new FrasesUsadasPreferences(activity).getFrasesUsadasArrayPref("usadas"));
        assertEquals(activity.getResources().getColor(R.color.usadas), ((ColorDrawable) first.getBackground()).getColor());
        first.performClick();
        assertEquals(Arrays.asList("um"), new FrasesUsadasPreferences(activity).getFrasesUsadasArrayPref("usadas"));

        // The heart adds the phrase to favourites, and clicking the actions area then removes it,
        // while the row stays in this list.
        first.findViewById(R.id.iv_favoritar).performClick();
        assertEquals(Arrays.asList("um"), new FavoritosPreferences(activity).getStringArrayPref("favoritos"));
        first.findViewById(R.id.rl_acoes).performClick();
        assertTrue(new FavoritosPreferences(activity).getStringArrayPref("favoritos").isEmpty());
        assertEquals(2, recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void unHeartingAFavouriteRemovesItsRowAndTheFavourite() {
        Context context = RuntimeEnvironment.getApplication();
        // Favourites are stored first, and that same stored list is passed as the intent's
        // phrases, as the drawer does.
        new FavoritosPreferences(context).setStringArrayPref("favoritos", new ArrayList<>(Arrays.asList("um", "dois")));
        Intent intent = new Intent(context, FavoritosActivity.class).putExtra("categoria", "Favoritas")
                .putStringArrayListExtra("frases", new FavoritosPreferences(context).getStringArrayPref("favoritos"));
        FavoritosActivity activity = Robolectric.buildActivity(FavoritosActivity.class, intent).setup().get();
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(2, recyclerView.getAdapter().getItemCount());

        // Un-hearting row 0 must drop both its row and its stored favourite, leaving "dois", and
        // keep the screen open with one row left.
        row(recyclerView, 0).findViewById(R.id.iv_favoritar).performClick();
        assertEquals(1, recyclerView.getAdapter().getItemCount());
        assertEquals(Arrays.asList("dois"), new FavoritosPreferences(context).getStringArrayPref("favoritos"));
        assertFalse(activity.isFinishing());
    }
}
