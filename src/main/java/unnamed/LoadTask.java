/*
 * Parses the category JSON for the tab index given at construction and posts the result with
 * postValue, which may be called from a background thread and delivers to observers on the main
 * thread.
 */
package unnamed;

import android.util.Log;

import elementare.frasesamor.presentation.categorias.CategoriasViewModel;
import elementare.frasesamor.utils.ReaderJson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the categories of one tab from assets/categorias.json ({"abas":[[{"categoria",
 * "arquivo","quantidade"}, ...], ...]}) and publishes them: tab 0 to firstTabData, any other to
 * secondTabData.
 */
public final class LoadTask implements Runnable {
    public final int tab;
    public final int kind;
    public final CategoriasViewModel viewModel;

    public LoadTask(int tab, int kind, CategoriasViewModel viewModel) {
        this.tab = tab;
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        ArrayList<Categoria> categorias = new ArrayList<>();
        // Any read or parse error is logged, including a tab index past the end of "abas". The
        // categories built so far are still posted, so observers always receive a list, possibly
        // partial or empty.
        try {
            JSONArray aba = new JSONObject(ReaderJson.readTextFile(viewModel.getApplication().getAssets().open("categorias.json")))
                    .getJSONArray("abas").getJSONArray(tab);
            for (int i = 0; i < aba.length(); i++) {
                JSONObject c = aba.getJSONObject(i);
                categorias.add(new Categoria(c.getString("categoria"), c.getString("arquivo"), c.getInt("quantidade")));
            }
        } catch (Exception e) {
            Log.e("LoadTask", "Erro ao ler categorias: " + e.getMessage());
        }
        (tab == 0 ? viewModel.firstTabData : viewModel.secondTabData).postValue(categorias);
    }
}
