/*
 * Request options type; createFor copies another options object's settings into a new instance via
 * apply.
 */
package android;

import com.bumptech.glide.request.BaseRequestOptions;

public class TransformOptions extends BaseRequestOptions<TransformOptions> {
  public static TransformOptions createFor(BaseRequestOptions<?> options) {
    return (TransformOptions) new TransformOptions().apply(options);
  }

  public static TransformOptions INSTANCE;
}
