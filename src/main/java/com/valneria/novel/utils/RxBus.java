/*
 * Process-wide event bus over one PublishSubject: post sends any object, postWithCode wraps data
 * with an int code in a BusEvent, and the observe methods filter that same stream. A
 * PublishSubject replays nothing, so subscribers get only events posted after subscribing.
 */
package com.valneria.novel.utils;

public class RxBus {

    private static volatile RxBus instance;
    private final io.reactivex.subjects.PublishSubject<Object> subject = io.reactivex.subjects.PublishSubject.create();

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to threads that skip it.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * Post an event
     */
    public void post(Object event) {
        subject.onNext(event);
    }

    /**
     * Post an event with a flag code
     */
    public void postWithCode(int code, Object data) {
        subject.onNext(new BusEvent(code, data));
    }

    /**
     * Get the event stream
     */
    public io.reactivex.Observable asObservable() {
        return subject;
    }

    /**
     * Subscribe by event type
     */
    public <T> io.reactivex.Observable<T> observeType(Class<T> eventType) {
        // Items sent by postWithCode are BusEvent wrappers, so observeType on the data's class
        // does not see them.
        return subject.ofType(eventType);
    }

    /**
     * Subscribe by both type and flag code
     */
    public <T> io.reactivex.Observable<T> observeTypeWithCode(int code, Class<T> eventType) {
        // Posting code 3 with a String reaches observeTypeWithCode(3, String.class) as that
        // String.
        return subject.ofType(BusEvent.class)
                .filter(new BusEventFilter(this, code, eventType))
                .map(new BusEventMapper(this));
    }

    /**
     * Typed event wrapper
     */
    class BusEvent {
        int code;
        Object data;

        public BusEvent(int code, Object data) {
            this.code = code;
            this.data = data;
        }
    }
}
