/*
 * Passes a section load request straight to loadSectionsFor, moving requestId from the first
 * argument to the last and adding no logic of its own.
 */
package app.video.list

import app.model.ContentItem
import app.pagination.loadSectionsFor
import app.ui2.LazyItemsFactory

internal suspend fun sectionLoad(
    requestId: Int,
    zoneIds: List<String>,
    sectionTypes: List<String>,
    filteredSchedules: List<ContentItem>,
    readStatus: LazyItemsFactory,
    selectedProgramIds: List<String>,
) {
    loadSectionsFor(zoneIds, sectionTypes, filteredSchedules, readStatus, selectedProgramIds, requestId)
}
