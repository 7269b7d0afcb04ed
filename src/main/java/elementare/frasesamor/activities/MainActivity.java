/*
 * Home screen that reads the phrase of the day from ReaderJson and passes it to FraseDiaFragment.
 * The fragment is created only when none tagged "mainFrag" exists. The analytics tracker is built
 * before the drawer, whose click handler sends events through it. The drawer opens categories,
 * favorites and settings while this activity stays underneath. On the first run reported by
 * SettingsPreferences, the daily phrase option is turned on and the alarm is stopped and started
 * again. Each return from a stopped state lets AppRate decide whether to show its rating dialog.
 */
package elementare.frasesamor.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import elementare.frasesamor.R;
import elementare.frasesamor.alarm.AlarmController;
import elementare.frasesamor.fragments.FraseDiaFragment;
import elementare.frasesamor.preferences.FavoritosPreferences;
import elementare.frasesamor.preferences.SettingsPreferences;
import elementare.frasesamor.utils.AnalyticsTracker;
import elementare.frasesamor.utils.ReaderJson;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

public class MainActivity extends ActionBarActivity {

    /**
     * onResume, onSaveInstanceState and onBackPressed all read this drawer, and
     * onSaveInstanceState does so without a null check.
     */
    private Drawer result = null;
    /**
     * Assigned in onCreate before createDrawer, because the drawer click handler sends events
     * through it.
     */
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_legacy);


        Toolbar toolbar = (Toolbar) findViewById(R.id.tbFrase);
        toolbar.setTitle("Mensagens de Amor");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(toolbar);
        // recuperando frase do dia
        String frase = ReaderJson.getFraseDia(this);

        // Inicializa fragmento
        FraseDiaFragment frag = (FraseDiaFragment) getSupportFragmentManager().findFragmentByTag("mainFrag");
        // A fragment restored after recreation keeps its own arguments, so a new one with today's
        // phrase is added only when none is found under the tag.
        if (frag == null) {
            FraseDiaFragment frag1 = new FraseDiaFragment();
            Bundle dados = new Bundle();
            dados.putString("frase", frase);
            frag1.setArguments(dados);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.rl_fragment_container, frag1, "mainFrag");
            ft.commit();
        }

        //Google Analytics
        // Recupera o objeto rastreador a partir da classe AnalyticsTracker.
        AnalyticsTracker application = new AnalyticsTracker();
        mTracker = application.getDefaultTracker(this);

        //Habilitando coleta de dados relacionados ao cliente (ID de Propaganda)
        mTracker.enableAdvertisingIdCollection(true);

        // Called after mTracker is assigned, because the click listener built here uses the
        // tracker.
        createDrawer(toolbar, savedInstanceState); //componente drawer

        SettingsPreferences settingsPreferences = new SettingsPreferences(this);
        // Runs only when isFirstTime reports a first launch. The permission is saved first, then
        // the alarm is stopped and started in that order, and the event is sent last.
        if (settingsPreferences.isFirstTime(this)) {
            settingsPreferences.setFraseDiaPermission(true);
            AlarmController.stopAlarmManager(this);
            AlarmController.startAlarm(this);
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Ação")
                    .setAction("Alarme Ativado")
                    .build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Chamada do rastreamento a cada nova tela ou processo.
        if (mTracker != null) {
            // Selecinando tela (será representada pela "frase do dia")
            mTracker.setScreenName("Frase do dia");
            // Tela visualizada
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        // Atualizará opção do drawer componente = id do primeira opção
        if (result != null) {
            // Each return from another screen selects the first entry again, so the highlight
            // matches this screen.
            result.setSelectionAtPosition(1);
        }
    }

    /**
     * onRestart runs only when the activity comes back from being stopped, such as after a screen
     * it launched closes, so the rating check never runs on first creation.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        //Avaliaçao do app.
        avaliarApp();
    }

    /**
     * Avaliação do App.
     */
    public void avaliarApp() {
        // monitor counts launches, and the dialog appears only when the thresholds are met: zero
        // days since install, at least one launch, and two days between reminders after "later" is
        // chosen.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(1)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    @Override
                    public void onClickButton(int which) {
                        // Only logs which button was pressed; nothing else reacts to the choice.
                        Log.d(CategoriaActivity.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        // Montra o dialog caso todos os parametros sejam validos:
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * Drawer
     *
     * @param toolbar
     * @param savedInstance
     */
    private void createDrawer(Toolbar toolbar, Bundle savedInstance) {
        // These are the same four entries as in FavoritosActivity, but identifier 1 is selected to
        // mark the home screen.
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

        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(true)
                .withHeaderBackground(R.color.primary)
                .withCompactStyle(true)
                .withTextColor(Color.WHITE)
                .withSavedInstance(savedInstance)
                .build();

        result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withSavedInstance(savedInstance)
                .withDrawerGravity(Gravity.START)
                .withActionBarDrawerToggleAnimated(true)
                .withAccountHeader(headerResult)
                .withDisplayBelowStatusBar(false)
                .withTranslucentStatusBar(true)
                .withSelectedItem((long) 1)
                .addDrawerItems(
                        item1,
                        item2,
                        item3,
                        item4
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                        Log.e("Drawer", "" + position);
                        // Positions 1 to 4 follow the order of the added items. Position 1 is this
                        // screen, so it only closes the drawer, and the other branches leave this
                        // activity running so back returns here.
                        if (position == 1) {
                            // aberto no momento
                            closerDrawerAfeterClick();
                        } else if (position == 2) {
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("Ação")
                                    .setAction("Categorias")
                                    .build());
                            //categotrias
                            Intent i = new Intent(MainActivity.this, CategoriaActivity.class);
                            closerDrawerAfeterClick();
                            i.putExtra("from", "Drawer");
                            startActivity(i);
                        } else if (position == 3) {
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("Ação")
                                    .setAction("Favoritos")
                                    .build());
                            //Favoritos
                            //Recuperar dados
                            FavoritosPreferences preferences = new FavoritosPreferences(MainActivity.this);
                            //Enviar dados pra a activity
                            Intent i = new Intent(MainActivity.this, FavoritosActivity.class);
                            // Favorites are read from preferences at click time, so the list
                            // matches what is currently saved. "Favoritas" goes along as the title
                            // FavoritosActivity puts on its toolbar.
                            ArrayList<String> mListFavoritos = preferences.getStringArrayPref("favoritos");
                            i.putExtra("categoria", "Favoritas");
                            i.putStringArrayListExtra("frases", mListFavoritos);
                            closerDrawerAfeterClick();
                            startActivity(i);
                        } else if (position == 4) {
                            mTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("Ação")
                                    .setAction("Sobre")
                                    .build());
                            //sobre
                            Intent i = new Intent(MainActivity.this, SettingsActivity.class);
                            closerDrawerAfeterClick();
                            startActivity(i);
                        }
                        return true;
                    }
                })
                .build();
        // Shows the drawer indicator on the toolbar instead of an up arrow.
        result.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
    }

    public void closerDrawerAfeterClick() {
        if (result != null) {
            if (result.isDrawerOpen()) {
                result.closeDrawer();
            }
        }
    }

    /**
     * Drawer state goes into the bundle before the superclass saves the rest, and createDrawer
     * restores it on recreation.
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
            // Routed through onBackPressed so an open drawer closes instead of leaving the screen.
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
            // When the drawer is closed, default back handling leaves the home screen.
            super.onBackPressed();
        }
    }
}
