package com.kwai.network.alliance;

/**
 * One asynchronous step over a {@link RequestContext}: it reports through the callback when done.
 * Declared in Java so that implementations may choose the nullability of the callback's types.
 */
public interface AsyncProcessor<T extends Payload, R> {
    void process(RequestContext context, Callback<T, Outcome<R>> callback);

    String getTag();

    default String tag() {
        return getTag();
    }
}
