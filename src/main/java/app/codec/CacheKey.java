package app.codec;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** An interface for uniquely identifying an object. */
public interface CacheKey {
  /**
   * Adds all uniquely identifying information to the given digest.
   *
   * @param messageDigest The message digest to update with uniquely identifying information.
   */
  void updateDiskCacheKey(MessageDigest messageDigest);

  /**
   * Implementations must define equality and hashing consistently, since keys are compared and
   * hashed as values.
   */
  @Override
  boolean equals(Object o);

  @Override
  int hashCode();

  Charset CHARSET = Charset.forName("UTF-8");
}
