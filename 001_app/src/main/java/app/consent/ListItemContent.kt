/*
 * Renders one lazy list cell in one of two modes, chosen by the public constructor that built it.
 * Mode 0 draws a Team as a SelectableCard with its own remembered focus flag and a key handler.
 * Mode 1 draws a Country row. The private fields are shared between the modes, so selectedItem and
 * selectedId hold different types in each, and invoke casts them back to the type its mode
 * expects.
 */
package app.consent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.model.Country
import app.model.Team
import app.phone.ui.CountryPickerComponents
import ui.selection.SelectableCard

/**
 * Content of one lazy list cell: either a team card in a two-column grid
 * or a country row whose selected entry receives focus.
 */
class ListItemContent private constructor(
    private val mode: Int,
    private val list: List<*>,
    private val selectedItem: Any?,
    private val onClick: Function1<*, Unit>,
    private val selectedId: Any?
) {

    /**
     * In Country mode the FocusRequester is carried in the selectedId slot and is attached only to
     * the selected row.
     */
    constructor(
        list: List<Country>,
        selectedItem: Country?,
        onClick: (Country) -> Unit,
        focusRequester: FocusRequester
    ) : this(1, list, selectedItem, onClick, focusRequester)

    /**
     * In Team mode, teams fills the selectedItem slot and is used only for its last index, while
     * list supplies the cells.
     */
    constructor(
        list: List<Team>,
        teams: List<*>,
        selectedId: String,
        onClick: (String) -> Unit
    ) : this(0, list, teams, onClick, selectedId)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        receiver: Any,
        index: Int
    ) {
        when (mode) {
            0 -> {

                val item = list[index] as Team

                val focusState =
                    remember { mutableStateOf(false) }
                // Parity gives the grid column. For example, with five teams, index 4 is even and
                // last, so both left and right are consumed. Index 3 consumes only right, and
                // index 2 consumes only left.
                val isSelectable = index % 2 == 0
                val isSelectable2 = index % 2 == 1
                val isSelectable3 = index == (selectedItem as List<*>).lastIndex && isSelectable
                val isFocused = focusState.value
                val currentId = selectedId as String
                val isSelected = currentId == item.id
                val onTeamSelected = onClick as (String) -> Unit

                SelectableCard(

                    teamData = item,
                    isFocused = isFocused,
                    availableToSelect = true,
                    selected = isSelected,

                    onFocusChanged = remember {
                        StateBooleanSetter(
                            focusState,
                            0
                        )
                    },

                    onSelect = remember(
                        isSelectable,
                        isSelectable2,
                        isSelectable3,
                        currentId,
                        item,
                        onTeamSelected
                    ) {
                        // The handler is recreated when any flag, the current id, the item or the
                        // callback changes.
                        EnforceAgreementMenu(
                            allowBack = isSelectable,
                            allowNav = isSelectable2,
                            allowRepeat = isSelectable3,
                            selectedId = currentId,
                            item = item,
                            onSelect = onTeamSelected
                        )
                    }
                )
            }

            else -> {
                val item = list[index] as Country

                // The check uses equality against selectedItem, so a null selectedItem leaves
                // every row unselected.
                val isSelected = item == selectedItem

                val onCountryClick = onClick as (Country) -> Unit

                CountryPickerComponents.CountryRow(
                    selected = isSelected,
                    onClick = {
                        onCountryClick(item)
                    },
                    country = item,
                    modifier = if (isSelected) {
                        // Only the selected row carries the requester, so a focus request lands on
                        // that row. If no row is selected, this list leaves the requester
                        // unattached.
                        Modifier.focusRequester(
                            selectedId as FocusRequester
                        )
                    } else {
                        Modifier
                    }
                )
            }
        }
    }
}
