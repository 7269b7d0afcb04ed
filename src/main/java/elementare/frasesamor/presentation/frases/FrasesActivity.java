/*
 * Lists the phrases of one category. A task on the ViewModel's executor loads them from the
 * category, file and count passed in the launching intent. onCreate registers the activity with a
 * shared dispatcher, builds a list whose adapter gets a paging scroll listener and event
 * listeners, observes live data and hooks back presses. handleExit shows an interstitial on the
 * first exit request and finishes at once on later ones.
 */
package elementare.frasesamor.presentation.frases;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import elementare.frasesamor.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.BackPressHandler;
import unnamed.BaseActivity;
import unnamed.DeferredAction;
import unnamed.ExitStateListener;
import unnamed.FrasesAdapter;
import unnamed.FrasesEventListener;
import unnamed.InterstitialAdManager;
import unnamed.LoadFrasesTask;
import unnamed.MainThreadDispatcher;
import unnamed.ScrollPagingListener;
import unnamed.ListHost;
import unnamed.AppUtils;

public class FrasesActivity extends BaseActivity implements ExitStateListener {

    public FrameLayout adContainer;

    public FrasesViewModel viewModel;
    public FrasesAdapter adapter;

    // Listas de AdViews (para garantir o ciclo de vida)
    public AdView adView = null;
    /**
     * Ad views other than the main banner; each one is resumed, paused and destroyed along with
     * the activity.
     */
    public final ArrayList<AdView> adViews = new ArrayList<>();

    // Sinalizador de saída
    public volatile boolean exiting;

    /**
     * Método da ExitStateListener.
     * Atualiza o estado local 'exiting' a partir do Dispatcher.
     */
    @Override
    public final void refreshExitState() {
        // The field is volatile, so a value written here on any thread is seen by the next read in
        // handleExit.
        this.exiting = MainThreadDispatcher.getInstance().exitFlag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configuração padrão de Edge-to-Edge
        EdgeToEdge.enable(this);
        AppUtils.setupWindow(this);

        setContentView(R.layout.activity_frases);
        AppUtils.applyWindowInsets(findViewById(R.id.root_container));

        // --- 1. Inicialização de componentes ---

        // Registra esta Activity no Dispatcher
        MainThreadDispatcher dispatcher = MainThreadDispatcher.getInstance();
        // The dispatcher holds only a weak reference, written under its lock, so it never keeps a
        // destroyed activity in memory.
        synchronized (dispatcher.lock) {
            dispatcher.activityRef = new WeakReference<>(this);
        }

        viewModel = new ViewModelProvider(this).get(FrasesViewModel.class);

        final String categoria = getIntent().getStringExtra("categoria");

        Toolbar toolbarTop = findViewById(R.id.toolbar_top);
        // When the category extra is absent, the title is left empty.
        toolbarTop.setTitle(categoria != null ? categoria : "");
        setSupportActionBar(toolbarTop);

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView listView = findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new FrasesAdapter(this, new ListHost(this));
        adapter.itemClickListener = new FrasesEventListener(this);
        // Click events and favorite events each get their own listener instance bound to this
        // activity.
        adapter.favoriteListener = new FrasesEventListener(this);

        listView.setAdapter(adapter);

        // Scroll Listener guardado no Adaptador
        listView.addOnScrollListener(adapter.pagingScrollListener = new ScrollPagingListener(adapter, 1));

        // With this activity as lifecycle owner, the listener gets updates only while the activity
        // is at least started, and it is removed on destroy.
        viewModel.liveData.observe(this, new FrasesEventListener(this));

        // --- 2. Registra o OnBackPressedCallback ---
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 2));

        // Acionar o carregamento de dados
        if (savedInstanceState == null) {
            // PRIMEIRA EXECUÇÃO: Carrega os dados a partir do Intent
            loadFromIntent();
        } else {
            // RECRIAÇÃO: ação diferida
            findViewById(R.id.root_container).post(new DeferredAction(this, 0));
        }
        // Ação diferida
        findViewById(R.id.root_container).post(new DeferredAction(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
        for (AdView view : adViews) view.resume();
    }

    @Override
    public final void onPause() {
        if (adView != null) adView.pause();
        for (AdView view : adViews) view.pause();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Limpa a referência da Activity no Dispatcher
        MainThreadDispatcher.getInstance().release();

        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        // Each extra ad view is destroyed and the list emptied, so a later onResume or onPause
        // finds nothing to touch.
        for (AdView view : adViews) view.destroy();
        adViews.clear();

        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }

        super.onDestroy();
    }

    // --- Navegação de Saída ---

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleExit();
        }
        return true;
    }

    public final void loadFromIntent() {
        final String categoria = getIntent().getStringExtra("categoria");
        final String arquivo = getIntent().getStringExtra("arquivo");

        // Nothing is loaded unless both the category and file extras are present; a missing count
        // defaults to 0 and is passed on as is.
        if (categoria != null && arquivo != null) {
            int quantidade = getIntent().getIntExtra("quantidade", 0);
            viewModel.executor.execute(new LoadFrasesTask(viewModel, categoria, arquivo, quantidade));
        }
    }

    public final void handleExit() {
        // A repeated exit request, or one made while the activity is already finishing or
        // destroyed, finishes at once instead of showing another interstitial.
        if (exiting || isFinishing() || isDestroyed()) {
            finish();
            return;
        }
        // The flag is set before the ad is shown, so a repeated tap during the ad takes the finish
        // path above.
        exiting = true;

        InterstitialAdManager.getInstance().show(this, new FrasesEventListener(this));
    }
}
