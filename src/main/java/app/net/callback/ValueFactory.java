package app.net.callback;

import app.net.Endpoint;
import app.net.subscription.SubscriptionOptions;
import app.net.subscription.ValueSubscription;

import r.c.a.l.t.f_2;
import r.c.a.l.v.j_2;
import r.c.a.l.w.o_2;
import r.c.a.o.h.d.a;
import r.c.a.o.h.d.b;
import r.c.a.o.h.d.c;

public interface ValueFactory {

    c createBooleanValue(Callback callback, boolean value);

    r.c.a.o.h.d.d_2 createIntValue(Callback callback, int value);

    b createNumberValue(Callback callback);

    a createFloatValue(Callback callback);

    IntParseHandler createNestedValue(Callback callback);

    LongParamHandler createIntArrayValue(Callback callback, int size);

    r.c.a.j.d_2 createCall(Endpoint endpoint, SubscriptionOptions options);

    class DefaultValueFactory extends ResultDispatcher implements ValueFactory {

        public final o_2 context;

        public DefaultValueFactory(o_2 context) {
            this.context = context;
        }

        @Override
        public r.c.a.o.h.d.d_2 createIntValue(final Callback callback, final int value) {
            return new r.c.a.o.h.d.d_2(context, value) {
                @Override
                public void a(f_2 request) {
                    // The callback gets the int supplied at creation, not a value read back from
                    // the response.
                    dispatch(callback, request, value);
                }

                @Override
                public void a(f_2 request, j_2 error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public b createNumberValue(final Callback callback) {
            return new b(context) {
                @Override
                public void a(f_2 request, int value) {
                    // Unlike createIntValue, the int passed on here is the one delivered with the
                    // result.
                    dispatch(callback, request, value);
                }

                @Override
                public void a(f_2 request, j_2 error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public a createFloatValue(final Callback callback) {
            return new a(context) {
                @Override
                public void a(f_2 request, boolean value) {
                    // The boolean delivered with the result is forwarded unchanged as the
                    // callback's single value.
                    dispatch(callback, request, value);
                }

                @Override
                public void a(f_2 request, j_2 error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public IntParseHandler createNestedValue(final Callback callback) {
            // onParsed runs only after IntParseHandler has parsed an int. Parse errors are handled
            // inside IntParseHandler and never reach onParsed.
            return new IntParseHandler(context) {

                @Override
                public void onParsed(f_2 request, int value) {
                    dispatch(callback, request, value);
                }

                @Override
                public void a(f_2 request, j_2 error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public LongParamHandler createIntArrayValue(final Callback callback, int size) {
            // size is widened from int to long for LongParamHandler. On success the callback
            // receives no values.
            return new LongParamHandler(context, size) {
                @Override
                public void a(f_2 request) {
                    dispatch(callback, request);
                }

                @Override
                public void a(f_2 request, j_2 error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public c createBooleanValue(final Callback callback, final boolean value) {
            return new c(context, value) {
                @Override
                public void a(f_2 request) {
                    dispatch(callback, request, value);
                }

                @Override
                public void a(f_2 request, j_2 error, String message) {
                    dispatchAndLog(callback, request, error, message);
                }
            };
        }

        @Override
        public r.c.a.j.d_2 createCall(Endpoint endpoint, SubscriptionOptions options) {
            // As with CallFactory.createCall, results from this subscription bypass dispatch and
            // dispatchAndLog.
            return new ValueSubscription(context, endpoint, options);
        }
    }
}
