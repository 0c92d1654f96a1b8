// Stand-in for the Umeng id-tracking SDK (com.umeng.sdk.idtracking.model.IdStore): the saved
// snapshots by identifier key, and the history of changes of every identifier.
package com.umeng.sdk.idtracking.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdStore {

    private final Map<String, IdSnapshot> snapshots = new HashMap<>();
    private final List<IdHistoryEntry> history = new ArrayList<>();

    public Map<String, IdSnapshot> getSnapshots() {
        return snapshots;
    }

    public List<IdHistoryEntry> getHistory() {
        return history;
    }
}
