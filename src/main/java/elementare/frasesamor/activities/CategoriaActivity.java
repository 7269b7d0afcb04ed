/*
 * Reads raw/frasedia as one JSON object and turns its "categorias" array into three collections: a
 * list of names plus two maps keyed by name, one for the status marker and one for the phrase
 * list. It hands all three to CategoriaAdapter in a vertical RecyclerView. Parsing runs on the
 * main thread before the adapter is set, so the list is complete when first drawn. The toolbar's
 * up arrow finishes the screen.
 */
package elementare.frasesamor.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import elementare.frasesamor.R;
import elementare.frasesamor.adapters.CategoriaAdapter;
import elementare.frasesamor.utils.ReaderJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the categories of raw/frasedia with their status marker. A tap opens FraseActivity with
 * the category's phrases. The "from" extra tells where the user came from (drawer or button).
 */
public class CategoriaActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        toolbar.setTitle("Categorias");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Names keep file order for the rows, but the maps are keyed by name. Two categories with
        // the same name therefore give two rows that share the later entry's status and phrases.
        List<String> categoriaList = new ArrayList<>();
        Map<String, Integer> mapaStatus = new HashMap<>();
        Map<String, ArrayList<String>> mapaDados = new HashMap<>();
        try {
            // Expects a top-level object holding "categorias". Each entry needs "categoria", a
            // "frases" array of strings and an integer "status"; a missing key throws
            // JSONException.
            JSONArray categorias = new JSONObject(ReaderJson.readTextFile(
                    getResources().openRawResource(R.raw.frasedia))).getJSONArray("categorias");
            for (int i = 0; i < categorias.length(); i++) {
                JSONObject c = categorias.getJSONObject(i);
                String categoria = c.getString("categoria");
                JSONArray frases = c.getJSONArray("frases");
                ArrayList<String> mList = new ArrayList<>();
                for (int j = 0; j < frases.length(); j++) {
                    mList.add(frases.getString(j));
                }
                categoriaList.add(categoria);
                mapaStatus.put(categoria, c.getInt("status"));
                mapaDados.put(categoria, mList);
            }
        } catch (JSONException e) {
            // A parse error is only logged. The adapter still gets whatever the collections hold
            // at that point, so the screen opens instead of crashing.
            e.printStackTrace();
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CategoriaAdapter(this, categoriaList, mapaStatus, mapaDados));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
