package arm;

import io.reactivex.disposables.Disposable;

/**
 * A subscription kept in a CallbackRegistry under its key; closing the registry disposes it.
 */
public interface CallbackEntry extends Disposable {
}
