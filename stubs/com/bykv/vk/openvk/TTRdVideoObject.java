// Stand-in for the Vf ad SDK's reward-video ad object (the project only names the type).
package com.bykv.vk.openvk;

public interface TTRdVideoObject {
}
