/*
 * Click handler for a heart icon in one of two list adapters, chosen by type: 0 for the favorites
 * list, any other value for the phrases list. In both cases it reads the item's current favorite
 * state and sets the icon immediately to the opposite state. It then queues the matching
 * background work on the activity view model's executor. The adapter and holder are cast to
 * concrete types according to type, so a mismatched pairing throws ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import elementare.frasesamor.R;
import elementare.frasesamor.presentation.favoritos.FavoritosActivity;
import elementare.frasesamor.presentation.favoritos.FavoritosViewModel;
import elementare.frasesamor.presentation.frases.FrasesActivity;
import elementare.frasesamor.presentation.frases.FrasesViewModel;

public final class HeartClickListener implements View.OnClickListener {
    public final String itemId;
    public final int type;
    public final RecyclerView.Adapter owner;
    public final RecyclerView.ViewHolder holder;

    public HeartClickListener(RecyclerView.Adapter owner, String itemId, RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.owner = owner;
        this.itemId = itemId;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        final int greyHeart = R.drawable.ic_heart_grey_24dp;
        switch (type) {
            case 0: {
                FavoritosAdapter owner = (FavoritosAdapter) this.owner;
                FavoriteViewHolder holder = (FavoriteViewHolder) this.holder;
                ListHost host = owner.host;
                FavoritosViewModel model = ((FavoritosActivity) host.activity).viewModel;
                final boolean contains;
                // Membership is read while holding the set's own monitor, the same lock any other
                // code that synchronizes on model.favorites uses.
                synchronized (model.favorites) {
                    contains = model.favorites.contains(itemId);
                }
                // The icon is set optimistically: a current favorite turns grey and a non-favorite
                // turns red, before the queued task runs.
                holder.heartIcon.setImageResource(contains ? greyHeart : R.drawable.ic_heart_red_24dp);
                // FavoriteTask gets 1 for an item that is not yet a favorite and 0 for one that
                // already is.
                if (!contains) {
                    model.executor.execute(new FavoriteTask(model, itemId, 1));
                } else {
                    model.executor.execute(new FavoriteTask(model, itemId, 0));
                }
                return;
            }
            default: {
                FrasesAdapter owner = (FrasesAdapter) this.owner;
                PhraseViewHolder holder = (PhraseViewHolder) this.holder;
                ListHost host = owner.host;
                // Here only the icon depends on the current state; the same task with code 8 is
                // queued either way.
                boolean isFav = host.isFavorite(itemId);
                holder.heartIcon.setImageResource(isFav ? greyHeart : R.drawable.ic_heart_red_24dp);
                FrasesViewModel frasesViewModel = ((FrasesActivity) host.activity).viewModel;
                frasesViewModel.executor.execute(new TaskRunnable(8, frasesViewModel, itemId));
            }
        }
    }
}
