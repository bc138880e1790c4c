/*
 * Applies one pair of schedulers to any of RxJava's five stream types: each apply overload calls
 * subscribeOn with the upstream scheduler and observeOn with the downstream one, then returns the
 * result. Implementing all five transformer interfaces lets one instance be passed to compose on
 * an Observable, Single, Maybe, Completable or Flowable. The fixed-pair subclasses only choose the
 * two schedulers. Both fields are final and set once, so one instance can be reused across
 * streams.
 */
package app.net.scheduler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.CompletableTransformer;
import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.reactivestreams.Publisher;

public class SchedulerTransformer<T>  implements ObservableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer, FlowableTransformer<T, T> {
    private static short[] encoded = {2376, 2382, 2393, 2376, 2392, 2377, 2386, 2393, 2398, 2420, 2389, 2408, 2392, 2387,
            2398, 2399, 2382, 2391, 2398, 2377, 2568, 2565, 2580, 2562, 2581, 2577, 2562, 2581, 2600, 2569, 2612, 2564,
            2575, 2562, 2563, 2578, 2571, 2563, 2562, 2581, 2937, 2940, 2943, 2936, 2942, 2921, 2925, 2913, 8425, 8428,
            8431, 8424, 8430, 8441, 8445, 8433, 8370, 8431, 8425, 8446, 8431, 8447, 8430, 8437, 8446, 8441, 8403, 8434,
            8372, 8431, 8425, 8446, 186, 8441, 8403, 8434, 8372, 8435, 8446, 8431, 8441, 8430, 8426, 8441, 8430, 8403,
            8434, 8399, 8447, 8436, 8441, 8440, 8425, 8432, 8440, 8441, 8430, 8373, 4856, 4861, 4862, 4857, 4863, 4840,
            4844, 4832, 9121, 9124, 9127, 9120, 9126, 9137, 9141, 9145, 9210, 9127, 9121, 9142, 9127, 9143, 9126, 9149,
            9142, 9137, 9115, 9146, 9212, 9127, 9121, 9142, 1010, 9137, 9115, 9146, 9212, 9147, 9142, 9127, 9137, 9126,
            9122, 9137, 9126, 9115, 9146, 9095, 9143, 9148, 9137, 9136, 9121, 9144, 9136, 9137, 9126, 9213, 5228, 5225,
            5226, 5229, 5227, 5244, 5240, 5236, 613, 608, 611, 612, 610, 629, 625, 637, 574, 611, 613, 626, 611, 627,
            610, 633, 626, 629, 607, 638, 568, 611, 613, 626, 8758, 629, 607, 638, 568, 639, 626, 611, 629, 610, 614,
            629, 610, 607, 638, 579, 627, 632, 629, 628, 613, 636, 628, 629, 610, 569, 7943, 7938, 7937, 7942, 7936,
            7959, 7955, 7967, 8502, 8499, 8496, 8503, 8497, 8486, 8482, 8494, 8557, 8496, 8502, 8481, 8496, 8480, 8497,
            8490, 8481, 8486, 8460, 8493, 8555, 8496, 8502, 8481, 357, 8486, 8460, 8493, 8555, 8492, 8481, 8496, 8486,
            8497, 8501, 8486, 8497, 8460, 8493, 8464, 8480, 8491, 8486, 8487, 8502, 8495, 8487, 8486, 8497, 8554,
            -27890, -27893, -27896, -27889, -27895, -27874, -27878, -27882, -25553, -25558, -25559, -25554, -25560,
            -25537, -25541, -25545, -25484, -25559, -25553, -25544, -25559, -25543, -25560, -25549, -25544, -25537,
            -25579, -25548, -25486, -25559, -25553, -25544, -17284, -25537, -25579, -25548, -25486, -25547, -25544,
            -25559, -25537, -25560, -25556, -25537, -25560, -25579, -25548, -25591, -25543, -25550, -25537, -25538,
            -25553, -25546, -25538, -25537, -25560, -25485};
    /**
     * Where subscription and the source's work run. If a subscribeOn closer to the source is
     * already in the chain, that one takes effect instead.
     */
    public final Scheduler upstreamScheduler;
    /**
     * The thread on which items and terminal signals reach the operators and observers placed
     * after this transformer.
     */
    public final Scheduler downstreamScheduler;

    public SchedulerTransformer(@NotNull Scheduler upstreamScheduler, @NotNull Scheduler downstreamScheduler) {
        super();
        // Both schedulers are checked for null, so a missing one fails at construction rather than
        // at the first subscription.
        Intrinsics.checkParameterIsNotNull(upstreamScheduler, decode(0, 20, 2363));
        Intrinsics.checkParameterIsNotNull(downstreamScheduler, decode(20, 40, 2663));
        this.upstreamScheduler = upstreamScheduler;
        this.downstreamScheduler = downstreamScheduler;
    }

    @NotNull
    @Override
    public SingleSource<T> apply(@NotNull Single<T> single) {
        Intrinsics.checkParameterIsNotNull(single, decode(98, 106, 4749));
        // For example, with IoTransformer a Single built on a network call subscribes on an io
        // thread and delivers its result on the Android main thread.
        Single<T> scheduledSingle = single.subscribeOn(this.upstreamScheduler).observeOn(this.downstreamScheduler);
        // Throws if the chained call returned null, which keeps the @NotNull promise on the return
        // value.
        Intrinsics.checkExpressionValueIsNotNull(scheduledSingle, decode(106, 156, 9172));

        return scheduledSingle;
    }

    @NotNull
    @Override
    public ObservableSource<T> apply(@NotNull Observable<T> observable) {
        Intrinsics.checkParameterIsNotNull(observable, decode(272, 280, -27781));
        // Observable's observeOn queues items without a bound, so a fast source can build a
        // growing queue if the downstream thread falls behind.
        Observable<T> scheduledObservable = observable.subscribeOn(this.upstreamScheduler).observeOn(this.downstreamScheduler);
        Intrinsics.checkExpressionValueIsNotNull(scheduledObservable, decode(280, 330, -25510));
        return scheduledObservable;
    }

    @NotNull
    @Override
    public MaybeSource<T> apply(@NotNull Maybe<T> maybe) {
        Intrinsics.checkParameterIsNotNull(maybe, decode(156, 164, 5145));
        // A Maybe ends with zero or one item, and either outcome is delivered on the downstream
        // scheduler.
        Maybe<T> scheduledMaybe = maybe.subscribeOn(this.upstreamScheduler).observeOn(this.downstreamScheduler);
        Intrinsics.checkExpressionValueIsNotNull(scheduledMaybe, decode(164, 214, 528));
        return scheduledMaybe;
    }

    @NotNull
    @Override
    public CompletableSource apply(@NotNull Completable completable) {
        Intrinsics.checkParameterIsNotNull(completable, decode(40, 48, 2828));
        // A Completable carries no items, so only its completion or error signal moves to the
        // downstream scheduler.
        Completable scheduledCompletable = completable.subscribeOn(this.upstreamScheduler).observeOn(this.downstreamScheduler);
        Intrinsics.checkExpressionValueIsNotNull(scheduledCompletable, decode(48, 98, 8348));
        return scheduledCompletable;
    }

    @NotNull
    @Override
    public Publisher<T> apply(@NotNull Flowable<T> flowable) {
        Intrinsics.checkParameterIsNotNull(flowable, decode(214, 222, 8050));
        // For Flowable, observeOn uses a bounded buffer (128 by default) and requests from
        // upstream in batches, so backpressure still holds across the thread switch.
        Flowable<T> scheduledFlowable = flowable.subscribeOn(this.upstreamScheduler).observeOn(this.downstreamScheduler);
        Intrinsics.checkExpressionValueIsNotNull(scheduledFlowable, decode(222, 272, 8515));
        return scheduledFlowable;
    }

    // Decodes an XOR-masked string from the encoded table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each entry in the half-open range start to end is XORed with key and narrowed to
            // char.
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
