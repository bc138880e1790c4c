package android;

public class TransformOptions extends BaseTransformOptions {
  /**
   * Builds a fresh instance and applies the given factory's settings to it.
   */
  public static TransformOptions createFor(TransformFactory options) {
    return (TransformOptions) new TransformOptions().apply(options);
  }

  public static TransformOptions INSTANCE;
}
