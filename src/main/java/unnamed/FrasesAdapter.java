/*
 * Holds one category's phrases in a plain list that grows as pages arrive. addPage appends a page
 * and notifies only the inserted range, while clear empties the list with a full refresh. Row taps
 * go to itemClickListener, and heart taps go to a HeartClickListener of kind 1.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import elementare.frasesamor.R;
import elementare.frasesamor.presentation.frases.FrasesActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Phrases of a category, page after page. A tap on a row goes to itemClickListener, a tap on the
 * heart toggles the favourite.
 */
public final class FrasesAdapter extends RecyclerView.Adapter<PhraseViewHolder> {
    public final FrasesActivity activity;
    public final ListHost host;
    public final ArrayList<String> items = new ArrayList<>();
    public FrasesEventListener itemClickListener;
    public FrasesEventListener favoriteListener;
    public ScrollPagingListener pagingScrollListener;

    public FrasesAdapter(FrasesActivity activity, ListHost host) {
        this.activity = activity;
        this.host = host;
    }

    public void addPage(List<String> page) {
        int start = items.size();
        items.addAll(page);
        // Notifying from the old size keeps existing rows in place: with 20 items and a page of
        // 10, rows 20 to 29 are inserted.
        notifyItemRangeInserted(start, page.size());
    }

    public void clear() {
        items.clear();
        // Every row is gone, so a full change notification replaces any range notice.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhraseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhraseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_frase_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhraseViewHolder holder, int position) {
        final String phrase = items.get(position);
        holder.bind(phrase, host);
        holder.heartIcon.setOnClickListener(new HeartClickListener(this, phrase, holder, 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // itemClickListener is read at tap time, not at bind time, so it can be assigned
                // after rows are bound.
                itemClickListener.onItemClick(phrase);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
