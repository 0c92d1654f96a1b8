/*
 * Tracks one device identifier per key. Subclasses supply the raw value through readId, and
 * refresh sanitizes it and compares it with the current snapshot. On a change, refresh stamps the
 * snapshot, raises its version and appends an old-to-new history entry. loadFrom restores this
 * key's snapshot and matching history from an IdStore, and the getters and setters expose the same
 * state.
 */
package com.umeng.a.f.identity;

import com.umeng.sdk.idtracking.model.IdHistoryEntry;
import com.umeng.sdk.idtracking.model.IdSnapshot;
import com.umeng.sdk.idtracking.model.IdStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class IdentityProvider {

    /**
     * When an add brings the history to 11 entries, the oldest one at index 0 is dropped.
     */
    private static final int MAX_HISTORY = 10;

    /**
     * A snapshot at version 20 or lower reports stale, and one at version 21 or higher does not.
     */
    private static final int TIME_TO_STALE = 20;

    /* identity key */
    private final String key;

    private IdSnapshot snapshot;

    private List<IdHistoryEntry> history;


    public IdentityProvider(String idKey) {
        this.key = idKey;
    }

    public boolean refresh() {
        return updateSnapshot();
    }

    public String getKey() {
        return key;
    }

    // true while no snapshot exists or its version has not passed the limit
    public boolean isStale() {
        return snapshot == null || snapshot.getVersion() <= TIME_TO_STALE;
    }

    private boolean updateSnapshot() {

        boolean updated = false;

        IdSnapshot oldSnapshot = snapshot;
        // A missing snapshot counts as id null and version 0, so the first accepted id gets
        // version 1.
        String oldId = oldSnapshot == null ? null : oldSnapshot.getIdentity();
        int oldVersion = oldSnapshot == null ? 0 : oldSnapshot.getVersion();

        String newId = sanitize(readId());

        // A null sanitized value never replaces a stored id, and an unchanged id leaves snapshot
        // and history untouched and returns false.
        if (newId != null && !newId.equals(oldId)) {

            // The existing snapshot object is changed in place, so any holder of the old reference
            // sees the new values.
            IdSnapshot snapshot = oldSnapshot == null ? new IdSnapshot() : oldSnapshot;
            snapshot.setIdentity(newId);
            snapshot.setTimestamp(System.currentTimeMillis());
            // Pre-increment: with oldVersion 3, the value 4 is stored.
            snapshot.setVersion(++oldVersion);

            IdHistoryEntry historyEntry = new IdHistoryEntry();
            historyEntry.setIdentityType(key);
            historyEntry.setNewId(newId);
            historyEntry.setOldId(oldId);
            historyEntry.setTimestamp(snapshot.getTimestamp());
            if (history == null) {
                history = new ArrayList<IdHistoryEntry>(2);
            }
            history.add(historyEntry);

            // keep only the most recent entries
            if (history.size() > MAX_HISTORY) {
                history.remove(0);
            }

            this.snapshot = snapshot;

            updated = true;
        }

        return updated;
    }

    /**
     * A null or placeholder result is turned into null by sanitize and leaves the snapshot
     * unchanged.
     */
    public abstract String readId();

    public IdSnapshot getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(IdSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public List<IdHistoryEntry> getHistory() {
        return history;
    }

    public void setHistory(List<IdHistoryEntry> history) {
        this.history = history;
    }

    // returns the trimmed value, or null for empty, "0" or "unknown"
    public String sanitize(String v) {
        // Example: "  Unknown " trims to "Unknown", lowercases to "unknown" and yields null, while
        // " abc " yields "abc".
        return v == null ? null : (v.trim().length() == 0 || "0".equals(v.trim()) || "unknown".equals(v.trim().toLowerCase(Locale.US))) ? null : v.trim();
    }

    public void loadFrom(IdStore store) {
        // Replaces the current snapshot outright, with null when the map has no entry for this
        // key.
        snapshot = store.getSnapshots().get(this.key);
        List<IdHistoryEntry> historyEntries = store.getHistory();
        // Matching entries are appended after any existing history without dedup or the ten-entry
        // cap, so a second call duplicates them.
        if (historyEntries != null && historyEntries.size() > 0) {
            if (history == null ) {
                history = new ArrayList<IdHistoryEntry>();
            }
            for (IdHistoryEntry historyEntry: historyEntries) {
                if (key.equals(historyEntry.identityType)) {
                    history.add(historyEntry);
                }
            }
        }
    }
}
