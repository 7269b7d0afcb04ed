/*
 * Fills a FrasesViewModel in one pass. The phrases are read into a local list, then the stored
 * favourites replace seenItems and the phrases replace frases, each under its own lock. Only after
 * that is page 1 requested on the main looper. loadCount is set to 1 before the post, so the
 * counter matches the page being loaded.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import elementare.frasesamor.preferences.FavoritosPreferences;
import elementare.frasesamor.presentation.frases.FrasesViewModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads a category's asset file ("arquivo", one phrase a line, at most "quantidade" when that is
 * set) and the saved favourites, then publishes page 1 on the main thread.
 */
public final class LoadFrasesTask implements Runnable {
    public final FrasesViewModel viewModel;
    public final String categoria;
    public final String arquivo;
    public final int quantidade;

    public LoadFrasesTask(FrasesViewModel viewModel, String categoria, String arquivo, int quantidade) {
        this.viewModel = viewModel;
        this.categoria = categoria;
        this.arquivo = arquivo;
        this.quantidade = quantidade;
    }

    @Override
    public void run() {
        ArrayList<String> lidas = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                viewModel.getApplication().getAssets().open(arquivo), StandardCharsets.UTF_8))) {
            String line;
            // The limit is checked after each read: with quantidade 3 the loop stops at 3 kept
            // lines, and 0 or less means no limit. Lines are trimmed, and blank ones are skipped
            // without counting.
            while ((line = reader.readLine()) != null && (quantidade <= 0 || lidas.size() < quantidade)) {
                if (!line.trim().isEmpty()) lidas.add(line.trim());
            }
        } catch (Exception e) {
            // An unreadable file is only logged; the lists are still replaced, leaving no phrases
            // to page.
            Log.e("LoadFrasesTask", "Erro ao ler " + categoria + ": " + e.getMessage());
        }
        ArrayList<String> favoritos = new FavoritosPreferences(viewModel.getApplication()).getStringArrayPref("favoritos");
        // seenItems is what ListHost checks for the heart state, so it is refreshed from storage
        // on every load.
        synchronized (viewModel.seenItems) {
            viewModel.seenItems.clear();
            viewModel.seenItems.addAll(favoritos);
        }
        synchronized (viewModel.frases) {
            viewModel.frases.clear();
            viewModel.frases.addAll(lidas);
        }
        viewModel.loadCount.set(1);
        // loadPage runs on the main thread and only after both collections are complete.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                viewModel.loadPage(1);
            }
        });
    }
}
