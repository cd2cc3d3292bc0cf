/*
 * A four-argument callback whose `kind` picks the behavior, with `target`, `onDone` and the
 * arguments cast to the types that kind expects, so a mismatched pairing fails with
 * ClassCastException when invoked. Kinds 0 and 1 store the focused section, item, row and item
 * index into a view model. When focus nears the end of a paginated section, they start loading the
 * next page, then call `onDone`. Kind 0 fetches and merges the page itself through FeedViewModel,
 * while kind 1 hands the work to ViewerViewModel. Any other kind renders ShellScreen with
 * navigation callbacks.
 */
package app.feed

import app.hub.ShellScreen
import app.navigation.navigateToGenre
import app.navigation.navigateToPlayer
import app.navigation.navigateToLogin
import app.navigation.exitApp
import app.player.FavoritesStoreViewModel
import app.video.list.FocusState as ListFocusState
import app.video.list.ViewerViewModel
import app.video.list.refreshSection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.hilt.navigation.compose.hiltViewModel

/** Callback shared by the feed screens; `kind` selects which behavior runs. */
class FeedLambda(
  val kind: Int,
  val target: Any,
  val onDone: Any,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
  /**
   * The casts of `onDone` to function types can't be checked at runtime because of type erasure,
   * so the warning is suppressed.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
    when (kind) {
      0 -> {
        val vm = target as FeedViewModel
        val cb = onDone as () -> Unit
        val sectionId = p1 as String
        val itemId = p2 as String
        val rowIndex = p3 as Int
        val itemIndex = p4 as Int
        // Focus is written before any pagination check, so it updates even when no page load
        // starts.
        vm.focusStateFlow.value = FocusState(
          sectionId = sectionId,
          itemId = itemId,
          rowIndex = rowIndex,
          itemIndex = itemIndex
        )

        // Lazy loading logic
        val section = vm.uiStateFlow.value.sections.find { it.id == sectionId }
        val pagination = section?.pagination

        // A load starts only when focus is within the last five items. With 20 items, itemIndex 15
        // qualifies because 15 >= 20 - 5. With fewer than five items the bound is negative, so any
        // index qualifies. The isLoadingMore check keeps a second fetch from starting while one is
        // in flight.
        if (
          section != null &&
          pagination != null &&
          pagination.hasMore &&
          !pagination.isLoadingMore &&
          pagination.nextCursor != null &&
          itemIndex >= section.items.size - 5
        ) {
          // The load starts from the section as it is in the current state
          val currentPagination = vm.uiStateFlow.value.sections.find { it.id == sectionId }?.pagination
          val nextCursor = currentPagination?.nextCursor
          if (currentPagination != null && nextCursor != null) {
            // The flag is set before the request is launched, so later focus events fail the
            // isLoadingMore check until this load ends.
            vm.updateSection({ current -> current.copy(isLoadingMore = true) }, sectionId)
            vm.viewModelScope.launch {
              // Any failure, including cancellation, only clears isLoadingMore. Items and cursor
              // stay as they were, so the next qualifying focus event retries the same cursor.
              try {
                // The limit is never below 15: a null limit gives 15, 10 gives 15, and 30 stays
                // 30.
                val result = vm.pagesRepository.fetchPage(
                  componentType = currentPagination.componentType,
                  componentApiType = currentPagination.apiType,
                  cursor = nextCursor,
                  limit = kotlin.math.max(currentPagination.limit ?: 15, 15)
                )
                // The merge reads the state at update time, so changes made to other sections
                // while the request ran are kept. New items are appended, and the cursor and
                // hasMore come from the result.
                vm.uiStateFlow.update { state ->
                  state.copy(
                    sections = state.sections.map {
                      if (it.id == sectionId) {
                        it.copy(
                          items = it.items + result.items,
                          pagination = it.pagination?.copy(
                            nextCursor = result.nextCursor,
                            hasMore = result.hasMore,
                            isLoadingMore = false
                          )
                        )
                      } else it
                    }
                  )
                }
              } catch (e: Throwable) {
                // Error state
                vm.updateSection({ it.copy(isLoadingMore = false) }, sectionId)
              }
            }
          }
        }

        // `onDone` runs right after focus is stored and does not wait for any page load.
        cb.invoke()
      }
      1 -> {
        val vm = target as ViewerViewModel
        val cb = onDone as () -> Unit
        val sectionId = p1 as String
        val itemId = p2 as String
        val rowIndex = p3 as Int
        val itemIndex = p4 as Int
        vm.filterState.value = ListFocusState(
          sectionId = sectionId,
          itemId = itemId,
          rowIndex = rowIndex,
          itemIndex = itemIndex
        )

        // Lazy loading logic
        val section = vm.uiState.value.sections.find { it.id == sectionId }
        val pagination = section?.pagination
        val nextCursor = pagination?.nextCursor

        // This uses the same five-item threshold as kind 0, with the cursor taken once from the
        // state read above.
        if (
          section != null &&
          pagination != null &&
          pagination.hasMore &&
          !pagination.isLoadingMore &&
          nextCursor != null &&
          itemIndex >= section.items.size - 5
        ) {
          vm.updateItemFlag(sectionId, true) // isLoadingMore
          vm.viewModelScope.launch {
            // refreshSection receives the pagination captured before launching, not a fresh read.
            vm.refreshSection(sectionId, nextCursor, pagination)
          }
        }

        cb.invoke()
      }
      else -> {
        // In this branch `onDone` must be a State<Boolean>, `p3` must be a Composer, and `p1`,
        // `p2` and `p4` are ignored.
        val navController = target as NavHostController
        val showState = onDone as State<Boolean>
        val composer = p3 as Composer
        // Each navigation lambda is remembered with its view model and controller as keys, so
        // ShellScreen gets the same instances across recompositions until those keys change.
        val content: @Composable () -> Unit = {
          val viewModel = hiltViewModel<FavoritesStoreViewModel>()
          ShellScreen(
            hiltViewModel(),
            hiltViewModel(),
            showState.value,
            remember(viewModel, navController) { { item, channel -> navigateToPlayer(viewModel, navController, item, channel) } },
            remember(viewModel, navController) { { genre -> navigateToGenre(viewModel, navController, genre) } },
            remember(navController) { { navigateToLogin(navController) } },
            remember(navController) { { exitApp(navController) } },
          )
        }
        // Runs the route content with the composer handed in by the navigation host
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
      }
    }
  }
}
