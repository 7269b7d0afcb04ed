/*
 * Routes the image editor's activity results and LiveData values back into EditorImagemActivity,
 * choosing the branch by the kind fixed at construction. Camera and picker results feed startCrop.
 * A crop result raises isRendering and starts a background task on the view model's
 * renderExecutor. The rendered bitmap and error texts then return through onChanged. The casts
 * mean each instance's kind must match the launcher or LiveData it is registered with.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import elementare.frasesamor.presentation.editor.EditorImagemActivity;

/**
 * Results reaching the editor: 2 the camera shot and 4 the picked image go to the crop; 3 the
 * crop is decoded and rendered; 5 a rendered bitmap is shown; 6 an error becomes a toast.
 */
public final class EditorCallback implements ActivityResultCallback, Observer {
    public final EditorImagemActivity activity;
    public final int kind;

    public EditorCallback(EditorImagemActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 2:
                // The camera result is only a Boolean, so the photo is taken from
                // activity.pendingImageUri rather than from the result; a false result or a null
                // URI leaves the editor unchanged.
                if (Boolean.TRUE.equals(result) && activity.pendingImageUri != null) activity.startCrop(activity.pendingImageUri);
                break;
            case 3: {
                Intent data = ((ActivityResult) result).getData();
                if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK && data != null) {
                    // A cancelled crop, missing data or missing output URI skips the render, so
                    // isRendering is raised only when a task is actually queued.
                    Uri cropped = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (cropped != null) {
                        activity.viewModel.isRendering.setValue(Boolean.TRUE);
                        // The decode runs on the view model's executor, not on this callback's
                        // thread; TaskRunnable kind 6 receives the view model and the cropped URI.
                        activity.viewModel.renderExecutor.execute(new TaskRunnable(6, activity.viewModel, cropped));
                    }
                }
                break;
            }
            // Any other kind must deliver an ActivityResult, and the picked image is the returned
            // intent's data URI.
            default: {
                Intent data = ((ActivityResult) result).getData();
                if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK && data != null && data.getData() != null) {
                    activity.startCrop(data.getData());
                }
                break;
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        // LiveData can hold null before anything is posted, and that case touches neither the
        // image nor a toast.
        if (value == null) return;
        if (kind == 5) {
            activity.imageView.setImageBitmap((Bitmap) value);
        } else {
            // Every kind other than 5 is taken to carry a String message.
            Toast.makeText(activity, (String) value, Toast.LENGTH_SHORT).show();
        }
    }
}
