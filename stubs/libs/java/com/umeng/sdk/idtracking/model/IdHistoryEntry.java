// Stand-in for the Umeng id-tracking SDK (com.umeng.sdk.idtracking.model.IdHistoryEntry): one
// change of an identifier; its fields are read directly.
package com.umeng.sdk.idtracking.model;

public class IdHistoryEntry {

    public String identityType;
    public String newId;
    public String oldId;
    public long timestamp;

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public void setOldId(String oldId) {
        this.oldId = oldId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
