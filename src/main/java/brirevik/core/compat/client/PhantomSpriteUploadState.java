package brirevik.core.compat.client;

/**
 * Exposes the upload state of a phantom sprite.
 */
public interface PhantomSpriteUploadState {
    /**
     * Upload state values; the method returns one of these.
     */
    int PREPARING = 0;
    int UPLOADED = 1;
    int CLOSED = 2;

    int brirevik$phantomUploadState();
}
