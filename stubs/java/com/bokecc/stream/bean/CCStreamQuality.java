// Stand-in for the maker's stream quality bean: the figures the class log heartbeat reads.
package com.bokecc.stream.bean;

public class CCStreamQuality {

    private double pktLostRate;
    private double downLostRate;
    private int rtt;
    private int txQuality;
    private int rxQuality;
    private int akbps;
    private int vkbps;
    private int fps;
    private int afps;

    public double getPktLostRate() {
        return pktLostRate;
    }

    public double getDownLostRate() {
        return downLostRate;
    }

    public int getRtt() {
        return rtt;
    }

    public int getTxQuality() {
        return txQuality;
    }

    public int getRxQuality() {
        return rxQuality;
    }

    public int getAkbps() {
        return akbps;
    }

    public int getVkbps() {
        return vkbps;
    }

    public int getFps() {
        return fps;
    }

    public int getAfps() {
        return afps;
    }
}
