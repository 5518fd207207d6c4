// Stand-in for the cloud video player's info codes: the one the project tests for.
package com.aliyun.player.bean;

public enum InfoCode {
    SwitchToSoftwareVideoDecoder
}
