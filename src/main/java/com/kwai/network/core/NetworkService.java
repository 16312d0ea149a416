/*
 * send looks up the alliance network service in ServiceManager on every call. It picks the class
 * the answer should be read as and posts the request with a Bridge wrapped around the caller's
 * callback. Bridge turns each alliance answer and status into the core Callback's types. The core
 * request and callback interfaces let core code avoid naming the alliance types.
 */
package com.kwai.network.core;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.alliance.Logger;

/**
 * The core side of the network service: it hands each request to the registered
 * {@link com.kwai.network.alliance.NetworkService} and passes the answer back to a {@link Callback}.
 */
public class NetworkService {

    /**
     * Adds nothing to the alliance request, so any core request can be posted as it is.
     */
    public interface NetworkRequest extends com.kwai.network.alliance.NetworkService.NetworkRequest {
    }

    public interface Callback {
        void onResponse(NetworkRequest request, Object response, HttpResponse httpResponse);

        void onFailure(NetworkRequest request, Exception e, HttpResponse httpResponse);

        /**
         * The status code and message of an answer, copied from the alliance HttpResponse.
         */
        class HttpResponse {
            public int code;
            public String message;

            public HttpResponse(int code, String message) {
                this.code = code;
                this.message = message;
            }
        }
    }

    /**
     * A callback that names the class the answer should be read as. send passes that class to the
     * service.
     */
    public abstract static class ClassResponseCallback<T> implements Callback {
        public final Class<T> clazz;

        public ClassResponseCallback(Class<T> clazz) {
            this.clazz = clazz;
        }
    }

    /**
     * Nothing is sent while no network service is registered.
     */
    public void send(NetworkRequest request, Callback callback) {
        // The service is fetched on each send, so one registered later is used from then on.
        com.kwai.network.alliance.NetworkService service =
                ServiceManager.get(com.kwai.network.alliance.NetworkService.class);
        if (service == null) {
            Logger.INSTANCE.warn("NetworkService", "no network service registered", null);
            return;
        }
        // A ClassResponseCallback<Foo> asks for Foo. Any other Callback asks for String.class.
        Class<?> clazz = callback instanceof ClassResponseCallback
                ? ((ClassResponseCallback<?>) callback).clazz : String.class;
        // The Bridge holds the core request and callback until the service answers.
        service.post(request, new Bridge(clazz, request, callback));
    }

    /**
     * Answers the core callback with the original request and a non-null exception.
     */
    private static final class Bridge extends com.kwai.network.alliance.NetworkService.ClassResponseCallback<Object> {
        /**
         * The core request handed to send, returned to the callback in place of the call the
         * service passes.
         */
        private final NetworkRequest request;
        private final Callback callback;

        Bridge(Class<?> clazz, NetworkRequest request, Callback callback) {
            super(clazz);
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onResponse(com.kwai.network.alliance.NetworkService.NetworkRequest call, Object response,
                com.kwai.network.alliance.NetworkService.ResponseCallback.HttpResponse httpResponse) {
            // The response object is passed on unchanged. Only the status is converted.
            callback.onResponse(request, response, convert(httpResponse));
        }

        @Override
        public void onFailure(com.kwai.network.alliance.NetworkService.NetworkRequest call, Exception t,
                com.kwai.network.alliance.NetworkService.ResponseCallback.HttpResponse httpResponse) {
            // A null exception from the service is replaced, so the core callback never receives
            // null here.
            callback.onFailure(request, t != null ? t : new RuntimeException("request failed"), convert(httpResponse));
        }

        /**
         * Builds a new core HttpResponse with the same code and message.
         */
        private static Callback.HttpResponse convert(
                com.kwai.network.alliance.NetworkService.ResponseCallback.HttpResponse httpResponse) {
            return new Callback.HttpResponse(httpResponse.getCode(), httpResponse.getMessage());
        }
    }
}
