package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elementare.frasesamor.presentation.frases.FrasesViewModel;

/**
 * Publishes the next page of 15 phrases when the list is scrolled down to within a few rows of
 * its end, while phrases remain.
 */
public final class ScrollPagingListener extends RecyclerView.OnScrollListener {
    private static final int PAGE_SIZE = 15;
    private static final int THRESHOLD = 3;

    public final FrasesAdapter adapter;
    public final int kind;

    public ScrollPagingListener(FrasesAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) return;
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (last < adapter.getItemCount() - THRESHOLD) return;
        FrasesViewModel model = adapter.activity.viewModel;
        int next = model.loadCount.get() + 1;
        if ((next - 1) * PAGE_SIZE < model.frases.size()) {
            model.loadCount.set(next);
            model.loadPage(next);
        }
    }
}
