/*
 * Lists the states a caching task reports through getStatus and its statechange events.
 */
package com.valsafen.android.api.cache

/**
 * The state of a caching task.
 */
enum class CachingTaskStatus {
    IDLE,
    LOADING,
    PAUSED,
    STOPPED,
    DONE,
    COMPLETED,
    ERROR,
    FAILED,
    EVICTED,
}
