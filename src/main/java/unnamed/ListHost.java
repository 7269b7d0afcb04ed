/*
 * Tells whether a phrase is a favourite from the owning screen's view model: the seenItems set on
 * the phrases screen, the favorites list on the favourites screen. Each lookup locks the
 * collection it reads.
 */
package unnamed;

import elementare.frasesamor.presentation.favoritos.FavoritosActivity;
import elementare.frasesamor.presentation.frases.FrasesActivity;

import java.util.List;
import java.util.Set;

/**
 * The screen a phrase list belongs to, and whether a phrase is one of its favourites.
 */
public final class ListHost {
    public final Object activity;

    public ListHost(Object activity) {
        this.activity = activity;
    }

    public boolean isFavorite(String phrase) {
        if (activity instanceof FrasesActivity) {
            Set seen = ((FrasesActivity) activity).viewModel.seenItems;
            synchronized (seen) {
                return seen.contains(phrase);
            }
        }
        // Any owner that isn't a FrasesActivity is cast to FavoritosActivity.
        List favorites = ((FavoritosActivity) activity).viewModel.favorites;
        synchronized (favorites) {
            return favorites.contains(phrase);
        }
    }
}
