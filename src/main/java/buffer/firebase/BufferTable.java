/*
 * A view into a ByteBuffer region; constructing one also creates the shared
 * FirebaseAnalyticsBridge instance if none exists yet.
 */
package buffer.firebase;

import java.nio.ByteBuffer;

public class BufferTable {
    public int type;
    public ByteBuffer buffer;
    public int offset;
    public int length;

    public BufferTable() {
        if (FirebaseAnalyticsBridge.instance == null) {
            FirebaseAnalyticsBridge.instance = new FirebaseAnalyticsBridge();
        }
    }

    /**
     * Reads at offset plus i; an i at or beyond length yields 0.
     */
    public final int readShort(int i) {
        if (i < this.length) {
            return this.buffer.getShort(this.offset + i);
        }
        return 0;
    }
}
