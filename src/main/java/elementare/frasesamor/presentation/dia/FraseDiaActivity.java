/*
 * Shows the daily-phrase screen. onCreate builds the toolbar, wires three click targets and two
 * LiveData observers to FraseDiaViewModel, starts a background load when no phrase is held yet,
 * and asks for the notification permission once on Android 13 and later. The activity registers
 * itself weakly with the shared MainThreadDispatcher so onAdStateChanged can copy its ad flag into
 * adRequested. showAdThenFinish reads that flag to decide whether leaving shows an interstitial
 * first or finishes at once. The banner AdView fields are paused, resumed and destroyed with the
 * lifecycle, but only when non-null.
 */
package elementare.frasesamor.presentation.dia;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdView;

import elementare.frasesamor.R;

import java.lang.ref.WeakReference;

import unnamed.AdStateListener;
import unnamed.AppUtils;
import unnamed.BackPressHandler;
import unnamed.BaseActivity;
import unnamed.DelayedTask;
import unnamed.FraseDiaCallback;
import unnamed.FraseDiaClickListener;
import unnamed.InterstitialAdManager;
import unnamed.MainThreadDispatcher;
import unnamed.PreferencesManager;

public class FraseDiaActivity extends BaseActivity implements AdStateListener {
    public FraseDiaViewModel viewModel;
    public TextView fraseText;
    public ImageView favoriteButton;
    public FrameLayout bannerContainer = null;
    public AdView adView = null;
    /**
     * Once true, later calls to showAdThenFinish skip the interstitial and finish immediately.
     */
    public boolean adRequested = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        AppUtils.setupWindow(this);
        setContentView(R.layout.activity_diarias);
        AppUtils.applyWindowInsets(findViewById(R.id.root_container));
        MainThreadDispatcher dispatcher = MainThreadDispatcher.getInstance();
        // The weak reference is swapped under the dispatcher's own lock, so the dispatcher never
        // keeps a destroyed activity alive; onDestroy clears it again.
        synchronized (dispatcher.lock) {
            dispatcher.listenerRef = new WeakReference<>(this);
        }

        viewModel = new ViewModelProvider(this).get(FraseDiaViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle("Frase do Dia");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fraseText = findViewById(R.id.tv_frase);
        favoriteButton = findViewById(R.id.iv_favoritar);
        Button bt_usar = findViewById(R.id.bt_usar);

        // The int argument selects which action the shared listener type performs for each of the
        // three views.
        fraseText.setOnClickListener(new FraseDiaClickListener(this, 0));

        bt_usar.setOnClickListener(new FraseDiaClickListener(this, 1));

        favoriteButton.setOnClickListener(new FraseDiaClickListener(this, 2));

        // Observa a frase
        viewModel.dailyPhrase.observe(this, new FraseDiaCallback(this, 1));

        // Observa o estado de favorito
        viewModel.isFavorite.observe(this, new FraseDiaCallback(this, 2));

        // System back presses are routed through this lifecycle-bound handler instead of finishing
        // directly.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 1));

        View rootView = findViewById(R.id.root_container);
        // View.post queues the task on the main thread, where it runs once the root view is
        // attached.
        rootView.post(new DelayedTask(this, 15));

        // Carrega a frase em segundo plano se ainda não houver uma
        // The ViewModel survives recreation, so after a rotation an already loaded phrase is
        // reused instead of loaded again. isLoading is raised before the work is queued.
        if (viewModel.dailyPhrase.getValue() == null) {
            viewModel.isLoading.postValue(Boolean.TRUE);
            viewModel.backgroundExecutor.execute(new DelayedTask(viewModel, 16));
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // whole block.
        if (Build.VERSION.SDK_INT >= 33) {
            PreferencesManager prefs = PreferencesManager.getInstance(this);
            boolean permissionAsked;
            synchronized (prefs) {
                // The stored flag means the prompt appears at most once, whatever the user
                // answered before.
                permissionAsked = prefs.preferences.getBoolean("notification_permission", false);
            }
            if (!permissionAsked) {
                if (Build.VERSION.SDK_INT >= 33
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                } else {
                    // If the permission is already granted, the flag is set right away so the
                    // check is not repeated on later launches.
                    PreferencesManager.getInstance(this).setNotificationPermissionAsked();
                }
            }
        }
    }

    @Override
    public final void onAdStateChanged() {
        // Mirrors the dispatcher's adShowing value, so a showing interstitial also blocks a second
        // show request.
        this.adRequested = MainThreadDispatcher.getInstance().adShowing;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            showAdThenFinish();
        }
        // Returns true for every item, so no item is passed further down the menu chain.
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 matches the one used in onCreate; the flag is stored whether the user
        // granted or denied.
        if (requestCode == 100) {
            PreferencesManager.getInstance(this).setNotificationPermissionAsked();
        }
    }

    @Override
    public final void onDestroy() {
        // Releasing the dispatcher listener before super.onDestroy stops ad callbacks from
        // reaching a destroyed activity.
        MainThreadDispatcher.getInstance().clearListener();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (adView != null) {
            // The ad is paused before super.onPause and resumed after super.onResume, so it only
            // runs while the activity is in the foreground.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Preloading on every resume keeps an interstitial ready for the next call to
        // showAdThenFinish.
        InterstitialAdManager.getInstance().preload();
    }

    public final void showAdThenFinish() {
        // If an ad was already requested, or the activity is closing, the activity finishes
        // without an ad so a repeated press never stacks interstitials.
        if (adRequested || isFinishing() || isDestroyed()) {
            finish();
            return;
        }
        // The flag is set before show() is called, so a second up or back press during the ad
        // takes the early-finish branch.
        adRequested = true;
        InterstitialAdManager.getInstance().show(this, new FraseDiaCallback(this, 0));
    }

}
