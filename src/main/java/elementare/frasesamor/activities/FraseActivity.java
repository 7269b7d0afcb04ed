/*
 * Builds a one-list screen from the intent that launched it. The "categoria" extra becomes the
 * toolbar title, and the "frases" string list feeds FrasesAdapter in a vertical RecyclerView.
 */
package elementare.frasesamor.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import elementare.frasesamor.R;
import elementare.frasesamor.adapters.FrasesAdapter;

import java.util.ArrayList;

/**
 * Lists the phrases of one category: "categoria" is the title and "frases" the list.
 */
public class FraseActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        toolbar.setTitle(getIntent().getStringExtra("categoria"));
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList<String> lista = getIntent().getStringArrayListExtra("frases");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Without a "frases" extra the list is null, so an empty list is passed instead. The
        // screen then shows no rows and the adapter never receives null.
        recyclerView.setAdapter(new FrasesAdapter(this, lista != null ? lista : new ArrayList<String>()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns by finishing this activity, so the screen below it in the back stack shows
        // again.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
