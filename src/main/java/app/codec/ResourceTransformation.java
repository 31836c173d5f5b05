package app.codec;

import resource.Resource;

/**
 * An interface that applies transformations to a resource and returns a resource.
 *
 * @param <T> The type of data returned by the resource.
 */
public interface ResourceTransformation<T> extends CacheKey {
    /**
     * Transforms the given resource.
     *
     * @param resource   The resource to transform.
     * @param outWidth   The requested width.
     * @param outHeight  The requested height.
     */
    Resource transform(com.bumptech.glide.d_2 context, Resource resource, int outWidth, int outHeight);
}
