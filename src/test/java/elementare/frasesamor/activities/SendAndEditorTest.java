/*
 * Robolectric tests for the send screen and the image editor. The send screen is checked for its
 * share, copy and edit-image actions. The editor is started by editor() with a transparent 800 by
 * 760 PNG and a phrase, driven through its bottom toolbar and the dialogs each tool opens, and
 * checked by sampling pixels of the bitmap in its image view. The font, photo, share and save
 * tests set up files, grant or deny permissions and feed the results of other screens in by hand.
 */
package elementare.frasesamor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soundcloud.android.crop.Crop;

import elementare.frasesamor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendAndEditorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the send screen fully set up, with the phrase as its "frase" extra.
     */
    private EnvioFraseActivity envio(String frase) {
        Intent intent = new Intent(context, EnvioFraseActivity.class).putExtra("frase", frase);
        return Robolectric.buildActivity(EnvioFraseActivity.class, intent).setup().get();
    }

    @Test
    public void sendScreenSharesCopiesAndDrawsTheEditedPhrase() {
        EnvioFraseActivity activity = envio("Oi");
        EditText et = (EditText) activity.findViewById(R.id.etFrase);
        // The screen appends a space to the phrase it receives; the new text replaces it for every
        // later check.
        assertEquals("Oi ", et.getText().toString());
        et.setText("Oi amor");

        // Share starts a chooser for a result, and the wrapped intent must carry the edited text.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("Oi amor", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.actionbar_copiar));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Oi amor", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Edit image passes the text and an encoded image of the card; the card is 800 pixels
        // wide, and its top-right area must match the sample of fundo_1.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit_imagem));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorImagemActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Oi amor", editor.getStringExtra("frase"));
        Bitmap image = BitmapFactory.decodeByteArray(editor.getByteArrayExtra("imagem"), 0, editor.getByteArrayExtra("imagem").length);
        assertEquals(800, image.getWidth());
        assertEquals(background(R.drawable.fundo_1), image.getPixel(790, 10));
    }

    /**
     * Samples pixel (1, 1) of the drawable decoded at its resource size, so tests compare one
     * colour point rather than whole images.
     */
    private int background(int id) {
        return BitmapFactory.decodeResource(context.getResources(), id).getPixel(1, 1);
    }

    /**
     * Each call clears the provider cache, then starts the editor on a new ARGB_8888 bitmap, which
     * is all transparent zeros, so its corner reads 0 until something is drawn there.
     */
    private EditorImagemActivity editor() throws Exception {
        // FileProvider keeps its roots in a static cache, which outlives each test's data folder.
        Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Bitmap start = Bitmap.createBitmap(800, 760, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        start.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent(context, EditorImagemActivity.class)
                .putExtra("frase", "Te amo").putExtra("imagem", png.toByteArray());
        return Robolectric.buildActivity(EditorImagemActivity.class, intent).setup().get();
    }

    /**
     * Callers fetch this again after each action and keep older bitmaps to compare against.
     */
    private static Bitmap shown(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image_view)).getDrawable()).getBitmap();
    }

    /**
     * Fires a bottom-toolbar item by its id, as a tap would.
     */
    private static void tool(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar_bot)).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * Clicks a row of the first list in the newest dialog, then runs the work posted to the main
     * looper, so the redraw is done before the caller samples pixels.
     */
    private static void pickListItem(int position) {
        RecyclerView items = OldScreensTest.list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0);
        OldScreensTest.row(items, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void editorRestylesThePhrase() throws Exception {
        EditorImagemActivity activity = editor();
        assertEquals(0, shown(activity).getPixel(1, 1));

        // Vertical position 2 must redraw onto fundo_1, so the corner now matches its sample.
        tool(activity, R.id.action_select_vertical_pos);
        pickListItem(2);
        Bitmap low = shown(activity);
        assertEquals(background(R.drawable.fundo_1), low.getPixel(1, 1));

        // A new text size must change the image compared with low, the bitmap from before.
        tool(activity, R.id.action_select_text_size);
        pickListItem(2);
        assertFalse(low.sameAs(shown(activity)));

        // Colour 0 confirmed with the positive button must paint the corner in the colour asserted
        // below.
        tool(activity, R.id.action_select_color);
        pickListItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0xFF005B81, shown(activity).getPixel(1, 1));

        // Picking grid item 1 and confirming must switch the background to fundo_2.
        tool(activity, R.id.action_select_image_app);
        AlertDialog grid = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView gridView = OldScreensTest.views(grid.getWindow().getDecorView(), GridView.class).get(0);
        gridView.performItemClick(gridView.getAdapter().getView(1, null, gridView), 1, 0);
        grid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(background(R.drawable.fundo_2), shown(activity).getPixel(1, 1));

        // Item 2 closed with the neutral button must not apply, so after another redraw the corner
        // still shows fundo_2.
        tool(activity, R.id.action_select_image_app);
        grid = (AlertDialog) ShadowDialog.getLatestDialog();
        gridView = OldScreensTest.views(grid.getWindow().getDecorView(), GridView.class).get(0);
        gridView.performItemClick(gridView.getAdapter().getView(2, null, gridView), 2, 0);
        grid.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        tool(activity, R.id.action_select_text_size);
        pickListItem(1);
        assertEquals(background(R.drawable.fundo_2), shown(activity).getPixel(1, 1));

        // With no font files present, the font tool shows this error toast.
        tool(activity, R.id.action_select_font);
        assertEquals("Não foi possível obter as fontes.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachFontRowAppliesTheFileOfItsName() throws Exception {
        // Font files go in the fonts folder under the system root directory; the finally block
        // deletes them so later tests, which expect no fonts, still get the toast.
        File fonts = new File(Environment.getRootDirectory(), "fonts");
        fonts.mkdirs();
        String[] files = {"Serifada.ttf", "Sansita.otf", "DancingScript-Bold.ttf", "Arvo-Bold.ttf"};
        try {
            // One bundled font is copied under four names, so only the file name decides which row
            // maps to which path.
            for (String file : files) Files.copy(Paths.get("src/main/assets/fonts/fonte1.ttf"), new File(fonts, file).toPath());
            EditorImagemActivity activity = editor();
            // fontSelected is private, so reflection reads the path the editor stored.
            Field selected = EditorImagemActivity.class.getDeclaredField("fontSelected");
            selected.setAccessible(true);
            for (String file : new String[] {"Arvo-Bold.ttf", "Serifada.ttf"}) {
                tool(activity, R.id.action_select_font);
                RecyclerView rows = OldScreensTest.list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0);
                for (int i = 0; i < files.length; i++) {
                    // Each row is a TextView with a file name minus its extension; the row whose
                    // name plus a dot starts the target name is clicked, so "Serifada" matches
                    // only "Serifada.ttf".
                    if (file.startsWith(((TextView) OldScreensTest.row(rows, i)).getText() + ".")) OldScreensTest.row(rows, i).performClick();
                }
                // The stored path must be that file's absolute path, checked for both targets in
                // turn.
                assertEquals(new File(fonts, file).getAbsolutePath(), selected.get(activity));
            }
        } finally {
            for (String file : files) new File(fonts, file).delete();
        }
    }

    @Test
    public void ownPhotoIsPickedCroppedAndDrawnOn() throws Exception {
        EditorImagemActivity activity = editor();
        // The permission is granted first, and the image tool is then expected to start a chooser
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tool(activity, R.id.action_select_image);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // A 50 by 50 solid green PNG in the cache is returned as the picked photo.
        File photo = new File(context.getCacheDir(), "photo.png");
        Bitmap green = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xFF00FF00);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering it as the chooser's result must lead to the crop screen once the looper has
        // run.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());

        // The crop screen's answer is built by hand, with its "output" extra pointing at the same
        // file, so the corner must come out green.
        Intent cropped = new Intent().putExtra("output", Uri.fromFile(photo));
        activity.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, cropped);
        assertEquals(0xFF00FF00, shown(activity).getPixel(1, 1));

        // Applying colour 0 twice over the photo must give identical bitmaps.
        Bitmap[] recoloured = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            tool(activity, R.id.action_select_color);
            pickListItem(0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            recoloured[i] = shown(activity);
        }
        assertTrue(recoloured[0].sameAs(recoloured[1]));
    }

    @Test
    public void editorSharesTheImageThroughTheFileProvider() throws Exception {
        EditorImagemActivity activity = editor();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // The next started intent is a chooser; its wrapped share intent must carry a content URI
        // from the app's file provider, and the JPEG must exist under images/ in the cache.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("elementare.frasesamor.fileprovider", uri.getAuthority());
        assertTrue(new File(context.getCacheDir(), "images/imagem.jpg").exists());
    }

    @Test
    public void savingAsksForStorageAndPointsToTheSettingsWhenDenied() throws Exception {
        EditorImagemActivity activity = editor();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Request code 1 is passed by hand, so it has to be the code the editor handles.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Nós precisamos de permissões para salvar imagens na sua galeria.",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // The prompt's positive button must open the app's details page in the system settings.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // A later grant with the same code must save at once and show the success toast.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Imagem salva com sucesso!", ShadowToast.getTextOfLatestToast());
    }
}
