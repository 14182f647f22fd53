package app.loader;

/**
 * Stand-in for Glide's ModelLoaderFactory in the library copy app.factory.ClientFactory, which no
 * job reaches (images use OkHttpUrlLoader.Factory, see MyGlideModule).
 */
public interface ClientFactoryContract {
    Transport create(RequestData requestData);
}
