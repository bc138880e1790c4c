package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

import standin.Renderer;

/**
 * Stands in for Cling's SubscriptionCallback (Cling is not served): run subscribes to the events
 * of a service of a stand-in renderer (stubs/standin/Renderer), which sends its current values at
 * once and then each change; end unsubscribes. A renderer that can't be reached fails the
 * subscription; one that goes ends it.
 */
public abstract class SubscriptionCallback implements Runnable {
    protected final Service service;
    protected final Integer requestedDurationSeconds;
    private GENASubscription subscription;

    protected SubscriptionCallback(Service service, int requestedDurationSeconds) {
        this.service = service;
        this.requestedDurationSeconds = requestedDurationSeconds;
    }

    public Service getService() {
        return service;
    }

    @Override
    public synchronized void run() {
        subscription = new GENASubscription(service, requestedDurationSeconds) {
            @Override
            public void established() {
                SubscriptionCallback.this.established(this);
            }

            @Override
            public void eventReceived() {
                SubscriptionCallback.this.eventReceived(this);
            }

            @Override
            public void ended(CancelReason reason, UpnpResponse responseStatus) {
                SubscriptionCallback.this.ended(this, reason, responseStatus);
            }
        };
        if (!Renderer.subscribe(subscription)) {
            failed(subscription, null, null, "Subscription failed:  No response received.");
        }
    }

    public synchronized void end() {
        if (subscription != null && Renderer.unsubscribe(subscription)) subscription.ended(null, null);
    }

    protected abstract void failed(GENASubscription subscription, UpnpResponse responseStatus,
                                   Exception exception, String defaultMsg);

    protected abstract void established(GENASubscription subscription);

    protected abstract void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus);

    protected abstract void eventReceived(GENASubscription subscription);
}
