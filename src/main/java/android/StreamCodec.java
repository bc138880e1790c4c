package android;

import okio.ForwardingTimeout;
import okio.Source;
import okio.Timeout;

/**
 * The HTTP/1 codec a body source reads from (OkHttp's Http1Codec): the connection's source, the
 * exchange state (5 while a body is read, 6 once it is closed) and the listener told at the end.
 */
public class StreamCodec {
    public final Source source;
    public int state;
    public final StreamListener listener;

    public StreamCodec(Source source, StreamListener listener) {
        this.source = source;
        this.listener = listener;
    }

    /**
     * Lets go of the source's timeout: the forwarding timeout now forwards to none, and the old
     * one loses its deadline and timeout.
     */
    public void detachTimeout(ForwardingTimeout timeout) {
        Timeout oldDelegate = timeout.delegate();
        timeout.setDelegate(Timeout.NONE);
        oldDelegate.clearDeadline();
        oldDelegate.clearTimeout();
    }
}
