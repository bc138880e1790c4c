/*
 * Builds Cling RenderingControl action callbacks, plus the IntParseHandler and LongParamHandler
 * actions, all targeting one Service. DefaultValueFactory follows the same pattern as
 * CallFactory.DefaultCallFactory: each created callback sends its result through dispatch and its
 * failure through dispatchAndLog, so the Callback runs on the main thread. createSubscription
 * returns a ValueSubscription instead, and its events bypass the dispatcher.
 */
package app.net.callback;

import app.net.Endpoint;
import app.net.subscription.SubscriptionOptions;
import app.net.subscription.ValueSubscription;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.renderingcontrol.callback.GetMute;
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume;
import org.fourthline.cling.support.renderingcontrol.callback.SetMute;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;

public interface ValueFactory {

    SetMute createSetMute(Callback callback, boolean value);

    SetVolume createSetVolume(Callback callback, int value);

    GetVolume createGetVolume(Callback callback);

    GetMute createGetMute(Callback callback);

    IntParseHandler createIntParseHandler(Callback callback);

    /**
     * value ends up as the two-byte unsigned input of LongParamHandler, so it must lie between 0
     * and 65535.
     */
    LongParamHandler createLongParamHandler(Callback callback, int value);

    SubscriptionCallback createSubscription(Endpoint endpoint, SubscriptionOptions options);

    /**
     * One instance serves one RenderingControl Service, shared by every action it creates.
     */
    class DefaultValueFactory extends ResultDispatcher implements ValueFactory {

        public final Service context;

        public DefaultValueFactory(Service context) {
            this.context = context;
        }

        @Override
        public SetVolume createSetVolume(final Callback callback, final int value) {
            // The Callback receives the requested volume echoed back, not a level read from the
            // device after the change.
            return new SetVolume(context, value) {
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
        public GetVolume createGetVolume(final Callback callback) {
            return new GetVolume(context) {
                @Override
                public void received(ActionInvocation request, int value) {
                    // Unlike createSetVolume, the int passed on here is the one delivered with the
                    // result.
                    dispatch(callback, request, value);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public GetMute createGetMute(final Callback callback) {
            return new GetMute(context) {
                @Override
                public void received(ActionInvocation request, boolean value) {
                    // The boolean is autoboxed, so the Callback finds a Boolean in values[0].
                    dispatch(callback, request, value);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public IntParseHandler createIntParseHandler(final Callback callback) {
            // success is not overridden here, so IntParseHandler parses the output and calls
            // onParsed, or sends parse errors to the failure override below.
            return new IntParseHandler(context) {

                @Override
                public void onParsed(ActionInvocation request, int value) {
                    // A parsed output of "42" arrives at the Callback as Integer 42 in values[0].
                    dispatch(callback, request, value);
                }

                @Override
                public void failure(ActionInvocation request, UpnpResponse error, String message) {
                    // For parse errors raised inside IntParseHandler, error is null and the
                    // failure is still logged and dispatched.
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public LongParamHandler createLongParamHandler(final Callback callback, int value) {
            // The value is widened from int to long for LongParamHandler. On success the callback
            // receives no values.
            return new LongParamHandler(context, value) {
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
        public SetMute createSetMute(final Callback callback, final boolean value) {
            return new SetMute(context, value) {
                @Override
                public void success(ActionInvocation request) {
                    // As with volume, the Callback gets the requested mute flag, not a state read
                    // back from the device.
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
            // As with CallFactory.createSubscription, results from this subscription bypass dispatch and
            // dispatchAndLog.
            return new ValueSubscription(context, endpoint, options);
        }
    }
}
