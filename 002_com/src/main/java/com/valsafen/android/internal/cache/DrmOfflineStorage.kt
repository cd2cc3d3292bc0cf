/*
 * Persists offline DRM bookkeeping in a private SharedPreferences file: each key id maps to a
 * Base64 key-set id, and each task id maps to the set of key ids it uses. A process-wide instance
 * is created once through createInstance and read through getInstance, which returns null until
 * then. On Android Q and later, saving sessions and removing task data also release older offline
 * licenses from MediaDrm, and a key-set id shared by several key ids is released once.
 */
package com.valsafen.android.internal.cache

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaDrm
import android.os.Build
import android.util.Base64
import androidx.media3.common.C
import java.util.UUID

class DrmOfflineStorage private constructor(context: Context) {

    companion object {
        private var instance: DrmOfflineStorage? = null
        @JvmStatic
        fun getInstance(): DrmOfflineStorage? {
            return instance
        }
        @JvmStatic
        fun createInstance(context: Context?) {
            if (context != null && instance == null) {
                instance = DrmOfflineStorage(context)
            }
        }
    }

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("theo_drm_offline_storage", Context.MODE_PRIVATE)

    fun getOfflineKeySetId(key: UUID): ByteArray? {
        val keyId = key.toString()
        val keySetId = sharedPreferences.getString(keyId, "")
        // A missing entry and a stored empty string both read as no key-set id.
        return if (keySetId!!.isEmpty()) {
            null
        } else {
            Base64.decode(keySetId, Base64.NO_WRAP)
        }
    }

    fun getTaskDrmData(taskId: String): Set<UUID> {
        val keys = sharedPreferences.getStringSet(taskId, setOf())
        val result: MutableSet<UUID> = LinkedHashSet()
        keys!!.forEach { key ->
            result.add(UUID.fromString(key))
        }
        return result
    }

    fun hasDrmInfo(taskId: String): Boolean {
        return sharedPreferences.contains(taskId)
    }

    fun removeTaskDrmData(taskId: String) {
        // Check if task has associated DRM data
        if (!hasDrmInfo(taskId)) {
            return
        }

        // Remove the stored offline licenses
        var mediaDrm: MediaDrm? = null
        // If a Widevine MediaDrm cannot be created, the stored entries are still deleted, but no
        // offline license is released.
        try {
            mediaDrm = MediaDrm(C.WIDEVINE_UUID)
        } catch (ignored: Exception) {
        }
        val associatedDrmSessions: MutableSet<String> = sharedPreferences.getStringSet(taskId, HashSet())!!
        val editor = sharedPreferences.edit()
        val removedKeySetIds: MutableSet<String> = HashSet()
        for (id in associatedDrmSessions) {
            val drmId = UUID.fromString(id)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mediaDrm != null) {
                val storedKeySetId = getOfflineKeySetId(drmId)
                // The set ensures each key-set id is released once; for example, two key ids that
                // share one license cause a single removeOfflineLicense call.
                if (storedKeySetId != null && removedKeySetIds.add(Base64.encodeToString(storedKeySetId, Base64.NO_WRAP))) {
                    mediaDrm.removeOfflineLicense(storedKeySetId)
                }
            }
            editor.remove(id)
        }
        editor.remove(taskId)
        editor.apply()
        mediaDrm?.release()
    }

    fun saveSessions(keyIds: List<UUID>, keySetId: ByteArray, mediaDrm: MediaDrm?) {
        val editor = sharedPreferences.edit();
        val removedKeySetIds: MutableSet<String> = HashSet()
        for (id in keyIds) {
            // Before a key id is overwritten, any license it pointed to before is released; the
            // passed-in mediaDrm is not released by this method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mediaDrm != null) {
                val storedKeySetId = getOfflineKeySetId(id)
                if (storedKeySetId != null && removedKeySetIds.add(Base64.encodeToString(storedKeySetId, Base64.NO_WRAP))) {
                    mediaDrm.removeOfflineLicense(storedKeySetId)
                }
            }
            editor.putString(id.toString(), Base64.encodeToString(keySetId, Base64.NO_WRAP))
        }
        editor.apply()
    }

    /**
     * Replaces the task's whole key-id set, because putStringSet overwrites the entry rather than
     * merging into it.
     */
    fun saveTaskDrmData(taskId: String, keyIds: List<UUID>) {
        val ids: MutableSet<String> = LinkedHashSet()
        keyIds.forEach { id -> ids.add(id.toString()) }
        val editor = sharedPreferences.edit()
        editor.putStringSet(taskId, ids)
        editor.apply()
    }
}
