/*
 * A process-wide singleton: send pushes onto a serialized PublishSubject, and each registered
 * target gets its own main-thread subscription, keyed by target in mSubscribers so unRegister can
 * dispose it. Because the subject is serialized, send may be called from any thread. A
 * PublishSubject keeps no events, so a target receives only events sent after it registered.
 */
package com.ixrotra.frame.rxbus;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Events sent from any thread reach, on the main thread, the @Subscribe methods of every registered
 * object whose argument type the event has.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    private final Map<Object, Disposable> mSubscribers = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public void register(final Object target) {
        mSubscribers.put(target, mBus.observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            // getMethods lists public methods only, inherited ones included, so a non-public
            // @Subscribe method is never called.
            for (Method method : target.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // isInstance also matches subtypes, so a @Subscribe method taking Object receives
                // every event, and one event can reach several methods.
                if (method.isAnnotationPresent(Subscribe.class) && types.length == 1 && types[0].isInstance(event)) {
                    method.invoke(target, event);
                }
            }
        }));
    }

    public void unRegister(Object target) {
        Disposable disposable = mSubscribers.remove(target);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void send(Object event) {
        mBus.onNext(event);
    }
}
