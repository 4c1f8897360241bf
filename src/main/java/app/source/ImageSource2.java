package app.source;

/**
 * Where an image is loaded from; LoadOptions carries one as its source.
 */
public interface ImageSource2 {
}
