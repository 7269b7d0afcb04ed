/*
 * Builds an editor screen that draws a phrase from the launching intent onto an 800x760 bitmap and
 * lets the user change the background, font, text size, vertical position and the text and shadow
 * colours, then share or save the result. The current settings live in fields; each picker updates
 * one field and then calls reloadImage or one of the desenhar* renderers, which rebuild
 * imagemBitmap from scratch and put it in imageView. backgroundImage chooses the render mode: 0
 * means the user's cropped photo, fundo_1 with a nonzero backgroundColor means a gradient, and
 * anything else means a drawable resource. A user photo goes through a permission check,
 * ImagePicker, a cache file, a crop, and finally onActivityResult. abrirMetodo records the pending
 * action so the permission callback can resume it, and the interstitial ad is shown at most once
 * per activity instance.
 */
package elementare.frasesamor.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mvc.imagepicker.ImagePicker;
import com.soundcloud.android.crop.Crop;

import elementare.frasesamor.R;
import elementare.frasesamor.utils.AnalyticsTracker;
import elementare.frasesamor.utils.DownloadController;
import elementare.frasesamor.utils.DrawCanvas;
import elementare.frasesamor.utils.FontManager;
import elementare.frasesamor.utils.ImageCrop;
import elementare.frasesamor.utils.ImageModel;
import elementare.frasesamor.utils.RecyclerViewOnClickListenerHack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single-screen editor; every render produces a new 800x760 ARGB_8888 bitmap rather than editing
 * the previous one, so old text is never left underneath new text.
 */
public class EditorImagemActivity extends ActionBarActivity{

    private Toolbar mToolbar;
    /**
     * Always shows the latest imagemBitmap; each renderer's caller sets it after drawing.
     */
    private ImageView imageView;
    /**
     * Text drawn by every renderer, read once from the "frase" extra in onCreate.
     */
    private String frase;
    /**
     * imagemBitmap is the currently displayed render that shareImage and salvarImagem write out;
     * imagemUser is the decoded cropped photo, kept so user-photo mode can be redrawn when a
     * setting changes.
     */
    private Bitmap imagemBitmap, imagemUser;

    /**
     * Name of the action waiting on a permission result ("userImagePicker", "downloadImage" or
     * "shareImage"); onRequestPermissionsResult compares against these exact strings.
     */
    private String abrirMetodo;

    /**
     * Render settings shared by all renderers: backgroundImage 0 selects user-photo mode,
     * backgroundColor 0 means no gradient has been picked, fontSize is the paint text size in
     * pixels, and verticalPos is the y handed to drawMultilineText.
     */
    private int textColor, backgroundColor, backgroundImage, fontSize, verticalPos, boarderColor;
    /**
     * File path of the font chosen in fontPicker; null makes the renderers load the bundled asset
     * font instead.
     */
    private String fontSelected;
    /**
     * Kept so the font row click and onPause can dismiss the open dialog; it is reset to null each
     * time.
     */
    private MaterialDialog materialDialog;
    /**
     * Holds the background grid dialog so onPause can cancel it.
     */
    private AlertDialog alertDialog;

    /**
     * Analytics tracker used for the toolbar events and for the "Editor" screen view in onResume.
     */
    private Tracker mTracker;

    private InterstitialAd interstitial;
    /**
     * exibirIntersticial asks onResume to show the ad (set by shareImage); exibidoIntersticial
     * records that it was shown, and every caller checks it before calling displayInterstitial.
     */
    private boolean exibirIntersticial, exibidoIntersticial;

    private AdView adView;

    /**
     * Grid tile last highlighted in appImagePicker, so its highlight can be reset on the next tap.
     */
    View viewAnterior = null;

    /**
     * Sets defaults, loads the ads, wires both toolbars and shows the pre-rendered image passed in
     * by the caller.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locking portrait means rotation does not recreate the activity, which would otherwise
        // rerun the resets below, since no setting is saved to the Bundle.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_editor_imagem_novo);

        exibirIntersticial = false;
        exibidoIntersticial = false;
        // Defaults: white text with a black shadow, size 50 (the "Normal" choice), y 80 (the
        // "Topo" choice), fundo_1 background and no gradient colour.
        textColor = Color.rgb(255, 255, 255);
        fontSelected = null;
        materialDialog = null;
        backgroundImage = R.drawable.fundo_1;
        backgroundColor = 0;
        fontSize = 50;
        verticalPos = 80;
        boarderColor = Color.rgb(0, 0, 0);
        abrirMetodo = null;
        alertDialog = null;

        adView = (AdView) findViewById(R.id.adView);

        // Devices listed as test devices get test ads instead of live ones; the same list is
        // repeated for the interstitial request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4AC7B8A0A9D1B36FA90EB5A400801839")
                .addTestDevice("F454BFE54D18A3F05A55589D728EE6E9")
                .addTestDevice("497E4C8B3FDABBB62B4BD08B13FFDA74")
                .addTestDevice("F435F9B65B667A6EACFD8F76A5138411")
                .build();
        adView.loadAd(adRequest);

        AdRequest adFullScreenRequest = new AdRequest.Builder()
                .addTestDevice("4AC7B8A0A9D1B36FA90EB5A400801839")
                .addTestDevice("F454BFE54D18A3F05A55589D728EE6E9")
                .addTestDevice("497E4C8B3FDABBB62B4BD08B13FFDA74")
                .addTestDevice("F435F9B65B667A6EACFD8F76A5138411")
                .build();

        // The interstitial starts loading here so it can be ready by the first edit;
        // displayInterstitial shows nothing until isLoaded is true.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(adFullScreenRequest);

        // Both callbacks only delegate to super, so no new interstitial is requested after one
        // closes or fails; a failed load leaves isLoaded false for the rest of the activity.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });

        mToolbar = (Toolbar) findViewById(R.id.toolbar_top);
        mToolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        mToolbar.setTitle("Criar Imagem");
        // The top toolbar becomes the action bar, so its menu and the up arrow are handled in
        // onCreateOptionsMenu and onOptionsItemSelected.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AnalyticsTracker analytics = new AnalyticsTracker();

        mTracker = analytics.getDefaultTracker(this);
        // Lets the tracker attach the advertising id to hits.
        mTracker.enableAdvertisingIdCollection(true);

        // The bottom toolbar is not the action bar, so its inflated menu needs its own click
        // listener instead of going through onOptionsItemSelected.
        Toolbar toolbarBot = (Toolbar) findViewById(R.id.toolbar_bot);
        toolbarBot.inflateMenu(R.menu.menu_editor_toolbar_bot);
        toolbarBot.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each branch first sends an analytics event, then opens the matching picker.
                if (item.getItemId() == (R.id.action_select_font)){
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Ação")
                            .setAction("Trocar fonte")
                            .build());

                    fontPicker();
                } else if (item.getItemId() == (R.id.action_select_vertical_pos)){
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Ação")
                            .setAction("Trocar posição vert.")
                            .build());

                    verticalPositionPicker();
                } else if (item.getItemId() == (R.id.action_select_text_size)){
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Ação")
                            .setAction("Trocar tamanho")
                            .build());

                    textSizePicker();
                } else if (item.getItemId() == (R.id.action_select_color)){
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Ação")
                            .setAction("Trocar cor")
                            .build());

                    changeColor();
                } else if (item.getItemId() == (R.id.action_select_image_app)){
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Ação")
                            .setAction("Selecionar imagem do app")
                            .build());

                    appImagePicker();
                } else if (item.getItemId() == (R.id.action_select_image)) {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Ação")
                            .setAction("Selecionar imagem do user")
                            .build());

                    // The pending action is stored before the check, because when
                    // checkPermissionGranted has to ask, the picker is only opened later from
                    // onRequestPermissionsResult.
                    abrirMetodo = "userImagePicker";
                    if (checkPermissionGranted()) userImagePicker();
                }

                return false;
            }

        });

        // The first image arrives already rendered as compressed bytes in the "imagem" extra; it
        // is only shown, and nothing is redrawn until the first setting change.
        imageView = (ImageView) findViewById(R.id.image_view);
        try{
            frase = getIntent().getStringExtra("frase");
            // With no "imagem" extra byteArray is null, so .length throws and the catch shows the
            // toast; frase has already been read by then.
            byte[] byteArray = getIntent().getByteArrayExtra("imagem");
            imagemBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

            imageView.setImageBitmap(imagemBitmap);
        } catch (Exception e){
            Toast.makeText(this, "Erro ao tentar carregar a imagem.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Renders user-photo mode: the photo is stretched to 800x760 without keeping its aspect ratio,
     * then frase is drawn over it with the current paint settings; unlike the other renderers it
     * adds no credit line.
     */
    public Bitmap desenharImagemUser(Bitmap imagem){
        // Setting mode 0 makes reloadImage and desenharImagemCorText redraw from imagemUser from
        // now on.
        backgroundImage = 0;

        Bitmap workingBitmap = Bitmap.createScaledBitmap(imagem,  800, 760, true);
        // A copy in ARGB_8888 is taken with mutable true, because Canvas can only draw into a
        // mutable bitmap.
        Bitmap mutableBitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(mutableBitmap);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        // A 2.2px blur offset 2px right and 2px down in boarderColor gives the text its coloured
        // edge.
        paint.setShadowLayer(2.2f, 2.0f, 2.0f, boarderColor);

        // With no chosen font the bundled asset is used, otherwise the chosen file; if loading
        // throws, the paint keeps its default typeface and the error is logged, so rendering still
        // completes.
        try{
            paint.setTextSize(fontSize);
            Typeface tf;

            if (fontSelected == null){
                tf = Typeface.createFromAsset(getAssets(), "fonts/Sansita-Bold.otf");
            } else {
                tf = Typeface.createFromFile(fontSelected);
            }

            paint.setTypeface(tf);
        } catch (Exception e){
            paint.setTextSize(fontSize);
            Log.e("Typeface", e.getMessage());
        }

        // Text starts at x 70 and y verticalPos; fontSize is passed along so DrawCanvas can space
        // the lines it produces.
        DrawCanvas.drawMultilineText(frase, 70, verticalPos, paint, canvas, fontSize);

        return mutableBitmap;
    }

    /**
     * Renders a drawable background: the resource is decoded, stretched to 800x760, and then gets
     * frase and a small credit line.
     */
    public Bitmap desenharImagemDrawable(int id){
        BitmapFactory.Options myOptions = new BitmapFactory.Options();
        myOptions.inDither = false;
        myOptions.inScaled = false;
        myOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        myOptions.inPurgeable = true;

        // Recording the id here is what lets later redraws reuse this background and lets
        // appImagePicker's Cancelar restore the previous one.
        backgroundImage = id;

        // The decode uses default options, so the resource may be density-scaled first; the resize
        // to 800x760 then fixes the final size regardless.
        Bitmap workingBitmap = Bitmap.createScaledBitmap( BitmapFactory.decodeResource(getResources(), id), 800, 760, true);

        Bitmap bitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setShadowLayer(2.2f, 2.0f, 2.0f, boarderColor);

        try{
            paint.setTextSize(fontSize);
            Typeface tf;

            if (fontSelected == null){
                tf = Typeface.createFromAsset(getAssets(), "fonts/Sansita-Bold.otf");
            } else {
                tf = Typeface.createFromFile(fontSelected);
            }

            paint.setTypeface(tf);
        } catch (Exception e){
            paint.setTextSize(fontSize);
            Log.e("Typeface", e.getMessage());
        }

        DrawCanvas.drawMultilineText(frase, 70, verticalPos, paint, canvas, fontSize);

        // The credit line reuses the same paint, so it keeps textColor and the shadow, but is
        // drawn smaller in the default typeface with its baseline at (600, 725), near the bottom
        // right.
        paint.setTextSize(23);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText("Via app AmArte", 600, 725, paint);

        return bitmap;
    }

    /**
     * Keeps the RGB of cor and forces alpha to 225 of 255, ignoring cor's own alpha; for example
     * 0xFF005B81 becomes 0xE1005B81.
     */
    public int gerarCorTransparencia(int cor){
        int r = Color.red(cor);
        int g = Color.green(cor);
        int b = Color.blue(cor);
        int a = Color.alpha(cor);

        return Color.argb(225, r, g, b);
    }

    /**
     * Renders the gradient mode: cor at the top fading to its 225-alpha version at y 760, drawn on
     * a fresh transparent bitmap, so the bottom rows stay slightly see-through.
     */
    public Bitmap desenharImagemCor(int cor){
        int larg = 800;
        int alt = 760;
        Bitmap bitmap = Bitmap.createBitmap(larg, alt, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        // Because the gradient spans exactly the bitmap height, the MIRROR tile mode never repeats
        // within the image.
        paint.setShader(new LinearGradient(0,0,0,alt,cor,gerarCorTransparencia(cor), Shader.TileMode.MIRROR));

        canvas.drawPaint(paint);

        // A new Paint keeps the text from inheriting the gradient shader.
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setShadowLayer(2.2f, 2.0f, 2.0f, boarderColor);

        try{
            paint.setTextSize(fontSize);
            Typeface tf;

            if (fontSelected == null){
                tf = Typeface.createFromAsset(getAssets(), "fonts/Sansita-Bold.otf");
            } else {
                tf = Typeface.createFromFile(fontSelected);
            }

            paint.setTypeface(tf);
        } catch (Exception e){
            paint.setTextSize(fontSize);
            Log.e("Typeface", e.getMessage());
        }

        DrawCanvas.drawMultilineText(frase, 70, verticalPos, paint, canvas, fontSize);

        paint.setTextSize(23);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText("Via app AmArte", 600, 725, paint);

        return bitmap;
    }

    /**
     * Redraws after a text or shadow colour change, starting from the base for the current mode.
     * That base is the gradient for fundo_1 with a colour, and the drawable otherwise. For mode 0
     * it is imagemUser scaled to 800x760, so the old text is not drawn over.
     */
    public Bitmap desenharImagemCorText(){
        Bitmap bitmap;
        Canvas canvas;

        // Chooses the same base as reloadImage, but does not write backgroundImage, so the mode is
        // unchanged by a colour edit.
        if (backgroundImage != 0){
            if (backgroundImage == R.drawable.fundo_1){
                if(backgroundColor != 0){
                    int larg = 800;
                    int alt = 760;
                    bitmap = Bitmap.createBitmap(larg, alt, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);

                    Paint paint = new Paint();
                    paint.setShader(new LinearGradient(0,0,0,alt,backgroundColor,gerarCorTransparencia(backgroundColor), Shader.TileMode.MIRROR));
                    canvas.drawPaint(paint);
                } else {
                    BitmapFactory.Options myOptions = new BitmapFactory.Options();
                    myOptions.inDither = false;
                    myOptions.inScaled = false;
                    myOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    myOptions.inPurgeable = true;

                    Bitmap workingBitmap = Bitmap.createScaledBitmap( BitmapFactory.decodeResource(getResources(), R.drawable.fundo_1), 800, 760, true);
                    bitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    canvas = new Canvas(bitmap);
                }
            } else {
                BitmapFactory.Options myOptions = new BitmapFactory.Options();
                myOptions.inDither = false;
                myOptions.inScaled = false;
                myOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                myOptions.inPurgeable = true;

                Bitmap workingBitmap = Bitmap.createScaledBitmap( BitmapFactory.decodeResource(getResources(), backgroundImage), 800, 760, true);

                bitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
                canvas = new Canvas(bitmap);
            }
        } else {
            // Mode 0 is only entered through desenharImagemUser, whose caller has just decoded
            // imagemUser.
            bitmap = Bitmap.createScaledBitmap(imagemUser, 800, 760, true).copy(Bitmap.Config.ARGB_8888, true);
            canvas = new Canvas(bitmap);
        }

        // The text and credit steps below are the same as in desenharImagemDrawable, so a colour
        // change gives the same result a full reload would.
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setShadowLayer(2.2f, 2.0f, 2.0f, boarderColor);

        try{
            paint.setTextSize(fontSize);
            Typeface tf;

            if (fontSelected == null){
                tf = Typeface.createFromAsset(getAssets(), "fonts/Sansita-Bold.otf");
            } else {
                tf = Typeface.createFromFile(fontSelected);
            }

            paint.setTypeface(tf);
        } catch (Exception e){
            paint.setTextSize(fontSize);
            Log.e("Typeface", e.getMessage());
        }

        DrawCanvas.drawMultilineText(frase, 70, verticalPos, paint, canvas, fontSize);

        paint.setTextSize(23);
        paint.setTypeface(Typeface.DEFAULT);
        canvas.drawText("Via app AmArte", 600, 725, paint);

        return bitmap;
    }

    /**
     * Redraws with the current settings by mode. For example, after a background colour is picked
     * on fundo_1, backgroundColor is nonzero, so a size change redraws the gradient rather than
     * the fundo_1 picture.
     */
    public void reloadImage(){
        if (backgroundImage == 0){
            imagemBitmap = desenharImagemUser(imagemUser);
        } else {
            if (backgroundImage == R.drawable.fundo_1 && (backgroundColor != 0)){
                imagemBitmap = desenharImagemCor(backgroundColor);
            }  else {
                imagemBitmap = desenharImagemDrawable(backgroundImage);
            }
        }

        // The renderers only return bitmaps; this line is what updates the screen.
        imageView.setImageBitmap(imagemBitmap);
    }

    /**
     * Fills the top action bar with the download and share actions.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor_toolbar_top, menu);
        return true;
    }

    /**
     * Handles the top toolbar; true is returned for every item, including unmatched ones.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_download:{
                // Saving waits for the storage permission; if a request is needed,
                // onRequestPermissionsResult calls salvarImagem once it is granted.
                abrirMetodo = "downloadImage";
                if(checkPermissionGranted()) salvarImagem();
            } break;
            case R.id.action_share:
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Ação")
                        .setAction("Share imagem")
                        .build());

                // Sharing skips the permission check because shareImage writes to the app's
                // internal cache directory, which needs no storage permission.
                abrirMetodo = "shareImage";

                shareImage();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Y positions on the 760-pixel-high image: Topo 80, Centro 280, Baixo 490. The interstitial
     * check runs first, and reloadImage runs whether or not an ad appears.
     */
    public void verticalPositionPicker(){
        CharSequence[] items = {"Topo", "Centro", "Baixo"};

        new MaterialDialog.Builder(this)
                .title("Posição do texto")
                .items(items)
                .autoDismiss(true)
                .negativeText("Cancelar")
                .contentColor(getResources().getColor(R.color.content))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (which == 0){
                            verticalPos = 80;
                        } else if (which == 1){
                            verticalPos = 280;
                        } else {
                            verticalPos = 490;
                        }

                        if (!exibidoIntersticial){
                            displayInterstitial();
                        }

                        reloadImage();
                    }
                })
                .show();
    }

    /**
     * Text sizes in pixels: Pequeno 35, Normal 50, Grande 65; 50 matches the onCreate default.
     */
    public void textSizePicker(){
        CharSequence[] items = {"Pequeno", "Normal", "Grande"};

        new MaterialDialog.Builder(this)
                .title("Tamanho da fonte")
                .items(items)
                .autoDismiss(true)
                .negativeText("Cancelar")
                .contentColor(getResources().getColor(R.color.content))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (which == 0){
                            fontSize = 35;
                        } else if (which == 1){
                            fontSize = 50;
                        } else {
                            fontSize = 65;
                        }

                        if (!exibidoIntersticial){
                            displayInterstitial();
                        }

                        reloadImage();
                    }
                })
                .show();
    }

    /**
     * A background colour is offered only on fundo_1, because reloadImage uses backgroundColor
     * only in that mode; in the shorter list, index 0 is text and any other index is the border.
     */
    public void changeColor(){
        if (backgroundImage == R.drawable.fundo_1){
            CharSequence[] items = {"Fundo", "Texto", "Borda do texto"};

            new MaterialDialog.Builder(this)
                    .title("Mudar as cores")
                    .items(items)
                    .autoDismiss(true)
                    .negativeText("Cancelar")
                    .contentColor(getResources().getColor(R.color.content))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            if (which == 0){
                                backgroundColorPicker();
                            } else if (which == 1){
                                textColorPicker();
                            } else {
                                boarderColorPicker();
                            }
                        }
                    })
                    .show();
        } else {
            CharSequence[] items = {"Texto", "Borda do texto"};

            new MaterialDialog.Builder(this)
                    .title("Mudar as cores")
                    .items(items)
                    .autoDismiss(true)
                    .negativeText("Cancelar")
                    .contentColor(getResources().getColor(R.color.content))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            if (which == 0){
                                textColorPicker();
                            } else{
                                boarderColorPicker();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * The picker always opens on a fixed colour rather than the current one. Ok stores the colour
     * and draws the gradient directly, while backgroundImage stays fundo_1 so later reloads keep
     * the gradient; Cancelar changes nothing.
     */
    public void backgroundColorPicker(){
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Cor de fundo")
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(6)
                .lightnessSliderOnly()
                .initialColor(Color.parseColor("#005B81"))
                .setPositiveButton("Ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        backgroundColor = selectedColor;
                        imagemBitmap = desenharImagemCor(backgroundColor);
                        imageView.setImageBitmap(imagemBitmap);

                        if (!exibidoIntersticial){
                            displayInterstitial();
                        }
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Ok stores the new text colour and redraws from the mode's base via desenharImagemCorText, so
     * the previous text colour does not remain underneath.
     */
    public void textColorPicker(){
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Cor do texto")
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(6)
                .lightnessSliderOnly()
                .initialColor(Color.parseColor("#00FFB5"))
                .setPositiveButton("Ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        textColor = selectedColor;
                        imagemBitmap = desenharImagemCorText();
                        imageView.setImageBitmap(imagemBitmap);

                        if (!exibidoIntersticial){
                            displayInterstitial();
                        }
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Same flow as textColorPicker, but it changes the shadow colour used by setShadowLayer in
     * every renderer.
     */
    public void boarderColorPicker(){
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Cor da Borda")
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(6)
                .lightnessSliderOnly()
                .initialColor(Color.parseColor("#00FFB5"))
                .setPositiveButton("Ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        boarderColor = selectedColor;
                        imagemBitmap = desenharImagemCorText();
                        imageView.setImageBitmap(imagemBitmap);

                        if (!exibidoIntersticial){
                            displayInterstitial();
                        }
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Lists the fonts from FontManager in a dialog; picking one stores its path in fontSelected
     * and redraws, and the click is handled inside FontPickerAdapter rather than through a dialog
     * callback.
     */
    public void fontPicker(){
        HashMap<String,String> fonts = FontManager.enumerateFonts(this);
        List<String> listaFontsPaths = new ArrayList<String>();
        List<String> listaFontsNames = new ArrayList<String>();

        if(fonts != null) {
            // Keys go into the path list and values into the name list, in the map's iteration
            // order.
            for(String k : fonts.keySet()) {
                listaFontsPaths.add(k);
                listaFontsNames.add(fonts.get(k));
            }

            // The names are sorted for display; the adapter reads both lists by the same position.
            Collections.sort(listaFontsNames);

            FontPickerAdapter adapter = new FontPickerAdapter(this, listaFontsNames, listaFontsPaths);

            // The dialog is kept in materialDialog so a font row click or onPause can dismiss it.
            materialDialog = new MaterialDialog.Builder(this)
                    .adapter(adapter, null)
                    .title("Mudar a fonte")
                    .negativeText("Cancelar")
                    .autoDismiss(true)
                    .show();
        } else {
            Toast.makeText(this, "Não foi possível obter as fontes.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a grid of bundled backgrounds, four per row. Tapping a tile renders it at once into
     * imagemBitmap and sets backgroundImage, but the screen changes only on Aplicar; Cancelar
     * puts both back as they were.
     */
    public void appImagePicker(){
        final List<ImageModel> images = ImageModel.images();
        // Snapshot of the image and mode taken before any tap, so Cancelar can undo the renders
        // done while browsing.
        final Bitmap imagemAnterior = imagemBitmap;
        final int backgroundAnterior = backgroundImage;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Selecionar imagem");
        GridView gridView = new GridView(this);
        ImagesAdapter imagesAdapter = new ImagesAdapter(images, this);
        gridView.setScrollbarFadingEnabled(false);
        gridView.setVerticalScrollBarEnabled(true);
        gridView.setVerticalFadingEdgeEnabled(false);
        gridView.setAdapter(imagesAdapter);
        gridView.setNumColumns(4);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the latest tapped tile stays red; the previous one is reset to white.
                if(getViewAnterior() != null)
                    getViewAnterior().setBackgroundColor(Color.parseColor("#FFFFFF"));

                setViewAnterior(view);
                view.setBackgroundColor(Color.parseColor("#D32F2F"));

                // Rendering also sets backgroundImage through desenharImagemDrawable, which is why
                // Cancelar must restore it too.
                imagemBitmap = desenharImagemDrawable(images.get(position).drawableId);
            }
        });

        builder.setView(gridView);
        builder.setNeutralButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Restores both the bitmap and the mode; the screen was never changed, so no
                // redraw is needed.
                imagemBitmap = imagemAnterior;
                backgroundImage = backgroundAnterior;
                if (dialog != null){
                    dialog.cancel();
                }
            }
        });

        builder.setPositiveButton("Aplicar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Aplicar with no tap shows the unchanged imagemBitmap again, and may still
                // trigger the first interstitial.
                if (imagemBitmap != null){
                    imageView.setImageBitmap(imagemBitmap);

                    if (!exibidoIntersticial){
                        displayInterstitial();
                    }
                }

                if (dialog != null){
                    dialog.cancel();
                }
            }
        });

        // Kept so onPause can cancel the dialog if the activity leaves the foreground.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Holder for the highlighted grid tile, read and written only by the grid click listener.
     */
    public void setViewAnterior(View view){
        viewAnterior = view;
    }

    public View getViewAnterior(){
        return  viewAnterior;
    }

    /**
     * Writes imagemBitmap as a quality-100 JPEG to images/imagem.jpg in the cache, replacing any
     * earlier file, then offers it through a chooser.
     */
    public void shareImage(){
        try{
            // Flagged before leaving the screen so onResume shows the interstitial when the user
            // comes back from the chooser.
            exibirIntersticial = true;

            try{
                File file = new File(getCacheDir(), "images");
                // mkdirs returns false when the directory already exists, which is the normal case
                // after the first share, so its result is not used.
                boolean success = file.mkdirs();
                FileOutputStream stream = new FileOutputStream(file + "/imagem.jpg");
                imagemBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            File imagePath = new File(getCacheDir(), "images");
            File newFile = new File(imagePath, "imagem.jpg");
            // The authority string must match a FileProvider declared for this cache path;
            // otherwise getUriForFile throws, and the outer catch shows the error toast.
            Uri contentUri = FileProvider.getUriForFile(this, "elementare.frasesamor.fileprovider", newFile);

            if (contentUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                // The MIME type comes from FileProvider, which resolves it from the .jpg
                // extension.
                shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Compartilhar com:"));
            }
        } catch (Exception e){
            Toast.makeText(this, "Erro ao abrir aplicação.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the interstitial owed from a share, resumes the banner and logs the screen view; it
     * runs on first start too, when no ad is pending yet.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!exibidoIntersticial && exibirIntersticial){
            displayInterstitial();
        }

        if (adView != null) {
            adView.resume();
        }

        if (mTracker != null){
            mTracker.setScreenName("Editor");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Pauses the banner and closes any open dialog before super.onPause; the references are
     * cleared so a later pause does not touch dialogs already closed.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        if((materialDialog != null) && materialDialog.isShowing()){
            materialDialog.dismiss();
        }

        materialDialog = null;

        if((alertDialog != null) && alertDialog.isShowing()){
            alertDialog.cancel();
        }

        alertDialog = null;

        super.onPause();
    }

    /**
     * The banner is destroyed before super.onDestroy so it stops its work while the activity still
     * exists.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    /**
     * Flags change only when the ad is actually shown; if it is not loaded yet, exibirIntersticial
     * stays set and a later edit or onResume tries again.
     */
    public void displayInterstitial(){
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            exibirIntersticial = false;
            exibidoIntersticial = true;
        }
    }

    /***********************************************************************************************
     ***********************************SELECIONADOR DE IMAGENS*************************************
     ***********************************************************************************************/

    public void userImagePicker(){
        // First step of the user-photo flow: the library's chooser result comes back in
        // onActivityResult.
        ImagePicker.pickImage(this, "Selecione sua imagem:");
    }

    /**
     * Two stages share this callback. A result that is not a crop goes to ImagePicker; its bitmap
     * is saved to the cache JPEG and the crop is started on that file's content URI. The crop
     * result then comes back here as REQUEST_CROP and is decoded into imagemUser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == Crop.REQUEST_CROP && data!=null) {
            try{
                Uri result = Crop.getOutput(data);

                InputStream image_stream = getContentResolver().openInputStream(result);
                // The cropped image is kept in imagemUser so later setting changes can redraw
                // user-photo mode.
                imagemUser = BitmapFactory.decodeStream(image_stream);
                image_stream.close();

                // desenharImagemUser also switches backgroundImage to 0, so from here on the
                // reloads start from this photo.
                imagemBitmap = desenharImagemUser(imagemUser);
                if (imagemBitmap != null){
                    imageView.setImageBitmap(imagemBitmap);
                }
            } catch (Exception e){
                Log.e("EditorImagemActivity", "Não conseguiu obter imagem bitmap: " + e.getMessage());
                Toast.makeText(this, "Erro! Talvez seu dispositivo não suporte essa funcionalidade!", Toast.LENGTH_LONG).show();
            }
        } else {
            try{
                // Results the picker does not produce give a null bitmap here, and then nothing
                // happens.
                Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
                if (bitmap != null){
                    try {
                        File file = new File(getCacheDir(), "images");
                        boolean success = file.mkdirs();
                        // Uses the same cache file as shareImage; the crop source is written here
                        // before beginCrop reads it.
                        FileOutputStream stream = new FileOutputStream(file + "/imagem.jpg");
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    File imagePath = new File(getCacheDir(), "images");
                    File newFile = new File(imagePath, "imagem.jpg");
                    Uri contentUri = FileProvider.getUriForFile(this, "elementare.frasesamor.fileprovider", newFile);

                    ImageCrop.beginCrop(this, contentUri);
                }
            } catch (Exception e){
                Log.e("EditorImagemActivity", "Não conseguiu obter imagem bitmap: " + e.getMessage());
                Toast.makeText(this, "Erro! Talvez seu dispositivo não suporte essa funcionalidade!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Cancel only dismisses the dialog; OK runs okListener.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Returns true when the write permission is held, or when the API level is below 23, since
     * permissions there are granted at install. Otherwise it fires a request with code 1 and
     * returns false, and the caller does nothing more; the action resumes in
     * onRequestPermissionsResult through abrirMetodo.
     */
    public boolean checkPermissionGranted(){
        boolean isPermissionGranted = false;

        if (Build.VERSION.SDK_INT >= 23){
            int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            List<String> listPermissionsNeeded = new ArrayList<>();

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            } else {
                isPermissionGranted = true;
            }
        } else {
            isPermissionGranted = true;
        }

        return isPermissionGranted;
    }

    /**
     * Grid adapter for appImagePicker: tiles show the small drawable (drawablePeqId), while a tap
     * renders the full one (drawableId).
     */
    public final class ImagesAdapter extends BaseAdapter {

        List<ImageModel> mImages = new ArrayList<ImageModel>();
        private final LayoutInflater mInflater;

        ImagesAdapter(List<ImageModel> images, Context context) {
            mInflater = LayoutInflater.from(context);
            mImages = images;
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public ImageModel getItem(int i) {
            return mImages.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The thumbnail drawable id doubles as the item id.
            return mImages.get(i).drawablePeqId;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = view;
            ImageView picture;

            // A view is inflated only when no recycled one is offered, and its ImageView is cached
            // in a tag keyed by R.id.iv_image, so findViewById runs once per inflated view.
            if(v == null) {
                v = mInflater.inflate(R.layout.item_images, viewGroup, false);
                v.setTag(R.id.iv_image, v.findViewById(R.id.iv_image));
            }

            picture = (ImageView)v.getTag(R.id.iv_image);
            ImageModel image = getItem(i);
            picture.setImageResource(image.drawablePeqId);

            return v;
        }
    }

    /**
     * Adapter for the font dialog; each row previews its name in its own typeface, and a row's
     * text click applies the font.
     */
    public class FontPickerAdapter extends RecyclerView.Adapter<FontPickerAdapter.MyViewHolder>{

        private LayoutInflater mLayoutInflater;
        private Context mContext;
        private List<String> listaNomes, listaCaminhos;
        private RecyclerViewOnClickListenerHack mRecyclerViewOnClickListenerHack;

        private float scale;
        private int width;
        private int height;

        FontPickerAdapter(Context c, List<String> lNomes, List<String> lCaminhos){
            mContext = c;
            listaNomes = lNomes;
            listaCaminhos = lCaminhos;
            mLayoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Width is the screen width minus 14dp rounded, and height is a 16:9 fraction with
            // integer division. For example, at density 3 and 1080px: 14*3+0.5 gives 42, width
            // 1038, 1038/16 gives 64, and 64*9 gives 576.
            scale = mContext.getResources().getDisplayMetrics().density;
            width = mContext.getResources().getDisplayMetrics().widthPixels - (int) (14 * scale + 0.5f);
            height = ( width / 16 ) * 9;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = mLayoutInflater.inflate(R.layout.item_dialog, viewGroup, false);

            MyViewHolder mvh = new MyViewHolder(v);
            return mvh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
            // The typeface is loaded from the file on each bind, so each row displays its name in
            // its own font.
            Typeface tface = Typeface.createFromFile(listaCaminhos.get(position));

            myViewHolder.tvFrase.setTypeface(tface);
            myViewHolder.tvFrase.setText(listaNomes.get(position));

            myViewHolder.tvFrase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the path at this position; the renderers load it with
                    // Typeface.createFromFile on the next draw.
                    fontSelected = listaCaminhos.get(position);

                    // Closes the dialog and clears materialDialog before redrawing, so onPause has
                    // nothing left to dismiss.
                    if((materialDialog != null) && materialDialog.isShowing()){
                        materialDialog.dismiss();
                    }

                    materialDialog = null;

                    reloadImage();

                    if (!exibidoIntersticial){
                        displayInterstitial();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return listaNomes.size();
        }

        /**
         * The whole-row click forwards to mRecyclerViewOnClickListenerHack only when one is set;
         * the TextView's own listener from onBindViewHolder applies the font.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            TextView tvFrase;

            MyViewHolder(View itemView) {
                super(itemView);

                tvFrase = (TextView) itemView.findViewById(R.id.tvObs);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if( mRecyclerViewOnClickListenerHack != null ){
                    // getPosition supplies the holder's adapter position for the listener.
                    mRecyclerViewOnClickListenerHack.onClickListener(v, getPosition());
                }
            }
        }
    }

    /**
     * Request code 1 is the one sent by checkPermissionGranted; the result either resumes the
     * action named in abrirMetodo or, on a denial, may point the user to the app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                Map<String, Integer> perms = new HashMap<>();

                // Prefilled as granted, so a result without an entry for this permission counts as
                // granted.
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                boolean permissionGranted = true;

                // An empty result array, which comes from an interrupted request, does nothing.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                    }

                    if (!permissionGranted) {
                        // Permission permanently denied: point the user to the app settings
                        if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            // A denial while sharing gets no settings prompt, because only the
                            // picker and download actions have a message.
                            if (abrirMetodo.compareTo("userImagePicker") == 0){
                                showMessageOKCancel("Nós precisamos de permissões para obter imagens de sua galeria / câmera.",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", EditorImagemActivity.this.getPackageName(), null);
                                                intent.setData(uri);
                                                // The settings screen returns with request code 1,
                                                // which lands in the non-crop branch of
                                                // onActivityResult.
                                                EditorImagemActivity.this.startActivityForResult(intent, 1);
                                            }
                                        });
                            } else {
                                if (abrirMetodo.compareTo("downloadImage") == 0){
                                    showMessageOKCancel("Nós precisamos de permissões para salvar imagens na sua galeria.",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    Uri uri = Uri.fromParts("package", EditorImagemActivity.this.getPackageName(), null);
                                                    intent.setData(uri);
                                                    EditorImagemActivity.this.startActivityForResult(intent, 1);
                                                }
                                            });
                                }
                            }
                        }
                    } else {
                        // Once granted, the pending action runs as if the original tap had passed
                        // the check.
                        if (abrirMetodo.compareTo("userImagePicker") == 0){
                            userImagePicker();
                        } else {
                            if (abrirMetodo.compareTo("shareImage") == 0){
                                shareImage();
                            } else {
                                if (abrirMetodo.compareTo("downloadImage") == 0){
                                    salvarImagem();
                                }
                            }
                        }
                    }
                }

                break;
            }
        }
    }

    /**
     * Reached only after checkPermissionGranted has passed or the permission callback grants it;
     * it saves whatever imagemBitmap currently holds.
     */
    public void salvarImagem(){
        DownloadController.saveImageToExternalStorage(imagemBitmap, this);
    }
}
