/*
 * Adapts a SeekableStream to MediaDataSource. It tracks the read position in currentPosition so
 * that consecutive reads need no seek. The size is reported as unknown. Any failed read sets
 * currentPosition to -1 and returns -1; from that state the next read at a non-negative position
 * always seeks.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {
    public long currentPosition;
    public final SeekableStream source;

    @Override
    public final long getSize() {
        return -1;
    }

    public StreamMediaDataSource(SeekableStream streamPlayer) {
        this.source = streamPlayer;
    }

    @Override
    public final void close() {
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        SeekableStream stream = this.source;
        InputStream inputStream = stream.inputStream;
        int transfer = size;
        // A zero-length request returns 0 before any position check.
        if (transfer == 0) {
            return 0;
        }
        try {
            if (position < 0) {
                return -1;
            }
            if (this.currentPosition != position) {
                // A seek is allowed only when the target lies before current plus available bytes,
                // or when the position was lost. For example, at 100 with 50 available, 120 seeks,
                // while 200 returns -1 without changing state.
                if (!(this.currentPosition < 0 || position < (long) inputStream.available() + this.currentPosition)) {
                    return -1;
                }
                stream.seek(position);
                this.currentPosition = position;
            }
            // Reads are capped at the bytes available without blocking.
            if (transfer > inputStream.available()) {
                transfer = inputStream.available();
            }
            transfer = stream.read(buffer, offset, transfer);
            // A negative read result falls through and marks the position as lost.
            if (transfer >= 0) {
                this.currentPosition += (long) transfer;
                return transfer;
            }
        } catch (IOException e) {
        }
        this.currentPosition = -1;
        return -1;
    }
}
