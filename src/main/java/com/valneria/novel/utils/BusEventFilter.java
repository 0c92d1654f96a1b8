/*
 * Filter step of RxBus.observeTypeWithCode: an event passes only when its code equals expectedCode
 * and its data is an instance of type, so null data never passes.
 */
package com.valneria.novel.utils;

class BusEventFilter implements io.reactivex.functions.Predicate {
    final RxBus bus;
    final int expectedCode;
    final Class type;

    BusEventFilter(RxBus bus, int expectedCode, Class type) {
        this.bus = bus;
        this.expectedCode = expectedCode;
        this.type = type;
    }

    @Override
    public boolean test(Object event) throws Exception {
        return matchesEvent((RxBus.BusEvent) event);
    }

    public boolean matchesEvent(RxBus.BusEvent event) throws Exception {
        return event.code == expectedCode && type.isInstance(event.data);
    }
}
