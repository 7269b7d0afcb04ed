/*
 * Saves a Bitmap as a JPEG at quality 100, either into a folder under the external storage root or
 * into the app's private files directory, with a file name from nameGenerate. Each save shows a
 * centred long Toast that reports success or failure. It returns false whenever an exception is
 * caught, so callers get both on-screen feedback and a result flag.
 */
package elementare.frasesamor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class DownloadController {

    private static final String APP_PATH_SD_CARD = "/AppFrasesAmor/";
    private static final String APP_THUMBNAIL_PATH_SD_CARD = "Frases";

    public static boolean saveImageToExternalStorage(Bitmap image, Context context) {
        boolean result = true;
        // Builds <external root>/AppFrasesAmor/Frases. The second constant has no leading slash
        // because the first one already ends with a slash.
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_PATH_SD_CARD + APP_THUMBNAIL_PATH_SD_CARD;

        try {
            File dir = new File(fullPath);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders. Its result is not checked, so a
                // failure only shows up as an exception when the file is created or opened.
                dir.mkdirs();
            }
            File file = new File(fullPath, nameGenerate());
            file.createNewFile();
            // try-with-resources closes the stream even if compress throws, and that exception
            // then reaches the outer catch.
            try (OutputStream fOut = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            }

            // Also registers the saved file with the device media store, using the file name as
            // both title and description.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
            Toast toast = Toast.makeText(context, "Imagem salva com sucesso!", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } catch (Exception e) {
            Toast toast = Toast.makeText(context, "Não foi possível salvar na memória.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            result = false;
        }

        return result;
    }

    public static boolean saveImageToInternalStorage(Bitmap image, Context context) {
        boolean result = true;
        try {
            // openFileOutput writes into the app's own files directory, so no folder has to be
            // created here.
            try (FileOutputStream fos = context.openFileOutput(nameGenerate(), Context.MODE_PRIVATE)) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            Toast toast = Toast.makeText(context, "Imagem salva com sucesso!", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            Toast toast = Toast.makeText(context, "Não foi possível salvar na memória.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            result = false;
        }

        return result;
    }

    private static String nameGenerate(){
        String name = "imagem";
        // For example, a time of 1000 ms gives "imagem1000", then that string's hashCode and
        // ".jpg" are appended. A negative hash adds a minus sign, and two calls in the same
        // millisecond produce the same name.
        long date = System.currentTimeMillis();
        name += String.valueOf(date);
        int nameHash = name.hashCode();
        return name+= nameHash +".jpg";
    }

}
