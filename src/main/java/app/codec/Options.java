/*
 * Maps Option keys to values, returning an option's default when it is unset. It also serves as a
 * cache key, because equality, hash and digest all come from the stored entries.
 * updateDiskCacheKey walks the entries in index order and lets each option's updater write its
 * UTF-8 key bytes and value into the digest.
 */
package app.codec;

import java.security.MessageDigest;

import util.ArrayValueMap;

/** A mutable class that maps {@link Option} to values. */
public final class Options implements CacheKey {
  public final ArrayValueMap values = new ArrayValueMap<>();

  @SuppressWarnings("unchecked")
  public <T> T getValue(Option<T> option) {
    final T result;
    // containsKey is checked first, so an option set explicitly to null returns null instead of
    // its default.
    if (values.containsKey(option)) {
      result = (T) values.getOrDefault(option, null);
    } else {
      result = option.defaultValue;
    }
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for (int i = 0; i < values.size; i++) {
      Option key = (Option) values.keyAt(i);
      Object value = values.valueAt(i);
      Option.CacheKeyUpdater updater = key.updater;
      // The key bytes are computed lazily and kept on the option.
      if (key.cachedKeyBytes == null) {
        key.cachedKeyBytes = key.key.getBytes(CacheKey.CHARSET);
      }
      updater.update(key.cachedKeyBytes, value, messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
