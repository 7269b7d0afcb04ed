/*
 * Shows the settings screen: two switches control push messages and the daily-phrase alarm, and
 * two rows open the terms and privacy pages in a browser. Each switch has a checkbox and a
 * surrounding row, and both of them toggle it. Either way, the stored preference, the checkbox and
 * the side effect (topic subscription or alarm scheduling) change together. A navigation drawer
 * built in createDrawer lets the user jump to the other screens; onSaveInstanceState saves its
 * state, and onCreate hands that state back through the saved bundle. The back key and the toolbar
 * home button close an open drawer first and finish the activity otherwise.
 */
package elementare.frasesamor.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import elementare.frasesamor.R;
import elementare.frasesamor.alarm.AlarmController;
import elementare.frasesamor.preferences.FavoritosPreferences;
import elementare.frasesamor.preferences.SettingsPreferences;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Reads and writes the two switch flags; created in onCreate and used by all four click
     * listeners.
     */
    private SettingsPreferences settingsPreferences;
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;
    private TextView tvHora;
    /**
     * Navigation drawer built in createDrawer; it is null until then, which is why
     * closerDrawerAfeterClick and onBackPressed check it before use.
     */
    private Drawer result;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        toolbar.setTitle("Configurações");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        // The toolbar becomes the action bar before the drawer is attached to it, so the drawer
        // toggle can take over its home button.
        setSupportActionBar(toolbar);

        // Passing the saved bundle lets the drawer and its header restore the state written by
        // onSaveInstanceState.
        createDrawer(toolbar, savedInstanceState);

        settingsPreferences = new SettingsPreferences(SettingsActivity.this);

        final CheckBox cbNotifications = (CheckBox) findViewById(R.id.cb_notifications);
        RelativeLayout tvNotification = (RelativeLayout) findViewById(R.id.rl_notifications);
        // The checkbox starts from the stored flag, not from any layout default.
        if (settingsPreferences.getNotificationPermission()) {
            cbNotifications.setChecked(true);
        } else {
            cbNotifications.setChecked(false);
        }
        cbNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this runs, the checkbox has already toggled itself, so isChecked is
                // the new value the user chose; the stored flag and the topic subscription follow
                // it.
                if (cbNotifications.isChecked()) {
                    cbNotifications.setChecked(true);
                    settingsPreferences.setNotificationPermission(true);
                    FirebaseMessaging.getInstance().subscribeToTopic("FrasesAmor");
                } else {
                    cbNotifications.setChecked(false);
                    settingsPreferences.setNotificationPermission(false);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("FrasesAmor");
                }
            }
        });
        // A tap on the row outside the checkbox flips the stored flag instead of reading the
        // checkbox, then sets the checkbox to match. For example, stored true gives an unchecked
        // box, flag false and an unsubscribe.
        tvNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (settingsPreferences.getNotificationPermission()) {
                    cbNotifications.setChecked(false);
                    settingsPreferences.setNotificationPermission(false);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("FrasesAmor");
                } else {
                    cbNotifications.setChecked(true);
                    settingsPreferences.setNotificationPermission(true);
                    FirebaseMessaging.getInstance().subscribeToTopic("FrasesAmor");
                }
            }
        });

        final CheckBox cbAlarm = (CheckBox) findViewById(R.id.cb_alarm_notifications);
        RelativeLayout rlAlarm = (RelativeLayout) findViewById(R.id.rl_alarm_notification);
        // Same pattern as notifications: the stored daily-phrase flag drives the checkbox, and
        // starting or stopping the alarm goes through AlarmController.
        if (settingsPreferences.getFraseDiaPermission()) {
            cbAlarm.setChecked(true);
        } else {
            cbAlarm.setChecked(false);
        }
        cbAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbAlarm.isChecked()) {
                    cbAlarm.setChecked(true);
                    settingsPreferences.setFraseDiaPermission(true);
                    AlarmController.startAlarm(SettingsActivity.this);
                } else {
                    cbAlarm.setChecked(false);
                    settingsPreferences.setFraseDiaPermission(false);
                    AlarmController.stopAlarmManager(SettingsActivity.this);
                }
            }
        });
        // Row tap inverts the stored flag, so a stored true cancels the alarm and a stored false
        // schedules it.
        rlAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (settingsPreferences.getFraseDiaPermission()) {
                    cbAlarm.setChecked(false);
                    settingsPreferences.setFraseDiaPermission(false);
                    AlarmController.stopAlarmManager(SettingsActivity.this);
                } else {
                    cbAlarm.setChecked(true);
                    settingsPreferences.setFraseDiaPermission(true);
                    AlarmController.startAlarm(SettingsActivity.this);
                }
            }
        });

        final RelativeLayout rl_Termos = (RelativeLayout) findViewById(R.id.rl_termos);
        rl_Termos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the page name differs between the terms and policy rows. It is appended to
                // a shared base address and opened with ACTION_VIEW, which leaves the choice of
                // app to the system.
                String politica_app = "app-amor-termos.html";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://docs.example/web/"+politica_app));
                        startActivity(browserIntent);
            }
        });

        final RelativeLayout rl_Politica = (RelativeLayout) findViewById(R.id.rl_politicas);
        rl_Politica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String politica_app = "app-amor-politicas.html";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://docs.example/web/"+politica_app));
                        startActivity(browserIntent);
            }
        });


    }

    /**
     * Builds the drawer with four items whose identifiers 1 to 4 equal the positions the click
     * listener tests, and stores it in result.
     */
    private void createDrawer(Toolbar toolbar, Bundle savedInstanceState) {

        PrimaryDrawerItem itemFraseDia = new PrimaryDrawerItem().withIdentifier(1).
                withName("Frase do Dia").withIcon(R.drawable.ic_home_grey600_24dp);

        PrimaryDrawerItem itemCategorias = new PrimaryDrawerItem().withIdentifier(2).
                withName("Categorias").withIcon(R.drawable.ic_format_quote_grey600_24dp);

        PrimaryDrawerItem itemFavoritas = new PrimaryDrawerItem().withIdentifier(3).
                withName("Favoritas").withIcon(R.drawable.ic_heart_grey600_24dp);

        PrimaryDrawerItem itemAjustes = new PrimaryDrawerItem().withIdentifier(4).
                withName("Ajustes").withIcon(R.drawable.ic_settings_grey600_24dp);

        // Compact header with no accounts; it gets the saved bundle so its state restores together
        // with the drawer.
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(true)
                .withHeaderBackground(R.color.primary)
                .withCompactStyle(true)
                .withTextColor(Color.WHITE)
                .withSavedInstance(savedInstanceState)
                .build();

        // withSelectedItem(4) marks Ajustes, the entry for this screen, as current; items are
        // added in identifier order so positions line up with the listener's branches.
        result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withSavedInstance(savedInstanceState)
                .withDrawerGravity(Gravity.START)
                .withActionBarDrawerToggleAnimated(true)
                .withAccountHeader(headerResult)
                .withDisplayBelowStatusBar(false)
                .withTranslucentStatusBar(true)
                .withSelectedItem(4)
                .addDrawerItems(
                        itemFraseDia,
                        itemCategorias,
                        itemFavoritas,
                        itemAjustes
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                        // Position 1 (Frase do Dia) just finishes, returning to the screen that
                        // opened settings. Positions 2 and 3 start their screen and then finish,
                        // so settings does not stay behind it. Position 4 only closes the drawer,
                        // since this is already the settings screen. Returning true tells the
                        // drawer the click was handled.
                        if (position == 1){
                            closerDrawerAfeterClick();
                            finish();
                        }
                        else if (position == 2){
                            Intent i = new Intent(SettingsActivity.this, elementare.frasesamor.activities.CategoriaActivity.class);
                            closerDrawerAfeterClick();
                            i.putExtra("from", "Drawer");
                            startActivity(i);
                            finish();
                        }
                        else if (position == 3){
                            // The favourites list is read from preferences at click time and
                            // passed as an extra, together with the label Favoritas as the
                            // category.
                            FavoritosPreferences preferences = new FavoritosPreferences(SettingsActivity.this);
                            Intent i = new Intent(SettingsActivity.this, FavoritosActivity.class);
                            ArrayList<String> mListFavoritos = preferences.getStringArrayPref("favoritos");
                            i.putExtra("categoria", "Favoritas");
                            i.putStringArrayListExtra("frases", mListFavoritos);
                            closerDrawerAfeterClick();
                            startActivity(i);
                            finish();
                        }
                        else if (position == 4){
                            closerDrawerAfeterClick();
                        }
                        return true;
                    }
                })
                .build();
        // Shows the drawer icon in the toolbar instead of the back arrow.
        result.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
    }

    /**
     * Does nothing if the drawer is not built yet or is already closed.
     */
    public void closerDrawerAfeterClick(){
        if (result != null && result.isDrawerOpen()) {
            result.closeDrawer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Drawer state is written into outState first, and that same bundle goes to super; result
        // must already be set, which createDrawer in onCreate ensures.
        super.onSaveInstanceState((result.saveInstanceState(outState)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retorno = true;
        switch (item.getItemId()) {
            // The toolbar home button behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retorno = super.onOptionsItemSelected(item);
                break;
        }
        return retorno;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press; only a press with the drawer closed finishes
        // the activity.
        if (result != null && result.isDrawerOpen()) {
            result.closeDrawer();
        }
        else {
            finish();
        }
    }
}
