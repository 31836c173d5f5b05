package app.lifecycle3;

/**
 * Thread-local whose first value per thread depends on kind.
 */
public final class DefaultValueLocal extends ThreadLocal {
    public final int kind;

    public DefaultValueLocal(int kind) {
        this.kind = kind;
    }

    // Kind 0 starts as false, any other kind starts at 0L.
    @Override
    public final Object initialValue() {
        // Kind 0 gives Boolean.FALSE; any other kind, including negatives, gives a Long 0.
        switch (this.kind) {
            case 0:
                return Boolean.FALSE;
            default:
                return 0L;
        }
    }
}
