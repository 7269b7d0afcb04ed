package elementare.frasesamor.utils;

import android.app.Activity;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * Starts the square crop of a picked image. The result comes back to the activity with
 * Crop.REQUEST_CROP, and Crop.getOutput gives the cropped file in the cache.
 */
public class ImageCrop {

    public static void beginCrop(Activity activity, Uri source) {
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "cropped.jpg"));
        Crop.of(source, destination).asSquare().start(activity);
    }
}
