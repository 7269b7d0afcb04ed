/*
 * Shows the favourites through an AsyncListDiffer, which diffs each submitted list against the
 * current one off the main thread and updates only the changed rows. Binding asks ListHost how to
 * draw the row and wires a HeartClickListener of kind 0 on the heart. It also wires a row tap that
 * opens UsarFraseActivity with the phrase.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import elementare.frasesamor.R;
import elementare.frasesamor.presentation.favoritos.FavoritosActivity;
import elementare.frasesamor.presentation.usarmsg.UsarFraseActivity;

import java.util.List;

/**
 * The saved favourites. A tap opens UsarFraseActivity with the phrase; the heart removes or
 * re-adds the favourite.
 */
public final class FavoritosAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {

    /**
     * A phrase is its own identity, so both checks use string equality and two equal phrases count
     * as one item.
     */
    private static final DiffUtil.ItemCallback<String> DIFF = new DiffUtil.ItemCallback<String>() {
        @Override
        public boolean areItemsTheSame(@NonNull String a, @NonNull String b) {
            return a.equals(b);
        }

        @Override
        public boolean areContentsTheSame(@NonNull String a, @NonNull String b) {
            return a.equals(b);
        }
    };

    public final FavoritosActivity activity;
    public final ListHost host;
    /**
     * The differ owns the current list; positions and counts are read from it so they stay
     * consistent while an update is applied.
     */
    public final AsyncListDiffer<String> differ = new AsyncListDiffer<>(this, DIFF);

    public FavoritosAdapter(FavoritosActivity activity, List<String> items, ListHost host) {
        this.activity = activity;
        this.host = host;
        // Later updates need another submitList call with a different list instance, because
        // AsyncListDiffer ignores resubmission of the list it already holds.
        differ.submitList(items);
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FavoriteViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_frase_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int position) {
        // The phrase is captured per bind, so both click handlers act on the phrase shown in this
        // row.
        final String phrase = differ.getCurrentList().get(position);
        holder.bind(phrase, host);
        // Kind 0 tags the heart listener as coming from the favourites list; FrasesAdapter passes
        // 1.
        holder.heartIcon.setOnClickListener(new HeartClickListener(this, phrase, holder, 0));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, UsarFraseActivity.class).putExtra("frase", phrase));
            }
        });
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }
}
