/*
 * Handles a choice made in one of the image editor's dialogs, with option selecting which dialog.
 * Option 0 either offers an image chooser when which is 0, or launches the camera for any other
 * which. For the camera, the target is a new cache file exposed through FileProvider. Options 1
 * and 2 and the default map the chosen item index through a fixed table to a scale factor, an
 * offset or a text size on the view model's image settings. Those three then schedule a render and
 * dismiss the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import elementare.frasesamor.R;
import elementare.frasesamor.presentation.editor.EditorImagemActivity;

import java.io.File;
import java.util.ArrayList;

public final class ImagePickerOptionListener implements DialogInterface.OnClickListener {
    public final EditorImagemActivity activity;
    public final int option;

    public ImagePickerOptionListener(EditorImagemActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (option) {
            case 0:
                if (which == 0) {
                    ArrayList<Intent> intents = new ArrayList<>();
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    IntentUtils.addMatchingIntents(activity, intents, pickIntent);
                    Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    contentIntent.setType("image/*");
                    contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    contentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    IntentUtils.addMatchingIntents(activity, intents, contentIntent);
                    Intent chooser = null;
                    if (!intents.isEmpty()) {
                        // The last collected intent becomes the chooser's main target and the rest
                        // go in as initial intents. If no intent was collected, no chooser is
                        // built and nothing is launched.
                        chooser = Intent.createChooser(intents.remove(intents.size() - 1), "Selecione a imagem:");
                        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));
                    }
                    if (chooser != null) {
                        activity.galleryLauncher.launch(chooser);
                        return;
                    }
                    return;
                }
                // The current time in the file name gives each capture its own file in the cache
                // directory. The provider authority comes from a string resource, so it must match
                // the provider declared for the app.
                Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.id_app_provider), new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg"));
                // The URI is stored on the activity before the camera launches, so it is already
                // set when the result comes back.
                activity.pendingImageUri = uri;
                activity.cameraLauncher.launch(uri);
                return;
            case 1:
                // which must be 0 to 2 here and in case 2, and 0 to 4 in the default case; anything
                // larger throws ArrayIndexOutOfBoundsException.
                activity.viewModel.imageSettings.scaleFactor = new float[]{10.0f, 2.0f, 1.2f}[which];
                activity.viewModel.scheduleRender();
                dialogInterface.dismiss();
                return;
            case 2:
                // For example, item 0 gives an offset of 75 and item 2 gives -75.
                activity.viewModel.imageSettings.offset = new int[]{75, 0, -75}[which];
                activity.viewModel.scheduleRender();
                dialogInterface.dismiss();
                return;
            default:
                // For example, item 0 gives 32 + 24 = 56, item 2 gives 32 and item 4 gives 32 - 14
                // = 18.
                activity.viewModel.imageSettings.textSize = 32 + new int[]{24, 12, 0, -7, -14}[which];
                activity.viewModel.scheduleRender();
                dialogInterface.dismiss();
                return;
        }
    }
}
