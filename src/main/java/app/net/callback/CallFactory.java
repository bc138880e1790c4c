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
 * Creates request objects whose outcome is forwarded to a Callback.
 */
public interface CallFactory {

    SetAVTransportURI createStringCall(Callback callback,
                         String filter,
                         String projection);

    Pause createGetCall(Callback callback);

    GetMediaInfo createSetCall(Callback callback);

    GetTransportInfo createPutCall(Callback callback);

    Stop createDeleteCall(Callback callback);

    GetPositionInfo createPatchCall(Callback callback);

    Play createSimpleCall(Callback callback);

    Seek createLongCall(Callback callback,
                                   long value);

    SubscriptionCallback createCall(Endpoint endpoint,
                           SubscriptionOptions options);

    /**
     * Every call built here shares this factory's context and main-thread handler. Success goes
     * through dispatch. Failure goes through dispatchAndLog, which logs before calling onFailure.
     */
    class DefaultCallFactory extends ResultDispatcher implements CallFactory {

        public final Service context;

        public DefaultCallFactory(Service context) {
            this.context = context;
        }

        @Override
        public SetAVTransportURI createStringCall(final Callback callback,
                                    final String filter,
                                    final String projection) {
            return new SetAVTransportURI(context, filter, projection) {
                @Override
                public void success(ActionInvocation request) {
                    // The callback receives the filter and projection given at creation, in that
                    // order, not values taken from the response.
                    dispatch(callback, request, filter, projection);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public Pause createGetCall(final Callback callback) {
            return new Pause(context) {
                @Override
                public void success(ActionInvocation request) {
                    // No values are passed, so onSuccess receives an empty values array.
                    dispatch(callback, request);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public GetMediaInfo createSetCall(final Callback callback) {
            return new GetMediaInfo(context) {
                @Override
                public void received(ActionInvocation request, MediaInfo metadata) {
                    // The metadata delivered with the result becomes the callback's single value.
                    dispatch(callback, request, metadata);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public GetTransportInfo createPutCall(final Callback callback) {
            return new GetTransportInfo(context) {
                @Override
                public void received(ActionInvocation request, TransportInfo metadata) {
                    dispatch(callback, request, metadata);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public Stop createDeleteCall(final Callback callback) {
            return new Stop(context) {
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
        public GetPositionInfo createPatchCall(final Callback callback) {
            return new GetPositionInfo(context) {
                @Override
                public void received(ActionInvocation request, PositionInfo value) {
                    dispatch(callback, request, value);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public Play createSimpleCall(final Callback callback) {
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
        public Seek createLongCall(final Callback callback,
                                              final long value) {
            // The superclass receives the formatted text of value, while the callback below
            // receives the raw long.
            return new Seek(context,
                    TimeFormatter.format(value)) {
                @Override
                public void success(ActionInvocation request) {
                    dispatch(callback, request, value);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public SubscriptionCallback createCall(Endpoint endpoint, SubscriptionOptions options) {
            // This call is not wrapped by the dispatcher, so its results do not pass through
            // dispatch or dispatchAndLog.
            return new CallSubscription(context, endpoint, options);
        }
    }
}
