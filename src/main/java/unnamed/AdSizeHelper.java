package unnamed;

import com.google.android.gms.ads.AdSize;

/**
 * Banner size used by every screen.
 */
public final class AdSizeHelper {
    public static AdSize getBannerSize() {
        return AdSize.BANNER;
    }
}
