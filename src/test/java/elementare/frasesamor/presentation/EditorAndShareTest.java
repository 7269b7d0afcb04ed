/*
 * Robolectric tests for the image editor and the share screen. They start EditorImagemActivity
 * with a phrase, let its debounced renders run, and compare the bitmaps shown in its image view.
 * Settings are changed through the editor's list dialogs. Photos arrive through simulated gallery,
 * camera and crop results, and the cropped JPEG's EXIF rotation is applied to the bitmap. A
 * generation counter in the view model lets a render requested for an old generation be dropped.
 * Sharing writes share_tmp.jpg to the cache and hands its URI to ShareActivity, which enables its
 * buttons only once the image loads. Leaving the editor deletes its own cache files.
 */
package elementare.frasesamor.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.yalantis.ucrop.UCropActivity;

import elementare.frasesamor.R;
import elementare.frasesamor.presentation.editor.EditorImagemActivity;
import elementare.frasesamor.presentation.editor.EditorImagemViewModel;
import elementare.frasesamor.presentation.share.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorAndShareTest {

    /**
     * The application context, whose cache directory both the editor and these tests write into.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Besides the reset, a FileProvider is created for the "elementare.frasesamor.fileprovider"
     * authority, so content URIs under it can be opened by the share screen in these tests.
     */
    @Before
    public void newProcess() throws Exception {
        TestProcess.reset();
        // The platform installs the manifest's FileProvider with the app.
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("elementare.frasesamor.fileprovider", PackageManager.GET_META_DATA));
    }

    /**
     * setup runs create, start and resume. The controller is returned so a test can later drive
     * pause, stop and destroy itself.
     */
    private static ActivityController<EditorImagemActivity> editor(String frase) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorImagemActivity.class).putExtra("frase", frase);
        return Robolectric.buildActivity(EditorImagemActivity.class, intent).setup();
    }

    /**
     * Returns null while the image view has no drawable, which is the state before the first
     * render.
     */
    private static Bitmap shown(EditorImagemActivity activity) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.image_view)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /** Lets the debounce run out, then waits for a render newer than the given one. */
    private static Bitmap rendered(EditorImagemActivity activity, Bitmap before) {
        // Moving the main looper clock ahead by 250 ms fires the delayed render request. The
        // drawing then finishes asynchronously, hence the wait that follows.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        TestProcess.until(() -> shown(activity) != null && shown(activity) != before);
        return shown(activity);
    }

    /**
     * Samples every other row and column, a quarter of the pixels. A count above 100 therefore
     * stands for roughly 400 matching pixels in the full bitmap.
     */
    private static int count(Bitmap bitmap, int color) {
        int found = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (bitmap.getPixel(x, y) == color) found++;
            }
        }
        return found;
    }

    /**
     * Nothing is shown until the first debounced render. After it, a near-corner pixel matches the
     * fundo_1 drawable and enough white pixels exist for the drawn phrase.
     */
    @Test
    public void firstRenderDrawsThePhraseOnTheDefaultBackground() {
        EditorImagemActivity activity = editor("Te amo").get();
        assertNull(shown(activity));
        Bitmap image = rendered(activity, null);
        // A near-corner pixel of the decoded fundo_1 resource is compared with a near-corner pixel
        // of the render, which shows that the default background is fundo_1.
        int fundo = BitmapFactory.decodeResource(context.getResources(), R.drawable.fundo_1).getPixel(1, 1);
        assertEquals(fundo, image.getPixel(5, 5));
        assertTrue(count(image, Color.WHITE) > 100);
    }

    /**
     * Clicks a settings panel, then clicks the given row of the list dialog it opens. The main
     * looper is then drained so the choice is applied before the next render is awaited.
     */
    private static void pick(EditorImagemActivity activity, int panel, int item) {
        activity.findViewById(panel).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Six settings are changed in turn, and each change must give a bitmap different from the one
     * before it.
     */
    @Test
    public void eachSettingChangesTheRenderedImage() {
        EditorImagemActivity activity = editor("Te amo").get();
        Bitmap image = rendered(activity, null);
        // Pairs of a panel view id and the row index to pick in that panel's dialog.
        int[][] choices = {{R.id.rl_tamanho, 0}, {R.id.rl_posicao, 0}, {R.id.rl_fonte, 0}, {R.id.rl_cor_texto, 3},
                {R.id.rl_brilho_imagem, 2}, {R.id.rl_cor_fundo, 5}};
        for (int[] choice : choices) {
            pick(activity, choice[0], choice[1]);
            Bitmap next = rendered(activity, image);
            assertFalse(next.sameAs(image));
            image = next;
        }
        // Blue, brightened by 60.
        assertEquals(Color.rgb(0x55, 0xB2, 0xFF), image.getPixel(5, 5));

        // The first EditText in the edit dialog gets new text, and the positive button confirms
        // it. The render then changes and imageSettings.text holds the new phrase.
        activity.findViewById(R.id.rl_editar_texto).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        TestProcess.first(edit.getWindow().getDecorView(), EditText.class).setText("Outro texto bem maior");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(rendered(activity, image).sameAs(image));
        assertEquals("Outro texto bem maior", activity.viewModel.imageSettings.text);
    }

    /**
     * Writes a 200 by 100 JPEG, red on its left half and blue on its right, to cropped_1.jpg in
     * the cache. It then sets the EXIF orientation tag and returns a file URI, as a crop result
     * would give.
     */
    private static Uri photo(Context context, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int y = 0; y < 100; y++) for (int x = 100; x < 200; x++) bitmap.setPixel(x, y, Color.BLUE);
        File file = new File(context.getCacheDir(), "cropped_1.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The orientation is added after compress, because Bitmap.compress writes no EXIF
        // orientation; saveAttributes rewrites the file in place.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    @Test
    public void galleryAndCameraImagesAreCroppedAndTheExifRotationApplied() throws Exception {
        EditorImagemActivity activity = editor("Te amo").get();
        Bitmap first = rendered(activity, null);
        // A fake gallery app is registered for ACTION_PICK on the external images URI, so the
        // chooser has a target whose package can be checked.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        activity.findViewById(R.id.rl_galeria).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.example.gallery", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getComponent().getPackageName());
        // Returning a picked content URI makes the editor start the crop with that URI as its
        // input.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gallery/1")));
        Intent galleryCrop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.parse("content://com.example.gallery/1"), galleryCrop.getParcelableExtra("com.yalantis.ucrop.InputUri"));

        // The capture intent targets pendingImageUri. A RESULT_OK with null data still starts
        // UCropActivity on that same URI, because the photo is expected at the output set
        // beforehand.
        activity.findViewById(R.id.rl_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(activity.pendingImageUri, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(activity.pendingImageUri, crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));

        // The crop result carries, as its output URI, a JPEG tagged ROTATE_90.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", photo(activity, ExifInterface.ORIENTATION_ROTATE_90)));
        Bitmap image = rendered(activity, first);
        // The 200 by 100 photo comes back 100 wide and 200 tall, so currentBitmap holds the
        // rotated bitmap and not the raw decode.
        Bitmap rotated = activity.viewModel.currentBitmap;
        assertEquals(100, rotated.getWidth());
        assertEquals(200, rotated.getHeight());
        // Turned a quarter clockwise: the red left half is now on top, the blue right half below.
        assertTrue(Color.red(rotated.getPixel(50, 20)) > 200);
        assertTrue(Color.blue(rotated.getPixel(50, 180)) > 200);
        // The rendered image keeps that order: a pixel near the top centre is red and one near the
        // bottom is blue.
        assertTrue(Color.red(image.getPixel(540, 5)) > 200);
        assertTrue(Color.blue(image.getPixel(540, 1075)) > 200);
    }

    @Test
    public void aStaleRenderIsDropped() {
        EditorImagemActivity activity = editor("Te amo").get();
        EditorImagemViewModel model = activity.viewModel;
        // Lets the first delayed render request fire before the generation counter is read.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        // Reading the generation and then incrementing it makes current stale. A render asked for
        // with it must leave renderedBitmap null even after the looper drains.
        int current = model.renderGeneration.get();
        model.renderGeneration.incrementAndGet();
        model.renderedBitmap.setValue(null);
        model.renderImage(current);
        ShadowLooper.idleMainLooper();
        assertNull(model.renderedBitmap.getValue());
        // A render for the latest generation, current + 1, does publish a bitmap.
        model.renderImage(current + 1);
        TestProcess.until(() -> model.renderedBitmap.getValue() != null);
    }

    /**
     * Sharing before any render shows an "image not available" toast. After a render,
     * ShareActivity is started and share_tmp.jpg exists in the cache.
     */
    @Test
    public void shareOpensTheShareScreenWhichSharesTheImage() {
        EditorImagemActivity activity = editor("Te amo").get();
        // At this point the debounce has not run, so the editor has no bitmap to share.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        TestProcess.until(() -> "Imagem não disponível.".equals(ShadowToast.getTextOfLatestToast()));

        rendered(activity, null);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        TestProcess.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(new File(context.getCacheDir(), "share_tmp.jpg").exists());

        // ShareActivity is built from the exact intent the editor sent, so it reads the "imageUri"
        // string extra written there.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        // Both buttons start disabled until the image has loaded. Share is awaited, and save is
        // then expected to be enabled too.
        TestProcess.until(() -> share.shareButton.isEnabled());
        assertTrue(share.saveButton.isEnabled());
        share.shareButton.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The chooser wraps an ACTION_SEND whose EXTRA_STREAM equals the URI parsed from the
        // "imageUri" extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(open.getStringExtra("imageUri")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        share.saveButton.performClick();
        assertEquals("Imagem salva com sucesso!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A URI that points to a cache file that does not exist leaves both buttons disabled.
     */
    @Test
    public void anUnreadableImageKeepsTheShareButtonsOff() throws Exception {
        Intent intent = new Intent(context, ShareActivity.class).putExtra("imageUri", "content://elementare.frasesamor.fileprovider/cache/nada.jpg");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // The decode runs in the background and answers on the main thread.
        Thread.sleep(300);
        // The 300 ms sleep gives the background load time to fail before its answer on the main
        // looper is drained.
        ShadowLooper.idleMainLooper();
        assertFalse(share.shareButton.isEnabled());
        assertFalse(share.saveButton.isEnabled());
    }

    @Test
    public void leavingTheEditorDeletesItsCacheFiles() throws Exception {
        ActivityController<EditorImagemActivity> controller = editor("Te amo");
        File cache = context.getCacheDir();
        // Three names of the kinds the editor writes to the cache, plus outro.txt as an unrelated
        // file that must survive.
        String[] names = {"camera_1.jpg", "cropped_2.jpg", "share_tmp.jpg", "outro.txt"};
        for (String name : names) assertTrue(new File(cache, name).createNewFile());
        // Driving the lifecycle through to destroy triggers the cleanup. The unrelated file
        // remains, so the cache is not emptied wholesale.
        controller.pause().stop().destroy();
        assertFalse(new File(cache, "camera_1.jpg").exists());
        assertFalse(new File(cache, "cropped_2.jpg").exists());
        assertFalse(new File(cache, "share_tmp.jpg").exists());
        assertTrue(new File(cache, "outro.txt").exists());
        assertNotEquals(0, cache.list().length);
    }
}
