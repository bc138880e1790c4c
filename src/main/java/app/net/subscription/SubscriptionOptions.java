package app.net.subscription;

/**
 * How long a subscription is asked for, in seconds.
 */
public class SubscriptionOptions {
    public final int durationSeconds;

    public SubscriptionOptions(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }
}
