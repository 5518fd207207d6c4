// Stand-in for the cloud video player's track description; the project reads none of it.
package com.aliyun.player.nativeclass;

public class TrackInfo {
}
