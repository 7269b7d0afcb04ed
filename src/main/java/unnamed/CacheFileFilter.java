package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * The editor's files in the cache: camera shots, crops and the image prepared for sharing.
 */
public final class CacheFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && (name.startsWith("camera_") || name.startsWith("cropped_") || name.equals("share_tmp.jpg"));
    }
}
