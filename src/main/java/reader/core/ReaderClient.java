package reader.core;

/**
 * The reader that hosts this SDK's views; the reading app hands it in.
 */
public interface ReaderClient {
    /** Redraws the current page. */
    void E0();
}
