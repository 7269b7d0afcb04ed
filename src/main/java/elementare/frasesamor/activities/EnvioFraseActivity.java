/*
 * Lets the user edit a phrase from the launching intent, then share it as plain text, copy it to
 * the clipboard, or draw it onto a background image that is sent as PNG bytes to
 * EditorImagemActivity. Ads are requested in onCreate only when a connection exists; otherwise
 * interstitial stays null and every display attempt does nothing. Two flags decide when the
 * interstitial appears: exibirIntersticial asks for it on the next resume, and exibidoIntersticial
 * records that it was shown. Each menu action also sends an analytics event through the tracker
 * built at the end of onCreate.
 */
package elementare.frasesamor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import elementare.frasesamor.R;
import elementare.frasesamor.utils.AnalyticsTracker;
import elementare.frasesamor.utils.DrawCanvas;

import java.io.ByteArrayOutputStream;

public class EnvioFraseActivity extends ActionBarActivity {

    /**
     * Every menu action and desenharImagemDrawable read the current text from this field, which is
     * set in onCreate before any menu can be used.
     */
    private EditText etFrase;
    /**
     * After onCreate this holds the intent text plus the trailing space added to the EditText.
     */
    private String frase;
    private Toolbar mToolbar;
    private AdView adView;
    /**
     * Stays null when the device was offline in onCreate, and displayInterstitial checks for that
     * before showing.
     */
    private InterstitialAd interstitial;
    private Tracker mTracker;
    /**
     * Set when sharing starts so that onResume, which runs when the share chooser returns, shows
     * the interstitial. It is cleared when the image editor opens or after a show.
     */
    private boolean exibirIntersticial;
    /**
     * Becomes true after the first show and is reset only in onCreate, so each activity instance
     * shows at most one interstitial.
     */
    private boolean exibidoIntersticial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envio_frase);
        exibirIntersticial = false;
        exibidoIntersticial = false;
        adView = (AdView) findViewById(R.id.adView);
        // Both ad requests depend on this check, so an offline start leaves the banner with no
        // request at all.
        if (verificaConexao()) {
            // The same test devices are registered on both requests, so those devices get test ads
            // instead of live ones.
            AdRequest adRequest = new AdRequest.Builder().
                    addTestDevice("F454BFE54D18A3F05A55589D728EE6E9").
                    addTestDevice("60C4669897BEA0D59B5EC9669A1D94EB").
                    addTestDevice("B2B2004928A263D221D592B64839935B").
                    addTestDevice("2ED7F9C3A65943A60EB1184669A954AF").
                    addTestDevice("3EB90D87ED60E577AB0D725FF27E6D66").
                    addTestDevice("F435F9B65B667A6EACFD8F76A5138411").
                    build();

            adView.loadAd(adRequest);

            AdRequest adFullScreenRequest = new AdRequest.Builder().
                    addTestDevice("F454BFE54D18A3F05A55589D728EE6E9").
                    addTestDevice("60C4669897BEA0D59B5EC9669A1D94EB").
                    addTestDevice("B2B2004928A263D221D592B64839935B").
                    addTestDevice("2ED7F9C3A65943A60EB1184669A954AF").
                    addTestDevice("3EB90D87ED60E577AB0D725FF27E6D66").
                    addTestDevice("F435F9B65B667A6EACFD8F76A5138411").
                    build();

            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Inicia a requisição de uma nova propaganda.
            interstitial.loadAd(adFullScreenRequest);
            // The listener is attached after loading has started. Closing the ad calls onStart,
            // which here only forwards to the superclass.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    onStart();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });
        }

        // If the intent has no "frase" extra, getFrase() returns null, and the string
        // concatenation below puts the text "null " in the field.
        setFrase(getIntent().getStringExtra("frase"));
        mToolbar = (Toolbar) findViewById(R.id.tbFrase);
        mToolbar.setTitle("Texto");
        mToolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(mToolbar);
        // If the support action bar is missing, the exception is logged and the screen simply has
        // no up arrow.
        try {
            //Recurso do ActionBarActivity para chamada do icone da home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            Log.i("Erro", "" + e.getMessage());
        }

        //Captura a referência do EditText.
        this.etFrase = (EditText) findViewById(R.id.etFrase);

        // Recupera a refrência do EditText onde a frase vai ser editada ou escrita.
        EditText etFrase = (EditText) findViewById(R.id.etFrase);
        // Enviando a mensagem recebida pela intent para o EditText e insere um espaço no final do texto.
        etFrase.setText(getFrase() + " ");
        // Ajusta o cursor para ficar no final do texto.
        etFrase.setSelection(etFrase.getText().length());
        // Captura o que está no EditText.
        setFrase(etFrase.getText().toString());

        //Google Analytics
        // Recupera o objeto rastreador a partir da classe AnalyticsTracker.
        AnalyticsTracker application = new AnalyticsTracker();
        // onResume checks the tracker for null, but the menu handlers call it directly and rely on
        // this assignment having run.
        mTracker = application.getDefaultTracker(this);

        //Habilitando coleta de dados relacionados ao cliente (ID de Propaganda)
        mTracker.enableAdvertisingIdCollection(true);

    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. With no active network, the first test short-circuits and the method returns
     * false.
     */
    public boolean verificaConexao() {
        ConnectivityManager conectivtyManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean conectado;
        if (conectivtyManager.getActiveNetworkInfo() != null
                && conectivtyManager.getActiveNetworkInfo().isAvailable()
                && conectivtyManager.getActiveNetworkInfo().isConnected()) {
            conectado = true;
        } else {
            conectado = false;
        }
        return conectado;
    }

    /**
     * The fundo_1 drawable is decoded and scaled with filtering to 800 by 760 pixels, then copied
     * into a mutable ARGB_8888 bitmap. The current EditText text is drawn at (70, 80) and a
     * signature line near the bottom. Each call returns a new bitmap.
     */
    public Bitmap desenharImagemDrawable() {
        BitmapFactory.Options myOptions = new BitmapFactory.Options();
        myOptions.inDither = false;
        myOptions.inScaled = false;
        myOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        myOptions.inPurgeable = true;

        Bitmap workingBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                getResources(),
                R.drawable.fundo_1), 800, 760, true);

        // A Canvas can only draw on a mutable bitmap, and the scaled result is not guaranteed to
        // be mutable, so drawing happens on this copy.
        Bitmap mutableBitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);

        // Paint
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(255, 255, 255));
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        // White bold text with a small black shadow, offset by one pixel, stays readable over the
        // background.
        paint.setShadowLayer(2.0f, 1.0f, 1.0f, Color.BLACK);


        // If the font asset fails to load, the catch sets size 49 and the paint keeps its default
        // typeface.
        try {
            paint.setTextSize(50);
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Sansita-Bold.otf");
            paint.setTypeface(tf);
        } catch (Exception e) {
            paint.setTextSize(49);
            Log.e("Typeface", e.getMessage());
        }

        int x1 = 70;
        int y1 = 80;

        // The text is read at call time, so edits made after onCreate show up in the image. The
        // last argument is passed to DrawCanvas unchanged.
        DrawCanvas.drawMultilineText(etFrase.getText().toString(), x1, y1, paint, canvas, 50);
        // Size and typeface change only after the phrase is drawn, and the shadow and fake bold
        // still apply. The baseline y = 725 lies inside the 760-pixel height, and x = 600 leaves
        // 200 pixels to the right edge.
        paint.setTextSize(23);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText("Via app AmArte", 600, 725, paint);
        return mutableBitmap;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share_frase, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every branch, default included, returns true, so every item counts as handled and none
        // reaches the superclass.
        boolean retorno = true;

        switch (item.getItemId()) {

            // The event is sent before the intent is built, so it is recorded even if the chooser
            // fails to start.
            case R.id.action_share:
                // o usuário chamou uma ação de compartilhar. Enviar a mensagem armazenada no EditText.
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Ação")
                        .setAction("Share texto")
                        .build());
                try {
                    Intent it = new Intent(Intent.ACTION_SEND);
                    it.setType("text/plain");
                    it.putExtra(Intent.EXTRA_TEXT, etFrase.getText().toString());
                    // Set before startActivity so that onResume, run when the chooser closes, can
                    // show the interstitial if it has loaded.
                    exibirIntersticial = true;
                    startActivity(Intent.createChooser(it, "Compartilhar com:"));
                } catch (Exception e) {
                    Toast.makeText(this, "Erro.", Toast.LENGTH_SHORT).show();
                }
                return retorno;

            // Copying opens no other screen, so the interstitial is shown right away instead of on
            // resume.
            case R.id.actionbar_copiar:
                // O usuário Chamou a opção para copiar o texto para a área de transferência.
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Ação")
                        .setAction("Copiar texto")
                        .build());
                try {
                    ClipboardManager Copiar = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    Copiar.setText(etFrase.getText().toString());
                    Toast toast = Toast.makeText(this, "Copiado com sucesso!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Skipped after a first show. displayInterstitial itself also does nothing
                    // while the ad is null or still loading.
                    if (exibidoIntersticial == false) {
                        displayInterstitial();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Erro: texto não copiado.", Toast.LENGTH_SHORT).show();
                }
                return retorno;

            case R.id.action_edit_imagem:
                // O usuário chamou a opção de editar o texto e imagem.
                try {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Ação")
                            .setAction("Criar imagem")
                            .build());
                    // The bitmap comes from the current text and is compressed to PNG, which is
                    // lossless and ignores the quality of 100. It is sent as a byte array together
                    // with the text and a "from" tag naming this screen.
                    Bitmap imagemBitmap = desenharImagemDrawable();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    imagemBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    Intent intent = new Intent(EnvioFraseActivity.this, EditorImagemActivity.class);
                    intent.putExtra("imagem", byteArray);
                    intent.putExtra("frase", etFrase.getText().toString());
                    intent.putExtra("from", "EnvioFraseActivity");
                    // Cleared so that returning from the editor does not trigger the interstitial
                    // in onResume.
                    exibirIntersticial = false;
                    startActivity(intent);

                } catch (Exception e) {
                    Toast.makeText(this, "Erro ao abrir tela.", Toast.LENGTH_SHORT).show();
                }
                return retorno;

            // This is the up arrow enabled in onCreate, and it closes the screen.
            case android.R.id.home:
                finish();
                return retorno;

            default:
                return retorno;
        }
    }

//Frase
    public String getFrase() {
        return frase;
    }

    public void setFrase(String frase) {
        this.frase = frase;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The interstitial shows only once, and only after sharing asked for it. A failed attempt
        // leaves exibirIntersticial true, so the next resume tries again.
        if ((exibidoIntersticial == false) && (exibirIntersticial == true)) {
            displayInterstitial();
        }
        if (adView != null) {
            adView.resume();
        }

        // A screen view is sent on every resume, including returns from the share chooser and from
        // the editor.
        if (mTracker != null) {
            mTracker.setScreenName("Envio Frase");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onPause() {
        // The banner is paused, and in onDestroy destroyed, before the superclass call, while
        // onResume resumes it after super.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows the ad only if it exists and has finished loading. The flags change only on a real
     * show, so an early call can be repeated later.
     */
    public void displayInterstitial() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            exibirIntersticial = false;
            exibidoIntersticial = true;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
