package android;

/**
 * Told when an HTTP/1 body stream has been read to its end (OkHttp's StreamAllocation role).
 */
public interface StreamListener {
    /**
     * noNewStreams is true when the connection must not carry another exchange.
     */
    void streamFinished(boolean noNewStreams, StreamCodec codec);
}
