package com.bytedance.novel.pangolin;

/** What the host app lends the SDK (account, network, ads); the host hands it in. */
public interface PangolinDocker {
}
