package com.valsafen.android.internal.cache

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DrmOfflineStorageTest {

    @Test
    fun keepsKeySetIdsPerKeyAndForgetsThemWithTheTask() {
        DrmOfflineStorage.createInstance(RuntimeEnvironment.getApplication())
        val storage = DrmOfflineStorage.getInstance()!!
        val first = UUID.randomUUID()
        val second = UUID.randomUUID()

        storage.saveSessions(listOf(first, second), byteArrayOf(1, 2, 3), null)
        storage.saveTaskDrmData("task", listOf(second, first, second))

        assertArrayEquals(byteArrayOf(1, 2, 3), storage.getOfflineKeySetId(first))
        assertEquals(setOf(first, second), storage.getTaskDrmData("task"))

        storage.removeTaskDrmData("task")
        assertFalse(storage.hasDrmInfo("task"))
        assertNull(storage.getOfflineKeySetId(first))
        assertEquals(emptySet<UUID>(), storage.getTaskDrmData("task"))
    }
}
