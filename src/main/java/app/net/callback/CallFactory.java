/*
 * Builds Cling AVTransport action callbacks that all target one Service, and sends each outcome
 * back to a caller-supplied Callback. DefaultCallFactory extends ResultDispatcher. Each action
 * callback it creates overrides its success or received hook to call dispatch, and its failure
 * hook to call dispatchAndLog, so the Callback always runs on the Android main thread.
 * createSubscription is the exception: it returns a CallSubscription over the same Service, and
 * its events do not pass through the dispatcher.
 */
package app.net.callback;

import app.net.Endpoint;
import app.net.subscription.CallSubscription;
import app.net.subscription.SubscriptionOptions;
import app.util.TimeFormatter;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetMediaInfo;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.Seek;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;

/**
 * Each create method returns a new, unexecuted action callback whose outcome is delivered to the
 * given Callback.
 */
public interface CallFactory {

    SetAVTransportURI createSetAVTransportURI(Callback callback,
                         String uri,
                         String metadata);

    Pause createPause(Callback callback);

    GetMediaInfo createGetMediaInfo(Callback callback);

    GetTransportInfo createGetTransportInfo(Callback callback);

    Stop createStop(Callback callback);

    GetPositionInfo createGetPositionInfo(Callback callback);

    Play createPlay(Callback callback);

    /**
     * value goes to the device as text produced by TimeFormatter.format, but the Callback gets the
     * raw long back on success.
     */
    Seek createSeek(Callback callback,
                                   long value);

    /**
     * The subscription is built from endpoint and options alone and takes no Callback, so its
     * results do not reach a Callback through this factory.
     */
    SubscriptionCallback createSubscription(Endpoint endpoint,
                           SubscriptionOptions options);

    /**
     * Every action created here shares the single Service in context, so one factory serves one
     * device's AVTransport service.
     */
    class DefaultCallFactory extends ResultDispatcher implements CallFactory {

        /**
         * Passed unchanged to every action and subscription constructor below; the factory itself
         * never checks or replaces it.
         */
        public final Service context;

        public DefaultCallFactory(Service context) {
            this.context = context;
        }

        @Override
        public SetAVTransportURI createSetAVTransportURI(final Callback callback,
                                    final String uri,
                                    final String metadata) {
            // Anonymous subclasses let each action carry the caller's Callback without a separate
            // class per action.
            return new SetAVTransportURI(context, uri, metadata) {
                @Override
                public void success(ActionInvocation request) {
                    // The callback receives the uri and metadata given at creation, in that
                    // order, not values taken from the response.
                    dispatch(callback, request, uri, metadata);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public Pause createPause(final Callback callback) {
            return new Pause(context) {
                @Override
                public void success(ActionInvocation request) {
                    dispatch(callback, request);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public GetMediaInfo createGetMediaInfo(final Callback callback) {
            return new GetMediaInfo(context) {
                @Override
                public void received(ActionInvocation request, MediaInfo metadata) {
                    // The Callback receives the parsed MediaInfo as the only element of its values
                    // array.
                    dispatch(callback, request, metadata);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public GetTransportInfo createGetTransportInfo(final Callback callback) {
            return new GetTransportInfo(context) {
                @Override
                public void received(ActionInvocation request, TransportInfo metadata) {
                    // As with media info, the TransportInfo object is the single value handed to
                    // the Callback.
                    dispatch(callback, request, metadata);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public Stop createStop(final Callback callback) {
            return new Stop(context) {
                @Override
                public void success(ActionInvocation request) {
                    // Success carries no values, so the Callback receives an empty values array.
                    dispatch(callback, request);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public GetPositionInfo createGetPositionInfo(final Callback callback) {
            return new GetPositionInfo(context) {
                @Override
                public void received(ActionInvocation request, PositionInfo value) {
                    // The PositionInfo object delivered with the result is passed through
                    // unchanged as the single value.
                    dispatch(callback, request, value);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public Play createPlay(final Callback callback) {
            return new Play(context) {
                @Override
                public void success(ActionInvocation request) {
                    dispatch(callback, request);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public Seek createSeek(final Callback callback,
                                              final long value) {
            // The target text is computed once here, when the action is created, not when it is
            // executed.
            return new Seek(context,
                    TimeFormatter.format(value)) {
                @Override
                public void success(ActionInvocation request) {
                    // The Callback gets the same long that was formatted for the request, not
                    // anything read from the response.
                    dispatch(callback, request, value);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public SubscriptionCallback createSubscription(Endpoint endpoint, SubscriptionOptions options) {
            // The subscription shares context with the actions above, so actions and events
            // concern the same service.
            return new CallSubscription(context, endpoint, options);
        }
    }
}
