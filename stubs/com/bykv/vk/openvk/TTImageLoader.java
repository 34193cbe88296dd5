// Stand-in for the Vf ad SDK's image loader: the same work as the open ad SDK's stand-in loader.
package com.bykv.vk.openvk;

public class TTImageLoader extends com.bytedance.sdk.openadsdk.TTImageLoader {
}
