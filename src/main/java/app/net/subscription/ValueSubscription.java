package app.net.subscription;

import org.fourthline.cling.model.meta.Service;

import app.net.Endpoint;

/**
 * A subscription to the events of a renderer's RenderingControl service (volume, mute, ...).
 */
public class ValueSubscription extends CallSubscription {

    public ValueSubscription(Service service, Endpoint endpoint, SubscriptionOptions options) {
        super(service, endpoint, options);
    }
}
