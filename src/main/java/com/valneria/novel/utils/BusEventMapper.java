/*
 * Final map step of RxBus.observeTypeWithCode, unwrapping each BusEvent that passed BusEventFilter
 * into its data payload for subscribers.
 */
package com.valneria.novel.utils;

class BusEventMapper implements io.reactivex.functions.Function {
    final RxBus bus;

    BusEventMapper(RxBus bus) {
        this.bus = bus;
    }

    @Override
    public Object apply(Object event) throws Exception {
        return extractData((RxBus.BusEvent) event);
    }

    public Object extractData(RxBus.BusEvent event) throws Exception {
        return event.data;
    }
}
