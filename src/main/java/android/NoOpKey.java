/*
 * Glide key that adds nothing to the disk cache digest.
 */
package android;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class NoOpKey implements Key {
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
  }
}
