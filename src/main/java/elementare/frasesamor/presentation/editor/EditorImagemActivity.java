/*
 * Hosts the image editor. On first creation it reads the "frase" extra into the ViewModel's
 * settings and schedules a render. Nine tool panels get click listeners, and three result
 * launchers handle camera, crop and gallery results. The activity observes the rendered bitmap and
 * error messages from EditorImagemViewModel. startCrop sends a chosen image to UCrop for a square
 * crop written to the cache directory. onDestroy deletes the cache files matched by
 * CacheFileFilter. Sharing runs on the ViewModel's single render thread.
 */
package elementare.frasesamor.presentation.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCropActivity;

import elementare.frasesamor.R;

import java.io.File;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CacheFileFilter;
import unnamed.DelayedTask;
import unnamed.EditorCallback;
import unnamed.EditorClickListener;
import unnamed.TaskRunnable;
import unnamed.HelperHolder;

public class EditorImagemActivity extends BaseActivity {

    /**
     * The ViewModel outlives rotation, so the settings and the last rendered bitmap are kept
     * across recreation.
     */
    public EditorImagemViewModel viewModel;
    public ImageView imageView;
    public ActivityResultLauncher cameraLauncher;
    public ActivityResultLauncher cropLauncher;
    public ActivityResultLauncher galleryLauncher;
    public Uri pendingImageUri;
    public FrameLayout bannerContainer;
    public AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        AppUtils.setupWindow(this);
        setContentView(R.layout.activity_criar_imagem);
        AppUtils.applyWindowInsets(findViewById(R.id.root_container));

        viewModel = new ViewModelProvider(this).get(EditorImagemViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle("Criar Imagem");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageView = findViewById(R.id.image_view);
        HorizontalScrollView editorPanel = findViewById(R.id.rl_editor);
        editorPanel.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        RelativeLayout rlGaleria      = findViewById(R.id.rl_galeria);
        RelativeLayout rlCamera       = findViewById(R.id.rl_camera);
        RelativeLayout rlCorFundo     = findViewById(R.id.rl_cor_fundo);
        RelativeLayout rlTamanho      = findViewById(R.id.rl_tamanho);
        RelativeLayout rlPosicao      = findViewById(R.id.rl_posicao);
        RelativeLayout rlFonte        = findViewById(R.id.rl_fonte);
        RelativeLayout rlEditarTexto  = findViewById(R.id.rl_editar_texto);
        RelativeLayout rlCorTexto     = findViewById(R.id.rl_cor_texto);
        RelativeLayout rlBrilhoImagem = findViewById(R.id.rl_brilho_imagem);

        // The number given to each listener selects the editor tool that the panel opens; each of
        // the nine panels has its own value.
        rlGaleria.setOnClickListener(new EditorClickListener(this, 6));
        rlCamera.setOnClickListener(new EditorClickListener(this, 7));
        rlCorFundo.setOnClickListener(new EditorClickListener(this, 8));
        rlTamanho.setOnClickListener(new EditorClickListener(this, 0));
        rlPosicao.setOnClickListener(new EditorClickListener(this, 1));
        rlFonte.setOnClickListener(new EditorClickListener(this, 2));
        rlEditarTexto.setOnClickListener(new EditorClickListener(this, 3));
        rlCorTexto.setOnClickListener(new EditorClickListener(this, 4));
        rlBrilhoImagem.setOnClickListener(new EditorClickListener(this, 5));

        // Result launchers must be registered during onCreate, before the activity starts. Crop
        // and gallery share the StartActivityForResult contract but have separate callbacks.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), new EditorCallback(this, 2));

        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditorCallback(this, 3));

        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditorCallback(this, 4));

        // Each new rendered bitmap reaches the image view through this observer; render errors
        // arrive through the one below.
        viewModel.renderedBitmap.observe(this, new EditorCallback(this, 5));

        viewModel.errorMessage.observe(this, new EditorCallback(this, 6));

        View rootView = findViewById(R.id.root_container);
        // The posted task runs on the main thread once the root view is attached.
        rootView.post(new DelayedTask(this, 10));

        // The bundle is null only on first creation, so after a rotation the text kept in the
        // ViewModel is not overwritten from the intent.
        if (savedInstanceState == null) {
            String fraseRecebida = getIntent().getStringExtra("frase");
            // A missing extra becomes an empty string, so the renderer never gets a null text.
            viewModel.imageSettings.text = fraseRecebida != null ? fraseRecebida : "";
            viewModel.scheduleRender();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor_imgs, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The up button closes the editor directly; no interstitial is shown here.
            finish();
        } else if (menuItem.getItemId() == R.id.action_share) {
            HelperHolder shareCallback = new HelperHolder(this);
            // The share task goes to the ViewModel's single-thread executor, so it never runs at
            // the same time as other work submitted there.
            viewModel.renderExecutor.execute(new TaskRunnable(5, viewModel, shareCallback));
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            this.bannerContainer = null;
        }
        try {
            // listFiles returns null when the directory cannot be read, which the null check
            // covers.
            File[] files = getCacheDir().listFiles(new CacheFileFilter());
            if (files != null) {
                for (File file : files) file.delete();
            }
        } catch (Exception e) {
            Log.e("EditorImagemActivity", "Erro ao limpar cache: " + e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    /**
     * Builds the UCrop options by hand in two bundles and merges them, then launches UCropActivity
     * through cropLauncher so the result reaches that launcher's callback.
     */
    public final void startCrop(Uri uri) {
        Bundle uCropBundle = new Bundle();
        uCropBundle.putString("com.yalantis.ucrop.UcropToolbarTitleText", "Cortar Imagem");
        uCropBundle.putIntArray("com.yalantis.ucrop.AllowedGestures", new int[]{UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL});
        uCropBundle.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
        // The crop is saved as JPEG at quality 95, and the decoded source inside the crop screen
        // is capped at 1500 px.
        uCropBundle.putInt("com.yalantis.ucrop.CompressionQuality", 95);
        uCropBundle.putFloat("com.yalantis.ucrop.MaxScaleMultiplier", 7.0f);
        uCropBundle.putInt("com.yalantis.ucrop.MaxBitmapSize", 1500);
        // A millisecond timestamp gives each crop a fresh file name, so repeated crops do not
        // overwrite one another; all of them land in the cache directory that onDestroy empties.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
        Intent uCropIntent = new Intent();
        Bundle finalOptionsBundle = new Bundle();
        finalOptionsBundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
        finalOptionsBundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
        finalOptionsBundle.putAll(uCropBundle);
        // An aspect ratio of 1:1 with a 500 by 500 limit gives a square result no larger than 500
        // px per side.
        finalOptionsBundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1f);
        finalOptionsBundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1f);
        finalOptionsBundle.putInt("com.yalantis.ucrop.MaxSizeX", 500);
        finalOptionsBundle.putInt("com.yalantis.ucrop.MaxSizeY", 500);
        uCropIntent.setClass(this, UCropActivity.class);
        uCropIntent.putExtras(finalOptionsBundle);
        // This grants UCropActivity read access to the input Uri, which may point to another app's
        // content.
        uCropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropLauncher.launch(uCropIntent);
    }

}
