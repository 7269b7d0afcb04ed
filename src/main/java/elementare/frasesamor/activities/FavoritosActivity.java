/*
 * Shows the phrases from the "frases" intent extra inside FavoritosFragment, with the "categoria"
 * extra as the toolbar title. A four-entry navigation drawer starts with the third entry selected.
 * Choosing another entry either just finishes this screen or starts the matching activity and then
 * finishes, so this screen never stays under the new one. Back closes an open drawer first and
 * otherwise finishes.
 */
package elementare.frasesamor.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import elementare.frasesamor.R;
import elementare.frasesamor.fragments.FavoritosFragment;

import java.util.ArrayList;

public class FavoritosActivity extends ActionBarActivity {

    /**
     * Built by createDrawer during onCreate; onSaveInstanceState uses it without a check, so
     * onCreate must always build it.
     */
    private Drawer result = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoritos_legacy);
        String categoria = getIntent().getStringExtra("categoria");
        // This may be null if the caller sent no list, and it goes into the fragment arguments
        // unchanged.
        ArrayList<String> lista = getIntent().getStringArrayListExtra("frases");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        toolbar.setTitle(categoria);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        createDrawer(toolbar, savedInstanceState);

        //Ininicializa o Fragmento
        FavoritosFragment frag = (FavoritosFragment) getSupportFragmentManager().findFragmentByTag("mainFrag");
        // After recreation the fragment manager restores the fragment tagged "mainFrag" with its
        // own arguments, so a new one is created only when none is found.
        if (frag == null) {
            FavoritosFragment frag1 = new FavoritosFragment();
            Bundle dados = new Bundle();
            dados.putStringArrayList("frases", lista);
            frag1.setArguments(dados);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.rl_fragment_container, frag1, "mainFrag");
            ft.commit();
        }

    }

    /**
     * Builds the four entries and a compact header, restores drawer state from savedInstanceState,
     * and selects identifier 3 to mark this screen.
     */
    private void createDrawer(Toolbar toolbar, Bundle savedInstanceState) {
        PrimaryDrawerItem item1 = new PrimaryDrawerItem()
                .withIdentifier((long) 1)
                .withName("Frase do Dia")
                .withIcon(R.drawable.ic_home_grey600_24dp);

        PrimaryDrawerItem item2 = new PrimaryDrawerItem()
                .withIdentifier((long) 2)
                .withName("Categorias")
                .withIcon(R.drawable.ic_format_quote_grey600_24dp);

        PrimaryDrawerItem item3 = new PrimaryDrawerItem()
                .withIdentifier((long) 3)
                .withName("Favoritas")
                .withIcon(R.drawable.ic_heart_grey600_24dp);

        PrimaryDrawerItem item4 = new PrimaryDrawerItem()
                .withIdentifier((long) 4)
                .withName("Ajustes")
                .withIcon(R.drawable.ic_settings_grey600_24dp);
        // Create the AccountHeader
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(true)
                .withHeaderBackground(R.color.primary)
                .withCompactStyle(true)
                .withTextColor(Color.WHITE)
                .withSavedInstance(savedInstanceState)
                .build();
        //create the way to the items and reaction
        result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withSavedInstance(savedInstanceState)
                .withDrawerGravity(Gravity.START)
                .withActionBarDrawerToggleAnimated(true)
                .withAccountHeader(headerResult)
                .withDisplayBelowStatusBar(false)
                .withTranslucentStatusBar(true)
                .withSelectedItem((long) 3)
                .addDrawerItems(
                        item1,
                        item2,
                        item3,
                        item4
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Positions 1 to 4 follow the order in which the items were added.
                        // Finishing on position 1 returns to the screen beneath, which is
                        // MainActivity when this screen was opened from its drawer.
                        if (position == 1) {
                            closerDrawerAfeterClick();
                            FavoritosActivity.this.finish();
                        } else if (position == 2) {
                            // The "from" extra tells CategoriaActivity it was opened from the
                            // drawer. This screen then finishes, so back skips it.
                            Intent i = new Intent(FavoritosActivity.this, CategoriaActivity.class);
                            closerDrawerAfeterClick();
                            i.putExtra("from", "Drawer");
                            startActivity(i);
                            FavoritosActivity.this.finish();
                        } else if (position == 3) {
                            // Favorites are already on screen, so only the drawer closes.
                            closerDrawerAfeterClick();
                            // aberto no momento
                        } else if (position == 4) {
                            Intent i = new Intent(FavoritosActivity.this, SettingsActivity.class);
                            closerDrawerAfeterClick();
                            startActivity(i);
                            FavoritosActivity.this.finish();
                        }
                        // Returning true marks the click as handled, which is why each branch
                        // closes the drawer itself.
                        return true;
                    }
                })
                .build();
        // Shows the drawer indicator on the toolbar instead of an up arrow.
        result.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
    }

    /**
     * Closes the drawer only when it exists and is open, and does nothing otherwise.
     */
    public void closerDrawerAfeterClick() {
        if (result != null) {
            if (result.isDrawerOpen()) {
                result.closeDrawer();
            }
        }
    }

    /**
     * Drawer state goes into the bundle before the superclass saves the rest, and createDrawer
     * reads it back through withSavedInstance on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the result to the bundle
        outState = result.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retorno;
        switch (item.getItemId()) {
            // The home item goes through onBackPressed, so an open drawer closes before the screen
            // finishes.
            case android.R.id.home:
                onBackPressed();
                retorno = true;
                break;
            default:
                retorno = super.onOptionsItemSelected(item);
                break;
        }
        return retorno;
    }

    @Override
    public void onBackPressed() {
        if (result != null && result.isDrawerOpen()) {
            result.closeDrawer();
        } else {
            this.finish();
        }
    }
}
