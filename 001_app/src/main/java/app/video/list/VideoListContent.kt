/*
 * Lays out the video screen inside a BoxWithConstraints. A featured HeroSection fills the upper
 * area and the scrolling rows fill the lower 62.5% of the height. A loading spinner and an error
 * banner draw on top of both when the state calls for them. Focus callbacks for the hero and the
 * list area are kept with remember, so they survive recomposition, and they share loadingState,
 * scrollState and onLoadMore with the list column. The rows are composed only when videos is not
 * empty.
 */
package app.video.list

import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.callbacks.StateCallback
import app.common.FocusStateHandler
import app.model.HomeSection
import app.model.VideoRow
import app.ui.error.ErrorBanner
import app.ui.scroll.ScrollSpecs
import app.ui.theme.AppColors
import app.ui.theme.AppTypography
import app.video.hero.HeroSection
import kotlinx.coroutines.CoroutineScope

class VideoListContent(
    val state: VideoListUiState,
    val loadingPainter: FocusRequester,
    val errorPainter: FocusRequester,
    val scope: CoroutineScope,
    val videos: List<VideoRow>,
    val rows: List<Any?>,
    val sections: List<HomeSection>,
    val listState: LazyListState,
    val itemKeys: List<Any?>,
    val onVideoSelected: (Any?) -> Unit,
    val onPageEnd: () -> Unit,
    val loadingState: MutableState<Boolean>,
    val scrollState: MutableIntState,
    val onLoadMore: MutableState<Boolean>,
    val visibleRange: Pair<Int, Int>,
    val emptyPainter: FocusRequester,
    val errorMessage: String,
    val isRefreshing: Boolean,
    val onVideoMenu: (Any?, Any?, Any?, Any?) -> Unit,
    val onMenuAction: (Any?, Any?) -> Unit,
    val onRetry: (Any?) -> Unit,
    val onPlayPressed: (Any?) -> Unit,
    val onErrorDismiss: () -> Unit
) {
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        with(boxScope) {
            // The list takes the lower part of the screen, the featured section sits above it
            val lowerHeight = maxHeight * 0.625f
            Box(
                Modifier.fillMaxWidth(1f)
                    .align(Alignment.BottomStart)
                    .padding(bottom = lowerHeight + 32.dp)
            ) {
                // The handler is rebuilt only when one of these keys changes; otherwise the hero
                // keeps the same instance across recompositions.
                val onFeaturedDown = remember(scope, videos, rows, sections, listState, itemKeys) {
                    ListFocusAction(scope, loadingState, scrollState, videos, rows, sections, listState, itemKeys)
                }
                val onFeaturedFocus = remember(onPageEnd) {
                    StateCallback(onPageEnd, loadingState, 1)
                }
                HeroSection(state.featured, loadingPainter, errorPainter, onFeaturedDown, onVideoSelected, onFeaturedFocus)
            }
            // Remembered with no keys, so it is created once for this place in the composition.
            val onListFocusChanged = remember { FocusStateHandler(onLoadMore, 28) }
            Box(
                Modifier.fillMaxWidth(1f)
                    .height(lowerHeight)
                    .align(Alignment.BottomStart)
                    .clipToBounds()
                    .onFocusChanged(onListFocusChanged)
            ) {
                if (videos.isNotEmpty()) {
                    // Replaces the default rule for how focused children are scrolled into view
                    // inside the list with ScrollSpecs.listSpec.
                    CompositionLocalProvider(LocalBringIntoViewSpec provides ScrollSpecs.listSpec) {
                        VideoListColumn(
                            lowerHeight, listState, videos, sections, rows, itemKeys, visibleRange, emptyPainter,
                            errorMessage, isRefreshing, errorPainter, onVideoMenu, onMenuAction, onRetry, scope,
                            onPlayPressed, loadingPainter, onLoadMore, scrollState, loadingState
                        )()
                    }
                } else if (!state.isLoading && state.errorMessage == null) {
                    // The empty message appears only when nothing is loading and there is no
                    // error, so it never overlaps the spinner or the banner.
                    Box(Modifier.fillMaxSize(1f), contentAlignment = Alignment.Center) {
                        Text(
                            "No videos available at this time",
                            color = AppColors.text.copy(alpha = 0.6f),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppTypography.fontFamily
                        )
                    }
                }
            }
            // Drawn after both boxes, so the spinner sits on top of the hero and the list area.
            if (state.isLoading) {
                Box(Modifier.fillMaxSize(1f), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(Modifier.size(40.dp), color = AppColors.primary)
                }
            }
            val error = state.errorMessage
            if (error != null) {
                // Drawn as the last child, so the banner covers everything else at the
                // bottom-left.
                ErrorBanner(error, onErrorDismiss, Modifier.align(Alignment.BottomStart))
            }
        }
    }
}
