/*
 * Shows a vertical list of categories in a RecyclerView, with an ad container beside it, and picks
 * its LiveData list from the "posicao" argument. The CategoriasViewModel is scoped to the
 * activity, so all fragments of that activity share its tab data and its secondTabLoaded flag.
 * onViewCreated wires the views, and MultiCallbackHandler kind 1 then pushes each non-null list
 * into the adapter and shows the views. onPause, onResume and onDestroyView drive the banner's
 * lifecycle and drop view references when the view goes away.
 */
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

public class CategoriasFragment extends Fragment {
    /**
     * MultiCallbackHandler reads adapter, recyclerView and adContainer; recyclerView and
     * adContainer are null before onViewCreated and after onDestroyView.
     */
    public CategoriasAdapter adapter = null;
    /**
     * This class only ever clears this field, and every use checks it for null first.
     */
    public AdView adView = null;
    public RecyclerView recyclerView = null;
    public FrameLayout adContainer = null;
    public CategoriasViewModel viewModel = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // If no activity is attached, the field stays null.
            this.viewModel = new ViewModelProvider(getActivity()).get(CategoriasViewModel.class);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categorias, container, false);
    }

    @Override
    public final void onDestroyView() {
        // The banner is destroyed before its container is emptied, and the fields are nulled
        // because the fragment outlives its view.
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
        if (this.adContainer != null) {
            this.adContainer.removeAllViews();
            this.adContainer = null;
        }
        if (this.recyclerView != null) {
            this.recyclerView = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.adContainer = view.findViewById(R.id.ad_view_container);
        this.recyclerView = view.findViewById(R.id.rv_categorias);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new CategoriasAdapter(requireContext());
        this.recyclerView.setAdapter(this.adapter);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so a fragment without "posicao" shows the
            // first tab.
            int posicao = getArguments().getInt("posicao");
            LiveData<List<Categoria>> data;
            if (posicao == 0) {
                data = viewModel.firstTabData;
            } else {
                // The second tab's data is loaded on first request only.
                if (!viewModel.secondTabLoaded) {
                    viewModel.secondTabLoaded = true;
                    viewModel.executor.execute(new LoadTask(1, 0, viewModel));
                }
                data = viewModel.secondTabData;
            }
            // When there is no list yet, the ad container stays invisible until the observer
            // receives a non-null list and shows it.
            if (data.getValue() == null || data.getValue().isEmpty()) {
                if (this.recyclerView != null) {
                    this.recyclerView.setVisibility(View.VISIBLE);
                }
                if (this.adContainer != null) {
                    this.adContainer.setVisibility(View.INVISIBLE);
                }
            }
            // Bound to the view lifecycle, so updates stop at onDestroyView, before the view
            // fields are cleared.
            data.observe(getViewLifecycleOwner(), new MultiCallbackHandler(this, 1));
        }
        if (AdsConfig.adsEnabled) {
            // Posted to the view's queue, so the task runs after this method returns.
            view.post(new DelayedTask(this, 5));
        }
    }
}
