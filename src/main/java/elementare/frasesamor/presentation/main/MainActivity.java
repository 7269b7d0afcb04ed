/*
 * The home screen shows two cards, a menu that opens settings or favorites, and an in-app review
 * prompt. onCreate posts a startup task to run once onCreate has returned. Each onRestart bumps a
 * visit counter in shared preferences. On chosen counts it either launches the review flow with
 * cached review info or first requests that info. The banner follows the activity's resume, pause
 * and destroy.
 */
package elementare.frasesamor.presentation.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import elementare.frasesamor.R;
import elementare.frasesamor.activities.SettingsActivity;
import elementare.frasesamor.presentation.favoritos.FavoritosActivity;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.MainClickListener;
import unnamed.MainStartupTask;
import unnamed.ReviewCompleteListener;
import unnamed.AppUtils;

public class MainActivity extends BaseActivity {

    public FrameLayout adContainer = null;
    public AdView adView = null;
    public AdSize adSize = null;
    public FrameLayout extraContainer = null;

    public ReviewManager reviewManager = null;
    public ReviewInfo reviewInfo = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configuração de Edge-to-Edge
        EdgeToEdge.enable(this);
        AppUtils.setupWindow(this);

        setContentView(R.layout.activity_main);

        View rootView = findViewById(R.id.root_container);
        AppUtils.applyWindowInsets(rootView);

        Toolbar toolbarTop = findViewById(R.id.toolbar_top);
        toolbarTop.setTitle("Mensagens de Amor");
        setSupportActionBar(toolbarTop);

        CardView cvDay = findViewById(R.id.cv_day);
        cvDay.setOnClickListener(new MainClickListener(this, 0));

        CardView cvGallery = findViewById(R.id.cv_gallery);
        cvGallery.setOnClickListener(new MainClickListener(this, 1));

        // post queues the task on the main thread, so it runs after onCreate returns rather than
        // inside it.
        rootView.post(new MainStartupTask(this, 0)); // Post diferido para o MainStartupTask
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (adView != null) adView.resume();
    }

    @Override
    public final void onPause() {
        if (adView != null) adView.pause();

        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        SharedPreferences prefs = getSharedPreferences("app_review_prefs", Context.MODE_PRIVATE);
        // onRestart runs only when the activity returns after being stopped, so the first launch
        // is not counted; a missing key starts at 0, making the first return count 1.
        int count = prefs.getInt("main_visit_count", 0) + 1;

        // apply writes the new count in the background without blocking the main thread.
        prefs.edit().putInt("main_visit_count", count).apply();

        final boolean condition = count == 2 || count == 4 || count == 7;
        // && binds tighter than ||, so the prompt fires at counts 2, 4 and 7, then at 20, 40, 60
        // and so on. At count 30 the count is above 10, but 30 % 20 is 10, so there is no prompt.
        if (AppConfig.reviewEnabled && (condition || count > 10 && count % 20 == 0)) {

            // Cached review info is launched directly, but only while the activity is neither
            // finishing nor destroyed.
            if (reviewInfo != null) {
                if (!isFinishing() && !isDestroyed()) {

                    if (reviewManager == null) {
                        reviewManager = ReviewManagerFactory.create(this);
                    }

                    reviewManager.launchReviewFlow(this, reviewInfo)
                            .addOnCompleteListener(new ReviewCompleteListener(this, 1));
                }
            } else {
                // Without review info, the manager is created once and asked for it; the listener
                // receives the outcome of that request.
                if (reviewManager == null) {
                    reviewManager = ReviewManagerFactory.create(this);
                }

                reviewManager.requestReviewFlow()
                        .addOnCompleteListener(new ReviewCompleteListener(this, 0));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Limpa a AdView e Layouts
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int idAction = item.getItemId();
        if (idAction == R.id.action_configuracoes) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (idAction == R.id.action_favoritas) {
            startActivity(new Intent(this, FavoritosActivity.class));
        }
        // Returns true for every item, so any selection counts as handled even when it matches
        // neither action.
        return true;
    }
}
