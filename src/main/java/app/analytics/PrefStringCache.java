/*
 * Caches one string preference from AppStorage under a fixed, non-empty key, reading it lazily on
 * the first get and writing through on each set.
 */
package app.analytics;

import android.content.SharedPreferences;

import app.signin.Preconditions;

public final class PrefStringCache
{
    public boolean loaded;
    public String cachedValue;
    public final AppStorage storage;
    public final String key;
    
    public PrefStringCache(final AppStorage storage, final String key) {
        this.storage = storage;
        Preconditions.checkNotEmpty(key);
        this.key = key;
    }
    
    public final String getCachedValue() {
        // loaded is set before the read, and a stored null is cached too, so a missing key is
        // looked up only once.
        if (!this.loaded) {
            this.loaded = true;
            this.cachedValue = this.storage.getPreferences().getString(this.key, (String)null);
        }
        return this.cachedValue;
    }
    
    public final void setCachedValue(final String cachedValue) {
        final SharedPreferences.Editor edit = this.storage.getPreferences().edit();
        edit.putString(this.key, cachedValue);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously; the
        // cached field is set only afterward.
        edit.apply();
        this.cachedValue = cachedValue;
    }
}
