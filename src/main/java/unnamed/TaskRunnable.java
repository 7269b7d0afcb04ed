/*
 * Performs one of several tasks chosen by kind, casting target and argument to the types that kind
 * expects. Kinds 7 and 8 toggle a phrase in the stored "favoritos" list, 6 loads an image into the
 * editor, 1 starts MobileAds, 5 writes the rendered bitmap to a cache JPEG, and 13 decodes an
 * image for sharing. Kinds 5 and 13 continue on the UI thread through new TaskRunnables: 3 shows a
 * toast, 4 opens ShareActivity, and 14 or any unlisted kind hands a bitmap to ShareActivity.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.MobileAds;

import elementare.frasesamor.R;
import elementare.frasesamor.preferences.FavoritosPreferences;
import elementare.frasesamor.presentation.dia.FraseDiaViewModel;
import elementare.frasesamor.presentation.editor.EditorImagemActivity;
import elementare.frasesamor.presentation.editor.EditorImagemViewModel;
import elementare.frasesamor.presentation.frases.FrasesViewModel;
import elementare.frasesamor.presentation.share.ShareActivity;
import elementare.frasesamor.presentation.splash.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Runnable universal que despacha por {@code kind} e combina o receptor
 * ({@code this.target}) com um segundo parâmetro ({@code this.argument}).
 */
public final class TaskRunnable implements Runnable {

    public final Object target;
    public final Object argument;
    public final int kind;

    /**
     * @param kind     discriminador de tipo de operação
     * @param target   receptor (o objecto alvo)
     * @param argument argumento adicional
     */
    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 8:  // fav(String) – FavoriteToggle
            {
                FrasesViewModel vm = (FrasesViewModel) target;
                String text = (String) argument;
                FavoritosPreferences repo = new FavoritosPreferences(vm.getApplication());
                // Both lists follow membership in seenItems, not in the stored list. If text is in
                // seenItems, it is removed from both; otherwise it is appended to both. Holding
                // the seenItems lock keeps two kind-8 toggles from interleaving between reading
                // and writing the preference.
                synchronized (vm.seenItems) {
                    ArrayList<String> currentFavs = repo.getStringArrayPref("favoritos");
                    boolean wasFav = vm.seenItems.contains(text);
                    if (wasFav) vm.seenItems.remove(text);
                    else        vm.seenItems.add(text);

                    if (wasFav) {
                        currentFavs.remove(text);
                    } else {
                        currentFavs.add(text);
                    }
                    repo.setStringArrayPref("favoritos", currentFavs);
                }
                break;
            }

            case 7:  // fav(String) – ToggleInList
            {
                FraseDiaViewModel self = (FraseDiaViewModel) target;
                String phrase = (String) argument;
                try {
                    FavoritosPreferences repository = new FavoritosPreferences(self.getApplication());
                    ArrayList<String> saved = repository.getStringArrayPref("favoritos");
                    // Here membership is read from the stored list itself. The new state (!wasFav)
                    // is posted with postValue so observers receive it from this thread; on an
                    // exception isFavorite is left unchanged.
                    boolean wasFav = saved.contains(phrase);
                    if (wasFav) saved.remove(phrase);
                    else saved.add(phrase);
                    repository.setStringArrayPref("favoritos", saved);
                    self.isFavorite.postValue(!wasFav);
                } catch (Exception e) {
                    Log.w("FraseDiaViewModel", "Erro inesperado", e);
                }
                break;
            }

            case 6:  // load(Uri)
            {
                EditorImagemViewModel edit = (EditorImagemViewModel) target;
                Uri uri = (Uri) argument;

                // A cancelled editor leaves the current bitmap and settings untouched.
                if (edit.cancelled) break;

                try {
                    Bitmap bitmap;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // The image decoder turns the image by its EXIF orientation itself.
                        bitmap = edit.decodeWithImageDecoder(uri);
                    } else {
                        // Before API 28, the bitmap is decoded sampled and then rotated by its
                        // EXIF data in a separate step.
                        bitmap = edit.decodeSampledBitmap(uri);
                        if (bitmap != null) bitmap = edit.applyExifRotation(bitmap, uri);
                    }

                    if (bitmap != null) {
                        Bitmap old = edit.currentBitmap;
                        edit.currentBitmap = bitmap;
                        // The old bitmap is recycled only after the swap, and only if it is a
                        // different, live object, so the new bitmap is never recycled.
                        if (old != null && old != bitmap && !old.isRecycled()) old.recycle();

                        // Resetar rotação e offset após crop
                        ImageSettings s = edit.imageSettings;
                        s.rotation = 0;
                        s.offset = 0;

                        // Incrementing renderGeneration gives this render a new number (for
                        // example 4 after 3), which renderImage receives.
                        int generation = edit.renderGeneration.incrementAndGet();
                        edit.renderImage(generation);
                    } else {
                        // A null decode reports an error and clears isRendering instead of
                        // rendering.
                        edit.errorMessage.postValue("Não foi possível carregar a imagem.");
                        edit.isRendering.postValue(Boolean.FALSE);
                    }
                } catch (OutOfMemoryError e) {
                    // OutOfMemoryError is caught on its own to request a GC and post a memory
                    // message; both catch paths also clear isRendering.
                    System.gc();
                    Log.e("EditorImagemViewModel", "OOM ao processar imagem cortada", e);
                    edit.errorMessage.postValue("Memória insuficiente para processar imagem.");
                    edit.isRendering.postValue(Boolean.FALSE);
                } catch (Exception e) {
                    Log.e("EditorImagemViewModel", "Erro ao processar imagem cortada: " + e.getMessage());
                    edit.errorMessage.postValue("Erro ao processar imagem.");
                    edit.isRendering.postValue(Boolean.FALSE);
                }
                break;
            }

            case 1:  // initAds
            {
                InterstitialAdManager self = (InterstitialAdManager) target;
                MyApplication app = (MyApplication) argument;
                // MobileAds reports completion to an InitCallback built with this manager.
                MobileAds.initialize(app, new InitCallback(self));
                break;
            }
            case 3: // showToast
            {
                HelperHolder self = (HelperHolder) target;
                String msg = (String) argument;
                EditorImagemActivity act = (EditorImagemActivity) self.owner;
                // The toast is skipped once the activity is finishing or destroyed.
                if (!act.isDestroyed() && !act.isFinishing()) {
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 4: // onShareReady
            {
                HelperHolder self = (HelperHolder) target;
                Uri uri = (Uri) argument;
                EditorImagemActivity act = (EditorImagemActivity) self.owner;
                if (!act.isDestroyed() && !act.isFinishing()) {
                    try {
                        Intent intent = new Intent(act, ShareActivity.class);
                        // The URI is passed to ShareActivity as the string extra "imageUri"; a
                        // failure to start the activity is dropped without notice.
                        intent.putExtra("imageUri", uri.toString());
                        act.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                break;
            }
            case 5: // saveForShare
            {
                EditorImagemViewModel self = (EditorImagemViewModel) target;
                HelperHolder holder = (HelperHolder) argument;
                // A cancelled editor and a null or recycled rendered bitmap both end in the same
                // kind 3 toast, posted to the activity's UI thread.
                if (self.cancelled) {
                    ((EditorImagemActivity) holder.owner).runOnUiThread(new TaskRunnable(3, holder, "Imagem não disponível."));
                    break;
                }
                Bitmap bitmap = self.renderedBitmap.getValue();
                if (bitmap == null || bitmap.isRecycled()) {
                    ((EditorImagemActivity) holder.owner).runOnUiThread(new TaskRunnable(3, holder, "Imagem não disponível."));
                    break;
                }
                try {
                    File cacheDir = self.getApplication().getCacheDir();
                    // Each share overwrites the same cache file, share_tmp.jpg, written as JPEG at
                    // quality 95.
                    File file = new File(cacheDir, "share_tmp.jpg");
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                    }
                    // FileProvider builds a content URI using the authority from string resource
                    // id_app_provider. Success continues as kind 4 on the UI thread; any exception
                    // is logged and shown as a kind 3 toast.
                    Uri uri = FileProvider.getUriForFile(self.getApplication(), self.getApplication().getString(R.string.id_app_provider), file);
                    ((EditorImagemActivity) holder.owner).runOnUiThread(new TaskRunnable(4, holder, uri));
                } catch (Exception e) {
                    Log.e("EditorImagemViewModel", "Erro ao gerar Uri: " + e.getMessage());
                    ((EditorImagemActivity) holder.owner).runOnUiThread(new TaskRunnable(3, holder, "Erro ao preparar imagem para compartilhamento."));
                }
                break;
            }
            case 13: { // loadImage(String uriString)
                ShareActivity self = (ShareActivity) target;
                String uriString = (String) argument;
                Bitmap decoded = null;
                try {
                    final Uri uri = Uri.parse(uriString);
                    // Decodes in two passes. The first reads only the bounds into
                    // outWidth/outHeight, and AppUtils.calculateSampleSize turns them into
                    // inSampleSize. The second decodes with that sample size in ARGB_8888. The
                    // stream is opened twice because the first decode consumes it.
                    final BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    try (InputStream input = self.getContentResolver().openInputStream(uri)) {
                        BitmapFactory.decodeStream(input, null, bounds);
                    }
                    bounds.inSampleSize = AppUtils.calculateSampleSize(bounds.outWidth, bounds.outHeight);
                    bounds.inJustDecodeBounds = false;
                    bounds.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap result;
                    try (InputStream input = self.getContentResolver().openInputStream(uri)) {
                        result = BitmapFactory.decodeStream(input, null, bounds);
                    }
                    decoded = result;
                } catch (OutOfMemoryError e) {
                    System.gc();
                } catch (Exception e) {
                }
                // After a caught exception or OutOfMemoryError, decoded stays null, but kind 14 is
                // still posted so the activity learns the outcome.
                self.runOnUiThread(new TaskRunnable(14, self, decoded));
                break;
            }

            default: { // onBitmapReady
                ShareActivity self = (ShareActivity) target;
                Bitmap result = (Bitmap) argument;
                // If the activity is finishing or destroyed, the bitmap is recycled because
                // nothing will hold it. Otherwise it is stored, and the buttons are enabled only
                // for a non-null bitmap.
                if (self.isDestroyed() || self.isFinishing()) {
                    if (result != null && !result.isRecycled()) result.recycle();
                } else {
                    self.bitmap = result;
                    self.setButtonsEnabled(self.bitmap != null);
                }
                break;
            }
        }
    }
}
