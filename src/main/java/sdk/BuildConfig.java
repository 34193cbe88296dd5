package sdk;

public final class BuildConfig {
    public static final boolean NOVEL_DEBUG_MODE = false;
}
