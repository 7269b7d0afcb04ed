package unnamed;

import android.view.View;

/**
 * Row of a favourite with its heart.
 */
public final class FavoriteViewHolder extends PhraseViewHolder {
    public FavoriteViewHolder(View itemView) {
        super(itemView);
    }
}
