/*
 * Shows the saved favorite phrases in a vertical list under a toolbar whose up arrow closes the
 * screen. onCreate builds the layout and an adapter that starts empty, then observes the
 * ViewModel's live data. Only when nothing has been loaded yet does it queue a load task on the
 * ViewModel's single-thread executor. The lifecycle callbacks pass resume, pause and destroy on to
 * the banner view when one exists, and onDestroy drops view references.
 */
package elementare.frasesamor.presentation.favoritos;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import elementare.frasesamor.R;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.DelayedTask;
import unnamed.FavoritosAdapter;
import unnamed.MultiCallbackHandler;
import unnamed.ListHost;
import unnamed.AppUtils;

public class FavoritosActivity extends BaseActivity {

    public FavoritosViewModel viewModel;
    public RecyclerView recyclerView;
    public FavoritosAdapter adapter;

    public FrameLayout adContainer = null;
    public AdView adView = null;
    public TextView emptyText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configuração padrão de Edge-to-Edge
        EdgeToEdge.enable(this);
        AppUtils.setupWindow(this);

        setContentView(R.layout.activity_favoritos);

        View rootView = findViewById(R.id.root_container);
        AppUtils.applyWindowInsets(rootView);

        // --- Inicialização de componentes ---
        viewModel = new ViewModelProvider(this).get(FavoritosViewModel.class);

        Toolbar toolbarTop = findViewById(R.id.toolbar_top);
        toolbarTop.setTitle("Minhas Favoritas");
        setSupportActionBar(toolbarTop);

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adContainer = findViewById(R.id.ad_view_container);
        emptyText = findViewById(R.id.tv_sem_favoritas);
        recyclerView = findViewById(R.id.rv_favoritos);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off, so the list does not send nested scroll events to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new FavoritosAdapter(this, new ArrayList<>(), new ListHost(this));
        recyclerView.setAdapter(adapter);

        // Observa a lista de favoritos para atualizar a UI
        viewModel.liveData.observe(this, new MultiCallbackHandler(this, 4));

        // Carrega a lista de favoritos na primeira abertura
        if (viewModel.liveData.getValue() == null) {
            // The ViewModel outlives a rotation, so after recreation liveData already holds a
            // value and the load is skipped. Only a first open, while the value is still null,
            // queues the task.
            viewModel.executor.execute(new DelayedTask(viewModel, 12));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    public final void onPause() {
        // The banner is paused before super.onPause, mirroring onResume, where it is resumed after
        // super.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // 1. Limpeza de AdView
        if (adView != null) {
            adView.destroy();
            // Nulling the field after destroy makes onResume and onPause skip the destroyed
            // banner.
            adView = null;
        }

        // 2. Limpeza de Layouts
        if (adContainer != null) {
            // removeAllViews detaches whatever the container holds, so the layout no longer
            // references those views.
            adContainer.removeAllViews();
            adContainer = null;
        }

        // 3. Limpeza de RecyclerView
        if (recyclerView != null) {
            recyclerView = null;
        }

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so any menu selection counts as handled; only the home (up)
        // item does anything.
        return true;
    }
}
