/*
 * Holds the editor state and renders the final image. imageSettings collects the text and style,
 * and currentBitmap is an optional base photo. scheduleRender debounces edits on the main handler,
 * so a burst of changes leads to one render 250 ms after the last change. renderImage draws with
 * ImageRenderer. It posts the result only if the ViewModel is not cleared and its generation is
 * still current; otherwise it recycles the result. Two decode paths, a full ImageDecoder one and a
 * sampled BitmapFactory one, return null on OOM, and applyExifRotation turns a decoded photo
 * upright.
 */
package elementare.frasesamor.presentation.editor;

import android.app.Application;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import elementare.frasesamor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppUtils;
import unnamed.DelayedTask;
import unnamed.HeaderDecodedListener;
import unnamed.ImageRenderer;
import unnamed.ImageSettings;

/**
 * ViewModel para o Editor de Imagem.
 * Usa renderização com debounce.
 */
public class EditorImagemViewModel extends AndroidViewModel {

    private static final String TAG = "EditorImagemViewModel";

    public final MutableLiveData<Bitmap> renderedBitmap = new MutableLiveData<>();
    /**
     * Values are posted with postValue, so renderImage can update them from a background thread.
     */
    public final MutableLiveData<Boolean> isRendering = new MutableLiveData<>(false);
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    // Imagem base usada na renderização
    public volatile Bitmap currentBitmap = null;

    // Thread única para rendering em background
    public final ExecutorService renderExecutor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ImageSettings imageSettings;

    // Contadores de geração para descartar resultados obsoletos
    public final AtomicInteger renderGeneration = new AtomicInteger(0);
    /**
     * volatile makes a cancel set on the main thread visible to a render already running on the
     * executor thread.
     */
    public volatile boolean cancelled = false;

    /**
     * Only the most recent debounce task is kept here, so scheduleRender and onCleared can remove
     * it from the handler.
     */
    public DelayedTask renderRunnable;

    public EditorImagemViewModel(Application application) {
        super(application);
        // Defaults: background fundo_1, white 32-size text with a black shadow of radius 2,
        // position 0 and brightness 0. A null fontPath makes renderImage fall back to
        // fonts/fonte1.ttf.
        ImageSettings settings = new ImageSettings();
        settings.backgroundRes = R.drawable.fundo_1;
        settings.text = "";
        settings.textSize = 32;
        settings.textColor = Color.WHITE;
        settings.shadowColor = Color.BLACK;
        settings.shadowRadius = 2.0F;
        settings.fontPath = null;
        settings.textPosition = 0;
        settings.brightness = 0;
        imageSettings = settings;
    }

    @Override
    public final void onCleared() {

        // cancelled is set first, so a render finishing after this point recycles its result
        // instead of posting it.
        cancelled = true;
        if (renderRunnable != null) {
            mainHandler.removeCallbacks(renderRunnable);
        }
        // shutdownNow interrupts the running task and discards queued ones, such as a pending
        // share.
        renderExecutor.shutdownNow();

        Bitmap toRecycle = currentBitmap;
        // The field is cleared before recycling, so later reads get null rather than a recycled
        // bitmap.
        currentBitmap = null;
        if (toRecycle != null && !toRecycle.isRecycled()) {
            toRecycle.recycle();
        }

        // The last posted bitmap is recycled as well, since the ViewModel produced it.
        Bitmap rendered = renderedBitmap.getValue();
        if (rendered != null && !rendered.isRecycled()) {
            rendered.recycle();
        }
    }

    // ── Seleção de foto ───────────────────────────────────────────────

    /**
     * Decodifica a URI usando ImageDecoder.
     * Retorna null se ocorrer OOM.
     */
    public final Bitmap decodeWithImageDecoder(Uri uri) throws IOException {
        // ImageDecoder exists only from API 28, so this path is limited to those versions; an
        // IOException from the source reaches the caller.
        ImageDecoder.Source source =
                ImageDecoder.createSource(
                        getApplication().getContentResolver(), uri);
        try {
            return ImageDecoder.decodeBitmap(source, new HeaderDecodedListener());
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        }
    }

    /**
     * Decodifica a URI com BitmapFactory, reduzida por inSampleSize.
     * Retorna null se ocorrer OOM.
     */
    public final Bitmap decodeSampledBitmap(Uri uri) throws IOException {
        ContentResolver resolver = getApplication().getContentResolver();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels. That gives
        // the sample size before the real decode.
        opts.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, opts);
        }
        opts.inSampleSize = AppUtils.calculateSampleSize(opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A second stream is opened because the bounds pass already consumed the first one.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        }
    }

    /**
     * Aplica rotação EXIF ao bitmap decodificado.
     * Retorna um bitmap rotacionado ou o original se não houver rotação.
     */
    public final Bitmap applyExifRotation(Bitmap bitmap, Uri uri) {
        try (InputStream exifIn = getApplication().getContentResolver().openInputStream(uri)) {
            // A null stream leaves the bitmap untouched rather than failing.
            if (exifIn == null) return bitmap;

            ExifInterface exif = new ExifInterface(exifIn);
            // A missing or non-numeric orientation tag is treated as normal, which returns the
            // input unchanged.
            String orientationEntry = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            int orientation;
            if (orientationEntry != null) {
                try {
                    orientation = Integer.parseInt(orientationEntry);
                } catch (NumberFormatException e) {
                    orientation = ExifInterface.ORIENTATION_NORMAL;
                }
            } else {
                orientation = ExifInterface.ORIENTATION_NORMAL;
            }

            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180: matrix.postRotate(180.0F); break;
                case ExifInterface.ORIENTATION_ROTATE_90: matrix.postRotate(90.0F); break;
                case ExifInterface.ORIENTATION_ROTATE_270: matrix.postRotate(270.0F); break;
                // Only the three pure rotations are handled; flipped, transposed and normal
                // orientations return the same bitmap without a copy.
                default: return bitmap;
            }

            Bitmap rotated;
            try {
                rotated = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError oom) {
                System.gc();
                return bitmap;
            }
            // Libera o bitmap original imediatamente.
            bitmap.recycle();
            // After a successful rotation the input bitmap has been recycled, so callers must use
            // only the returned one.
            return rotated;
        } catch (Exception e) {
            return bitmap;
        }
    }

    // ── Renderização com debounce ─────────────────────────────────────

    public final void scheduleRender() {
        // Edits at 0, 100 and 200 ms each cancel the previous task, so only the one posted at 200
        // ms survives and runs at 450 ms.
        if (renderRunnable != null) {
            mainHandler.removeCallbacks(renderRunnable);
        }
        renderRunnable = new DelayedTask(this, 11);
        mainHandler.postDelayed(renderRunnable, 250L);
    }

    public final void renderImage(int gen) {
        try {
            // Checking before loading the typeface skips all work for a generation that is already
            // stale.
            if (cancelled || renderGeneration.get() != gen) return;
            String fontPath = imageSettings.fontPath != null ? imageSettings.fontPath : "fonts/fonte1.ttf";
            Typeface typeface = AppUtils.loadTypeface(getApplication(), fontPath);

            Bitmap result = ImageRenderer.render(
                    imageSettings, getApplication().getResources(), currentBitmap, typeface);

            // The check is repeated because renderGeneration may move past gen while ImageRenderer
            // runs. A stale bitmap is recycled at once instead of reaching the observer.
            if (!cancelled && renderGeneration.get() == gen) {
                renderedBitmap.postValue(result);
            } else {
                result.recycle();
            }
        } catch (OutOfMemoryError oom) {
            System.gc();
            Log.e(TAG, "OOM ao renderizar", oom);
            errorMessage.postValue("Memória insuficiente para gerar imagem.");
        } catch (Exception e) {
            Log.e(TAG, "Erro ao renderizar: " + e.getMessage());
            errorMessage.postValue("Erro ao gerar imagem.");
        } finally {
            // The finally block clears isRendering on every exit, including the early
            // stale-generation return.
            isRendering.postValue(false);
        }
    }
}
