/*
 * Checks on Robolectric how the two identity providers read the Android id from secure settings
 * and keep a snapshot and a change history. Each test sets the id through setAndroidId, calls
 * refresh, and reads back getSnapshot and getHistory; refresh returns true only when it recorded a
 * change. A provider reuses one snapshot object across refreshes, and its version counts the
 * changes. loadFrom seeds a provider from an IdStore, which holds snapshots by key and one shared
 * history list.
 */
package com.umeng.a.f.identity;

import android.content.ContentResolver;
import android.provider.Settings;

import com.umeng.sdk.idtracking.model.IdHistoryEntry;
import com.umeng.sdk.idtracking.model.IdSnapshot;
import com.umeng.sdk.idtracking.model.IdStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Identity tracking through AndroidIdProvider and Md5IdProvider. */
@RunWith(RobolectricTestRunner.class)
public class IdentityProviderTest {

    /**
     * Writes the id into the test application's secure settings, which is where both providers
     * read it on refresh.
     */
    private static void setAndroidId(String id) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Only the type and new id are set; old id and timestamp keep their defaults, which loadFrom
     * does not need here.
     */
    private static IdHistoryEntry entry(String type, String newId) {
        IdHistoryEntry entry = new IdHistoryEntry();
        entry.setIdentityType(type);
        entry.setNewId(newId);
        return entry;
    }

    @Test
    public void refreshRecordsEachNewAndroidIdWithVersionAndHistory() {
        AndroidIdProvider provider = new AndroidIdProvider(RuntimeEnvironment.getApplication());
        // The surrounding spaces are trimmed: the snapshot below holds "a1b2".
        setAndroidId(" a1b2 ");
        assertTrue(provider.refresh());
        IdSnapshot snapshot = provider.getSnapshot();
        assertEquals("a1b2", snapshot.getIdentity());
        assertEquals(1, snapshot.getVersion());

        setAndroidId("c3d4");
        assertTrue(provider.refresh());
        // The second change updates the same snapshot object in place instead of making a new one.
        assertSame(snapshot, provider.getSnapshot());
        assertEquals("c3d4", snapshot.getIdentity());
        assertEquals(2, snapshot.getVersion());
        List<IdHistoryEntry> history = provider.getHistory();
        assertEquals(2, history.size());
        // Entry 0 comes from the first refresh; entry 1 records the move from "a1b2" to "c3d4".
        IdHistoryEntry last = history.get(1);
        assertEquals("android_id", last.identityType);
        assertEquals("a1b2", last.oldId);
        assertEquals("c3d4", last.newId);
        assertEquals(snapshot.getTimestamp(), last.timestamp);

        // The same id again changes nothing.
        assertFalse(provider.refresh());
        assertEquals(2, snapshot.getVersion());
        assertEquals(2, provider.getHistory().size());
    }

    @Test
    public void absentIdsChangeNothing() {
        AndroidIdProvider androidId = new AndroidIdProvider(RuntimeEnvironment.getApplication());
        Md5IdProvider md5 = new Md5IdProvider(RuntimeEnvironment.getApplication());
        // A null id makes both providers report no change.
        setAndroidId(null);
        assertFalse(androidId.refresh());
        assertFalse(md5.refresh());
        // " Unknown " counts as absent once trimmed, so still nothing is created.
        setAndroidId(" Unknown ");
        assertFalse(androidId.refresh());
        assertNull(androidId.getSnapshot());
        // With no recorded id the history is null, not an empty list.
        assertNull(androidId.getHistory());
        assertNull(md5.getSnapshot());
    }

    @Test
    public void md5ProviderRecordsTheDigestUnderItsKey() throws Exception {
        setAndroidId("c3d4");
        Md5IdProvider provider = new Md5IdProvider(RuntimeEnvironment.getApplication());
        assertTrue(provider.refresh());
        byte[] digest = MessageDigest.getInstance("MD5").digest("c3d4".getBytes("UTF-8"));
        // "%032x" zero-pads to 32 lowercase hex digits, so a digest with a leading zero byte still
        // matches the provider's string.
        String expected = String.format("%032x", new BigInteger(1, digest));
        assertEquals(expected, provider.getSnapshot().getIdentity());
        assertEquals("idmd5", provider.getHistory().get(0).identityType);
    }

    @Test
    public void historyKeepsTheTenLatestChanges() {
        AndroidIdProvider provider = new AndroidIdProvider(RuntimeEnvironment.getApplication());
        // Twelve different ids make twelve changes, so the version reaches 12, while the history
        // keeps only the last ten: id3 through id12.
        for (int i = 1; i <= 12; i++) {
            setAndroidId("id" + i);
            provider.refresh();
        }
        assertEquals(12, provider.getSnapshot().getVersion());
        assertEquals(10, provider.getHistory().size());
        assertEquals("id3", provider.getHistory().get(0).newId);
    }

    @Test
    public void loadFromTakesTheStoredSnapshotAndThisKeysHistory() {
        IdSnapshot stored = new IdSnapshot();
        stored.setIdentity("old");
        stored.setVersion(3);
        IdStore store = new IdStore();
        // The store holds both keys; loadFrom should take only the android_id snapshot and history
        // entries.
        store.getSnapshots().put("android_id", stored);
        store.getSnapshots().put("idmd5", new IdSnapshot());
        store.getHistory().add(entry("android_id", "old"));
        store.getHistory().add(entry("idmd5", "ffff"));

        AndroidIdProvider provider = new AndroidIdProvider(RuntimeEnvironment.getApplication());
        provider.loadFrom(store);
        assertSame(stored, provider.getSnapshot());
        assertEquals(1, provider.getHistory().size());
        assertEquals("old", provider.getHistory().get(0).newId);

        // A refresh goes on from the loaded state.
        setAndroidId("new");
        assertTrue(provider.refresh());
        // Refresh continues from the loaded version: 3 becomes 4, and the new entry's old id is
        // the loaded "old".
        assertEquals(4, stored.getVersion());
        assertEquals("old", provider.getHistory().get(1).oldId);

        // A store without this key leaves no snapshot.
        provider.loadFrom(new IdStore());
        assertNull(provider.getSnapshot());
        // The history keeps its two entries even though the snapshot was cleared.
        assertEquals(2, provider.getHistory().size());
    }
}
