/*
 * Reads the persisted favourites under the key "favoritos", adds or removes one phrase, writes the
 * list back and hands the same list to the view model's publish.
 */
package unnamed;

import elementare.frasesamor.preferences.FavoritosPreferences;
import elementare.frasesamor.presentation.favoritos.FavoritosViewModel;

import java.util.ArrayList;

/**
 * Adds (kind 1) or removes (kind 0) a favourite in the shared store, then publishes the list.
 */
public final class FavoriteTask implements Runnable {
    public final FavoritosViewModel viewModel;
    public final String phrase;
    public final int kind;

    public FavoriteTask(FavoritosViewModel viewModel, String phrase, int kind) {
        this.viewModel = viewModel;
        this.phrase = phrase;
        this.kind = kind;
    }

    @Override
    public void run() {
        FavoritosPreferences preferences = new FavoritosPreferences(viewModel.getApplication());
        ArrayList<String> saved = preferences.getStringArrayPref("favoritos");
        // Removing first keeps the list free of a second copy: re-adding an existing phrase moves
        // it to the end. Removing an absent phrase changes nothing, and ArrayList.remove drops
        // only the first match.
        saved.remove(phrase);
        if (kind == 1) saved.add(phrase);
        preferences.setStringArrayPref("favoritos", saved);
        viewModel.publish(saved);
    }
}
