package reader;

import com.bytedance.novel.proguard.oz;

import reader.core.ReaderClient;

/** The reader a host app hands in: its settings, and how often it redrew the page. */
public class HostReader implements ReaderClient {
    public final oz settings = new oz();
    public int redraws;

    @Override
    public void E0() {
        redraws++;
    }

    @Override
    public oz u() {
        return settings;
    }
}
