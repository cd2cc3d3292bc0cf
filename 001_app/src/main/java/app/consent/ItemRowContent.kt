/*
 * Draws the player at a given index of items as a PlayerCard for one lazy list cell, marks it
 * selected when its id equals selectedId, and tracks focus in remembered state that belongs to
 * that cell.
 */
package app.consent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import app.model.BaseballPlayer
import ui.selection.PlayerCard

/**
 * Content of one player cell in a lazy list.
 */
class ItemRowContent(
    val items: List<BaseballPlayer>,
    val selectedId: String,
    val onSelect: (String) -> Unit
) {

    @Composable
    operator fun invoke(
        scope: Any,
        index: Int
    ) {
        // index must lie within items, or the list lookup throws.
        val item = items[index]
        val focusState = remember { mutableStateOf(false) }
        val isFocused = focusState.value

        val isSelected = selectedId == item.id

        PlayerCard(
            teamData = item,
            isFocused = isFocused,
            selected = isSelected,
            onFocusChanged = remember {
                StateBooleanSetter(
                    focusState,
                    1
                )
            },
            onSelect = remember(selectedId, item, onSelect) {
                // This is rebuilt whenever selectedId, the item or onSelect changes, so the
                // handler never keeps an outdated selection.
                KeyEventHandler(
                    selectedId = selectedId,
                    teamData = item,
                    onTeamSelected = onSelect,
                    1
                )
            }
        )
    }

}
