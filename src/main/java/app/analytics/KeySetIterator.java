/*
 * Read-only iterator over the keys of an EventBundle's map; it passes hasNext and next to the
 * key-set iterator and refuses removal.
 */
package app.analytics;

import java.util.Iterator;

public final class KeySetIterator implements Iterator<String> {

    public final Iterator<String> keys;

    public KeySetIterator(EventBundle bundle) {
        this.keys = bundle.map.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.keys.hasNext();
    }

    @Override
    public final String next() {
        return this.keys.next();
    }

    @Override
    public final void remove() {
        // Removal is refused so that iterating cannot change the bundle's map.
        throw new UnsupportedOperationException("Remove not supported");
    }

}
