/*
 * Only the ClientBuilder is kept, and buildClient hands the context and options straight to it.
 * The nested types are the builder contract, a key type with no members, and the options marker,
 * whose NO_OPTIONS field is one shared instance.
 */
package playservices;

import android.content.Context;

/** An API of the services host: how its client is built (its name and client key are taken, nothing here reads them). */
public final class ApiSpec<O extends ApiSpec.Options> {
    private final ClientBuilder<?, O> clientBuilder;

    public <C> ApiSpec(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.clientBuilder = clientBuilder;
    }

    Object buildClient(Context context, O options) {
        return clientBuilder.build(context, options);
    }

    /** Names the client of one API. */
    public static final class ClientKey<C> {
    }

    /** Builds the client that talks to the host for an API. */
    public abstract static class ClientBuilder<C, O> {
        public abstract C build(Context context, O options);
    }

    /** Options an API is used with. */
    public interface Options {
        NoOptions NO_OPTIONS = new NoOptions() {
        };

        interface NoOptions extends Options {
        }
    }
}
