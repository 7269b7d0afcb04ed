/*
 * Shows a phrase passed in the "frase" intent extra in an editable field and offers three toolbar
 * actions on the field's current text: copy it to the clipboard with a confirming snackbar, share
 * it through the system chooser, or open it in EditorImagemActivity. Up navigation goes through
 * finishWithAd, which on its first call starts an interstitial through the shared
 * InterstitialAdManager and on later calls simply finishes. The ad view, its container and the
 * snackbar are nullable fields, and the lifecycle callbacks pause, resume, dismiss or release each
 * one only when it is set.
 */
package elementare.frasesamor.presentation.usarmsg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import elementare.frasesamor.R;
import elementare.frasesamor.presentation.editor.EditorImagemActivity;

import unnamed.DelayedTask;
import unnamed.BaseActivity;
import unnamed.BackPressHandler;
import unnamed.MultiCallbackHandler;
import unnamed.AppUtils;
import unnamed.InterstitialAdManager;

public class UsarFraseActivity extends BaseActivity {

    private static final String TAG = "UsarFraseActivity";
    public AdView adView = null;

    public EditText editText = null;
    public FrameLayout container = null;
    public Snackbar snackbar = null;

    /**
     * Set by finishWithAd before the interstitial is requested, so a second up press finishes
     * directly instead of requesting another ad.
     */
    public boolean finishing = false;

    @Override
    public final void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);

        // Window setup runs before setContentView, and the insets are applied to the root
        // container only after the layout exists.
        EdgeToEdge.enable(this);

        AppUtils.setupWindow(this);

        setContentView(R.layout.activity_usar_texto);

        View root = findViewById(R.id.root_container);
        AppUtils.applyWindowInsets(root);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle("Usar Frase");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        editText = findViewById(R.id.et_usar_texto);
        // A missing "frase" extra yields an empty field.
        String frase = getIntent().getStringExtra("frase");
        editText.setText(frase != null ? frase : "");

        // The activity is registered as the lifecycle owner, so the dispatcher drops this callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 3));

        // Posting to the root view's queue makes the task run after onCreate returns and the view
        // is attached, not during creation.
        root.post(new DelayedTask(this, 25));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor_texto, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Each resource is released and its field nulled, so the destroyed activity keeps no
        // reference to the ad, container or snackbar.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finishWithAd();
        } else if (id == R.id.actionbar_copiar) {
            if (editText != null) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        // The clipboard receives the field's current text, which may differ from
                        // the original extra after the user edits it.
                        ClipData clip = ClipData.newPlainText("Texto", editText.getText().toString());
                        clipboard.setPrimaryClip(clip);

                        // Kept in a field so onPause, onStop and onDestroy can dismiss it;
                        // setDuration(2000) replaces the LENGTH_SHORT duration.
                        snackbar = Snackbar.make(findViewById(android.R.id.content), "Texto copiado! :)", Snackbar.LENGTH_SHORT);
                        snackbar.setDuration(2000);
                        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
                        snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.colorPrimary));
                        snackbar.setTextColor(ContextCompat.getColor(this, R.color.white));
                        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                        snackbar.show();
                    }
                } catch (Exception e) {
                    // A clipboard failure is only logged, and the menu event still counts as
                    // handled.
                    Log.e(TAG, "Erro ao copiar texto", e);
                }
            }

        } else if (id == R.id.action_share) {
            if (editText != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
                startActivity(Intent.createChooser(shareIntent, "Compartilhar com:"));
            }

        } else if (id == R.id.action_edit_imagem) {
            if (editText != null) {
                Intent editorIntent = new Intent(UsarFraseActivity.this, EditorImagemActivity.class);
                // The edited text, not the original extra, is forwarded under the same "frase"
                // key.
                editorIntent.putExtra("frase", editText.getText().toString());
                startActivity(editorIntent);
            }
        }

        // Every item, including unknown ids, is reported as handled.
        return true;
    }

    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }

        // Only dismissed here; onStop also drops the reference.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onStop() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            snackbar = null;
        }

        super.onStop();
    }

    public final void finishWithAd() {
        // Once the flag is set, or when the activity is already finishing or destroyed, the else
        // branch calls finish() without requesting an ad.
        if (!finishing && !isFinishing() && !isDestroyed()) {
            finishing = true;
            InterstitialAdManager.getInstance().show(this, new MultiCallbackHandler(this, 17));
        } else {
            finish();
        }
    }
}
