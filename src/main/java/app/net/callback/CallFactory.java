package app.net.callback;

import app.net.Endpoint;
import app.net.subscription.CallSubscription;
import app.net.subscription.SubscriptionOptions;
import app.util.TimeFormatter;

import r.c.a.l.t.f_2;
import r.c.a.l.w.o_2;
import r.c.a.o.a.d.c;
import r.c.a.o.a.d.e_2;
import r.c.a.o.a.d.g_2;
import r.c.a.o.a.d.h_2;
import r.c.a.o.a.d.k_2;
import r.c.a.o.a.d.m_2;
import r.c.a.o.g.d0;
import r.c.a.o.g.l_2;
import r.c.a.o.g.q_2;

/**
 * Creates request objects whose outcome is forwarded to a Callback.
 */
public interface CallFactory {

    k_2 createStringCall(Callback callback,
                         String filter,
                         String projection);

    g_2 createGetCall(Callback callback);

    c createSetCall(Callback callback);

    e_2 createPutCall(Callback callback);

    m_2 createDeleteCall(Callback callback);

    r.c.a.o.a.d.d_2 createPatchCall(Callback callback);

    h_2 createSimpleCall(Callback callback);

    r.c.a.o.a.d.j_2 createLongCall(Callback callback,
                                   long value);

    r.c.a.j.d_2 createCall(Endpoint endpoint,
                           SubscriptionOptions options);

    /**
     * Every call built here shares this factory's context and main-thread handler. Success goes
     * through dispatch. Failure goes through dispatchAndLog, which logs before calling onFailure.
     */
    class DefaultCallFactory extends ResultDispatcher implements CallFactory {

        public final o_2 context;

        public DefaultCallFactory(o_2 context) {
            this.context = context;
        }

        @Override
        public k_2 createStringCall(final Callback callback,
                                    final String filter,
                                    final String projection) {
            return new k_2(context, filter, projection) {
                @Override
                public void a(f_2 request) {
                    // The callback receives the filter and projection given at creation, in that
                    // order, not values taken from the response.
                    dispatch(callback, request, filter, projection);
                }

                @Override
                public void a(f_2 request, r.c.a.l.v.j_2 error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public g_2 createGetCall(final Callback callback) {
            return new g_2(context) {
                @Override
                public void a(f_2 request) {
                    // No values are passed, so onSuccess receives an empty values array.
                    dispatch(callback, request);
                }

                @Override
                public void a(f_2 request, r.c.a.l.v.j_2 error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public c createSetCall(final Callback callback) {
            return new c(context) {
                @Override
                public void a(f_2 request, l_2 metadata) {
                    // The metadata delivered with the result becomes the callback's single value.
                    dispatch(callback, request, metadata);
                }

                @Override
                public void a(f_2 request, r.c.a.l.v.j_2 error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public e_2 createPutCall(final Callback callback) {
            return new e_2(context) {
                @Override
                public void a(f_2 request, d0 metadata) {
                    dispatch(callback, request, metadata);
                }

                @Override
                public void a(f_2 request, r.c.a.l.v.j_2 error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public m_2 createDeleteCall(final Callback callback) {
            return new m_2(context) {
                @Override
                public void a(f_2 request) {
                    dispatch(callback, request);
                }

                @Override
                public void a(f_2 request, r.c.a.l.v.j_2 error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public r.c.a.o.a.d.d_2 createPatchCall(final Callback callback) {
            return new r.c.a.o.a.d.d_2(context) {
                @Override
                public void a(f_2 request, q_2 value) {
                    dispatch(callback, request, value);
                }

                @Override
                public void a(f_2 request, r.c.a.l.v.j_2 error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public h_2 createSimpleCall(final Callback callback) {
            return new h_2(context) {
                @Override
                public void a(f_2 request) {
                    dispatch(callback, request);
                }

                @Override
                public void a(f_2 request, r.c.a.l.v.j_2 error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public r.c.a.o.a.d.j_2 createLongCall(final Callback callback,
                                              final long value) {
            // The superclass receives the formatted text of value, while the callback below
            // receives the raw long.
            return new r.c.a.o.a.d.j_2(context,
                    TimeFormatter.format(value)) {
                @Override
                public void a(f_2 request) {
                    dispatch(callback, request, value);
                }

                @Override
                public void a(f_2 request, r.c.a.l.v.j_2 error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public r.c.a.j.d_2 createCall(Endpoint endpoint, SubscriptionOptions options) {
            // This call is not wrapped by the dispatcher, so its results do not pass through
            // dispatch or dispatchAndLog.
            return new CallSubscription(context, endpoint, options);
        }
    }
}
