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

/**
 * One class serves four dialogs: option selects the dialog and i is the tapped item.
 */
public final class ImagePickerOptionListener implements DialogInterface.OnClickListener {
    public final EditorImagemActivity activity;
    public final int option;

    public ImagePickerOptionListener(EditorImagemActivity editorImagemActivity, int i) {
        this.option = i;
        this.activity = editorImagemActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int option = this.option;
        EditorImagemActivity activity = this.activity;
        switch (option) {
            case 0:
                int startValue = EditorImagemActivity.START_VALUE;
                // Item 0 opens a chooser over gallery and document intents; any other item
                // captures a photo into a new cache file.
                if (i == 0) {
                    ArrayList arrayList = new ArrayList();
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION.
                    intent.addFlags(1);
                    IntentUtils.addMatchingIntents(activity, arrayList, intent);
                    Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
                    intent2.setType("image/*");
                    intent2.addCategory("android.intent.category.OPENABLE");
                    intent2.addFlags(1);
                    IntentUtils.addMatchingIntents(activity, arrayList, intent2);
                    Intent intent3 = null;
                    if (!arrayList.isEmpty()) {
                        // The last collected intent becomes the chooser's primary and the rest are
                        // offered as initial intents. If none matched, nothing is launched.
                        intent3 = Intent.createChooser((Intent) arrayList.remove(arrayList.size() - 1), "Selecione a imagem:");
                        intent3.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList.toArray(new Parcelable[0]));
                    }
                    if (intent3 != null) {
                        activity.cameraLauncher.launch(intent3);
                        return;
                    }
                    return;
                }
                // The timestamp keeps each capture file distinct. The uri is stored before
                // launching so the result can find it.
                Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.id_app_provider), new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg"));
                activity.pendingImageUri = uri;
                activity.galleryLauncher.launch(uri);
                return;
            case 1:
                // i must be 0 to 2 here and in case 2, and 0 to 4 in the default case; anything
                // larger throws ArrayIndexOutOfBoundsException.
                activity.viewModel.imageSettings.scaleFactor = new float[]{10.0f, 2.0f, 1.2f}[i];
                activity.viewModel.scheduleRender();
                dialogInterface.dismiss();
                return;
            case 2:
                activity.viewModel.imageSettings.offset = new int[]{75, 0, -75}[i];
                activity.viewModel.scheduleRender();
                dialogInterface.dismiss();
                return;
            default:
                // Example: item 0 gives 56 and item 4 gives 18. The default case also covers any
                // option above 2.
                activity.viewModel.imageSettings.textSize = 32 + new int[]{24, 12, 0, -7, -14}[i];
                activity.viewModel.scheduleRender();
                dialogInterface.dismiss();
                return;
        }
    }
}
