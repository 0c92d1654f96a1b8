// Stand-in for the Umeng id-tracking SDK (com.umeng.sdk.idtracking.model.IdSnapshot), which no
// registry serves: the current value of one identifier, when it was seen and how often it changed.
package com.umeng.sdk.idtracking.model;

public class IdSnapshot {

    private String identity;
    private long timestamp;
    private int version;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
