/*
 * Robolectric tests that drive the category tabs, the phrase list, the favourite heart and the
 * favourites screen through their real layouts, then check views, started intents and the stored
 * favourites. Each test begins with TestProcess.reset(). Lists fill asynchronously, so the tests
 * wait on TestProcess.until before reading them. The row helper forces a measure and layout pass
 * so view holders exist before rows are read or clicked. Favourites are checked on screen and
 * through FavoritosPreferences under the "favoritos" key, and two tests recreate an activity to
 * show that the heart state comes back.
 */
package elementare.frasesamor.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import elementare.frasesamor.R;
import elementare.frasesamor.preferences.FavoritosPreferences;
import elementare.frasesamor.presentation.categorias.CategoriasTabsActivity;
import elementare.frasesamor.presentation.favoritos.FavoritosActivity;
import elementare.frasesamor.presentation.frases.FrasesActivity;
import elementare.frasesamor.presentation.frases.FrasesViewModel;
import elementare.frasesamor.presentation.usarmsg.UsarFraseActivity;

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

@RunWith(RobolectricTestRunner.class)
public class CategoriesAndFavouritesTest {

    /**
     * Runs before every test, so each test starts from the state TestProcess.reset sets up rather
     * than from what an earlier test left behind.
     */
    @Before
    public void newProcess() throws Exception {
        TestProcess.reset();
    }

    /**
     * This is the same application context the activities use, so favourites seeded or read
     * through it are the ones the screens see.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Measures and lays out the list at 1080 by 400 pixels so the RecyclerView binds holders for
     * the rows that fit. findViewHolderForAdapterPosition returns null for a position outside that
     * window, and the dereference would then throw. Callers therefore scroll first or ask only for
     * rows near the top.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Category rows and phrase rows are both read through the tvObs view, so this one helper
     * serves both lists.
     */
    private static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvObs)).getText().toString();
    }

    /**
     * The category screen has two tabs. The first tab lists three categories, and a tap starts
     * FrasesActivity with the category name, its asset file and a quantity of 20.
     */
    @Test
    public void twoTabsListTheirCategoriesAndATapOpensItsPhrases() {
        CategoriasTabsActivity activity = Robolectric.buildActivity(CategoriasTabsActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Amor", tabs.getTabAt(0).getText().toString());
        assertEquals("Ocasiões", tabs.getTabAt(1).getText().toString());

        // The list sits inside a ViewPager2 page and fills later, so the wait checks both that the
        // view exists and that the adapter holds 3 items.
        TestProcess.until(() -> activity.findViewById(R.id.rv_categorias) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_categorias)).getAdapter().getItemCount() == 3);
        RecyclerView first = activity.findViewById(R.id.rv_categorias);
        assertEquals("Românticas", text(first, 0));
        row(first, 0).performClick();
        Intent frases = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrasesActivity.class.getName(), frases.getComponent().getClassName());
        assertEquals("Românticas", frases.getStringExtra("categoria"));
        assertEquals("frases/romanticas.txt", frases.getStringExtra("arquivo"));
        assertEquals(20, frases.getIntExtra("quantidade", 0));

        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        TestProcess.until(() -> {
            RecyclerView shown = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.rv_categorias);
            return shown.getAdapter().getItemCount() == 3 && "Bom Dia".equals(text(shown, 0));
        });
    }

    /**
     * Builds FrasesActivity with the category, asset path and a quantity of 20 as extras. Passing
     * null for the category is how the missing-extras test runs.
     */
    private FrasesActivity frases(String categoria, String arquivo) {
        Intent intent = new Intent(context, FrasesActivity.class).putExtra("categoria", categoria).putExtra("arquivo", arquivo).putExtra("quantidade", 20);
        return Robolectric.buildActivity(FrasesActivity.class, intent).setup().get();
    }

    /**
     * Phrases load fifteen at a time. The first page shows 15, scrolling to the end adds the
     * remaining 5 of the 20 requested, and a further scroll adds none.
     */
    @Test
    public void phrasesComeFifteenAtATimeAndOpenUsarFrase() {
        FrasesActivity activity = frases("Românticas", "frases/romanticas.txt");
        RecyclerView list = activity.findViewById(R.id.rv_list);
        TestProcess.until(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("Românticas", ((Toolbar) activity.findViewById(R.id.toolbar_top)).getTitle());

        // The layout pass must happen before scrollBy, which cannot move a list that has not been
        // laid out.
        row(list, 0);
        list.scrollBy(0, 100000);
        TestProcess.until(() -> list.getAdapter().getItemCount() == 20);
        // A second jump past the end leaves the count at 20, the quantity passed in the intent.
        list.scrollBy(0, 100000);
        assertEquals(20, list.getAdapter().getItemCount());

        // The list scrolls back to the top so that row 0 has a bound holder again before it is
        // clicked.
        list.scrollToPosition(0);
        row(list, 0).performClick();
        Intent usar = shadowOf(activity).getNextStartedActivity();
        assertEquals(UsarFraseActivity.class.getName(), usar.getComponent().getClassName());
        assertEquals("Você é a melhor parte dos meus dias.", usar.getStringExtra("frase"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the resource id the heart ImageView's drawable was created from, which the tests
     * compare with the red or grey heart drawable.
     */
    private static int heart(View row) {
        return shadowOf(((android.widget.ImageView) row.findViewById(R.id.iv_favoritar)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Favouriting a list row writes the phrase to "favoritos". After recreate the heart is still
     * red, and a second tap empties the stored list.
     */
    @Test
    public void heartOfAPhraseTogglesTheSharedFavouriteAndRecreationShowsThePagesAgain() {
        // No quantity extra is passed here, and the test expects 5 rows from the saudade file.
        ActivityController<FrasesActivity> controller = Robolectric.buildActivity(FrasesActivity.class,
                new Intent(context, FrasesActivity.class).putExtra("categoria", "Saudade").putExtra("arquivo", "frases/saudade.txt"));
        FrasesActivity activity = controller.setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        TestProcess.until(() -> list.getAdapter().getItemCount() == 5);
        String phrase = text(list, 1);

        // The drawable turns red straight after the click, but the stored list is awaited, since
        // it may update later.
        row(list, 1).findViewById(R.id.iv_favoritar).performClick();
        assertEquals(R.drawable.ic_heart_red_24dp, heart(row(list, 1)));
        TestProcess.until(() -> new FavoritosPreferences(context).getStringArrayPref("favoritos").contains(phrase));

        // recreate tears down and rebuilds the activity, so the red heart afterwards has to be
        // restored by the new instance, not kept from the old views.
        controller.recreate();
        RecyclerView again = controller.get().findViewById(R.id.rv_list);
        TestProcess.until(() -> again.getAdapter().getItemCount() == 5);
        assertEquals(R.drawable.ic_heart_red_24dp, heart(row(again, 1)));
        row(again, 1).findViewById(R.id.iv_favoritar).performClick();
        TestProcess.until(() -> new FavoritosPreferences(context).getStringArrayPref("favoritos").isEmpty());
    }

    /**
     * A null category leaves the toolbar title empty and the list at zero items even though a file
     * is given. The view model is then driven by hand.
     */
    @Test
    public void missingExtrasLoadNothingAndPagesStopAtTheEnd() {
        FrasesActivity activity = frases(null, "frases/saudade.txt");
        assertEquals("", ((Toolbar) activity.findViewById(R.id.toolbar_top)).getTitle());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        FrasesViewModel model = activity.viewModel;
        List<String> all = new ArrayList<>();
        for (int i = 0; i < 20; i++) all.add("f" + i);
        // With 20 phrases at fifteen a page, page 2 yields items 15 to 19. Page 3 would start at
        // 30, past the end, and leaves liveData holding that same last page.
        model.frases.addAll(all);
        model.loadPage(2);
        assertEquals(all.subList(15, 20), model.liveData.getValue());
        model.loadPage(3);
        assertEquals(all.subList(15, 20), model.liveData.getValue());
    }

    @Test
    public void favouritesAreListedRemovedAndShowTheEmptyText() {
        // Two favourites are stored before the activity is built, so its first load shows them.
        new FavoritosPreferences(context).setStringArrayPref("favoritos", new ArrayList<>(Arrays.asList("um", "dois")));
        FavoritosActivity activity = Robolectric.buildActivity(FavoritosActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_favoritos);
        TestProcess.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_sem_favoritas).getVisibility());

        // Tapping a row starts a screen that receives the phrase in the "frase" extra.
        row(list, 0).performClick();
        assertEquals("um", shadowOf(activity).getNextStartedActivity().getStringExtra("frase"));

        // Tapping the first heart removes "um" from both the list and the stored preference,
        // leaving only "dois".
        row(list, 0).findViewById(R.id.iv_favoritar).performClick();
        TestProcess.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("dois"), new FavoritosPreferences(context).getStringArrayPref("favoritos"));
        row(list, 0).findViewById(R.id.iv_favoritar).performClick();
        // Removing the last favourite shows the empty-state text and hides the list. The adView
        // field is null at this point.
        TestProcess.until(() -> activity.findViewById(R.id.tv_sem_favoritas).getVisibility() == View.VISIBLE);
        assertTrue(new FavoritosPreferences(context).getStringArrayPref("favoritos").isEmpty());
        assertEquals(View.GONE, list.getVisibility());
        assertNull(activity.adView);

        // Setting liveData directly makes the list visible again, so visibility follows each new
        // value rather than staying hidden once the list has emptied.
        activity.viewModel.liveData.setValue(new ArrayList<>(Arrays.asList("três")));
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
