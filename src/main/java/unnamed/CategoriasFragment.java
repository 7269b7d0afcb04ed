package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import elementare.frasesamor.R;
import elementare.frasesamor.presentation.categorias.CategoriasViewModel;

import java.util.List;

/**
 * Shows the category list for the tab chosen by the "posicao" argument, with an optional banner
 * below it.
 */
public class CategoriasFragment extends Fragment {
    public CategoriasAdapter adapter = null;
    public AdView adView = null;
    public RecyclerView recyclerView = null;
    public FrameLayout adContainer = null;
    public CategoriasViewModel viewModel = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getActivity() != null) {
            this.viewModel = new ViewModelProvider(getActivity()).get(CategoriasViewModel.class);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_categorias, viewGroup, false);
    }

    /**
     * The banner is destroyed and the view references are dropped before super, because the
     * fragment can outlive its view.
     */
    @Override
    public final void onDestroyView() {
        AdView adView2 = this.adView;
        if (adView2 != null) {
            adView2.destroy();
            this.adView = null;
        }
        FrameLayout frameLayout = this.adContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            this.adContainer = null;
        }
        if (this.recyclerView != null) {
            this.recyclerView = null;
        }
        super.onDestroyView();
    }

    /**
     * The banner pauses before super.onPause and resumes after super.onResume, so the two calls
     * mirror each other.
     */
    @Override
    public final void onPause() {
        AdView adView2 = this.adView;
        if (adView2 != null) {
            adView2.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdView adView2 = this.adView;
        if (adView2 != null) {
            adView2.resume();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.adContainer = (FrameLayout) view.findViewById(R.id.ad_view_container);
        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.rv_categorias);
        this.recyclerView = recyclerView2;
        recyclerView2.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        requireContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(1);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new CategoriasAdapter(requireContext());
        this.recyclerView.setAdapter(this.adapter);
        // Without arguments, no data is observed and the list stays empty.
        if (getArguments() != null) {
            int i = getArguments().getInt("posicao");
            CategoriasViewModel categoriasViewModel = this.viewModel;
            LiveData data;
            // Position 0 reads firstTabData, and every other position reads secondTabData.
            if (i == 0) {
                data = categoriasViewModel.firstTabData;
            } else {
                // The second tab's data is loaded on first request only.
                if (!categoriasViewModel.secondTabLoaded) {
                    categoriasViewModel.secondTabLoaded = true;
                    categoriasViewModel.secondTabLoaded = true;
                    categoriasViewModel.executor.execute(new LoadTask(1, 0, categoriasViewModel));
                }
                data = categoriasViewModel.secondTabData;
            }
            // Until data arrives, the list is shown and the ad container is hidden but keeps its
            // space. The observer makes both visible once a list is delivered.
            if (data.getValue() == null || ((List) data.getValue()).isEmpty()) {
                View view2 = this.recyclerView;
                if (view2 != null) {
                    view2.setVisibility(0);
                }
                FrameLayout frameLayout = this.adContainer;
                if (frameLayout != null) {
                    frameLayout.setVisibility(4);
                }
            }
            // The observer is bound to the view lifecycle. It stops when the view is destroyed,
            // and a recreated view does not add a second live observer.
            data.observe(getViewLifecycleOwner(), new MultiCallbackHandler(this, 1));
        }
        // Ad setup is posted to run after the current layout pass, and only when ads are enabled.
        if (AdsConfig.adsEnabled) {
            view.post(new DelayedTask(this, 5));
        }
    }
}
