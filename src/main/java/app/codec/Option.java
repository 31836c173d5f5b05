package app.codec;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * Identity is the key string alone: two options with the same key are equal whatever their default
 * or updater.
 */
public final class Option<T> {
  public final T defaultValue;
  public final CacheKeyUpdater<T> updater;
  public final String key;
  /**
   * Volatile so a lazily filled byte array written on one thread is seen by others; a duplicate
   * fill is harmless.
   */
  public volatile byte[] cachedKeyBytes;

  @SuppressWarnings("unchecked")
  public static <T> Option<T> of(String key, T defaultValue) {
    // The shared no-op updater is cast to the caller's type; it never reads the value, so the cast
    // cannot fail.
    return new Option<>(key, defaultValue, (CacheKeyUpdater<T>) (CacheKeyUpdater<?>) EMPTY_UPDATER);
  }

  public Option(String key, T defaultValue, CacheKeyUpdater<T> updater) {
    // An empty or null key is rejected because equality and hashing rely on it.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.defaultValue = defaultValue;
    this.updater = updater;
  }

  public interface CacheKeyUpdater<T> {
    /**
     * Updates the digest with the option's key bytes and value.
     *
     * @param keyBytes The bytes of the option's key.
     * @param value The option's value.
     * @param digest The digest to update.
     */
    void update(
        byte[] keyBytes, T value, MessageDigest digest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  /**
   * Leaves the digest untouched, so options built with of() never change the disk cache key.
   */
  public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
      new CacheKeyUpdater<Object>() {
        @Override
        public final void update(
            byte[] keyBytes, Object value, MessageDigest messageDigest) {
          // Do nothing.
        }
      };
}
