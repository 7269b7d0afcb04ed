package unnamed;

import android.graphics.ImageDecoder;

/**
 * Decodes a picked image in software, mutable and sampled down like AppUtils.calculateSampleSize.
 */
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        decoder.setMutableRequired(true);
        decoder.setTargetSampleSize(AppUtils.calculateSampleSize(info.getSize().getWidth(), info.getSize().getHeight()));
    }
}
