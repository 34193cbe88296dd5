package reader.core;

import com.bytedance.novel.proguard.oz;

/**
 * The reader that hosts this SDK's views; the reading app hands it in.
 */
public interface ReaderClient {
    /** Redraws the current page. */
    void E0();

    /** The reader's settings and position. */
    oz u();
}
