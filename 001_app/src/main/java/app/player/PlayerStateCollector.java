/*
 * Reacts to three flows for PlayerViewModel, choosing the branch by the kind given at
 * construction. Kind 0 looks up the current program's item on each auth state and, depending on
 * sign-in and on whether the item has both team ids, calls reportWatchTime or
 * reportPlaybackPosition or sets the loading state to NavigateLambda or UnavailableState. Kind 1
 * turns a chat result into the chat UI state, keeping in-progress like timetokens only for
 * messages still present. Any other kind applies a viewer count map to the current item, replacing
 * it only when the count differs.
 */
package app.player;

import android.util.Log;
import app.model.AuthState;
import app.model.Authenticated;
import app.model.ChatMessage;
import app.model.ContentItem;
import app.viewercount.ViewerCountUpdate;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class PlayerStateCollector implements FlowCollector {
    public final int kind;
    public final PlayerViewModel viewModel;

    public PlayerStateCollector(PlayerViewModel playerViewModel, int i) {
        this.kind = i;
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                {
                    AuthState authState = (AuthState) obj;
                    PlayerViewModel playerViewModel = this.viewModel;
                    ContentItem contentItemA = playerViewModel.getStore().findItem(playerViewModel.getProgramId());
                    Unit unit = Unit.INSTANCE;
                    // An item missing from the store ends the emit with nothing changed.
                    if (contentItemA != null) {
                        boolean authenticated = authState instanceof Authenticated;
                        MutableStateFlow loadingState = playerViewModel.getLoadingState();
                        // endTime holds the away team id and startTime the home team id; only
                        // whether each is null is used.
                        Long endTime = contentItemA.getAwayTeamId();
                        Long startTime = contentItemA.getHomeTeamId();
                        if (authenticated) {
                            // Only items with both a home and an away team have a follow panel;
                            // items missing either show a no-teams or unavailable state.
                            if (startTime != null && endTime != null) {
                                playerViewModel.reportWatchTime(((Authenticated) authState).getGlobalId(), contentItemA);
                            } else {
                                loadingState.setValue(NavigateLambda.INSTANCE);
                            }
                        } else if (startTime != null && endTime != null) {
                            // When not signed in, an item with both ids goes to
                            // reportPlaybackPosition, without any user id.
                            playerViewModel.reportPlaybackPosition(contentItemA);
                        } else {
                            loadingState.setValue(UnavailableState.INSTANCE);
                        }
                    }
                    return unit;
                }
            case 1:
                {
                    // A null value skips the state update; the error is read separately below.
                    Object value = ChatResults.valueOrNull(obj);
                    boolean failed = value == null;
                    PlayerViewModel playerViewModel2 = this.viewModel;
                    if (!failed) {
                        List list = (List) value;
                        // In-progress like timetokens come only from a current SuccessState; any
                        // other state, or a null set, counts as empty.
                        Object state = playerViewModel2.getDynamicItemsState().getValue();
                        SuccessState successState;
                        if (state instanceof SuccessState) {
                            successState = (SuccessState) state;
                        } else {
                            successState = null;
                        }
                        Set seenTimetokens;
                        if (successState != null) {
                            seenTimetokens = successState.getLikeActionInProgressTimetokens();
                        } else {
                            seenTimetokens = null;
                        }
                        if (seenTimetokens == null) {
                            seenTimetokens = EmptySet.INSTANCE;
                        }
                        // LinkedHashSet drops duplicate timetokens while keeping list order.
                        Collection timetokens = new LinkedHashSet<>();
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            long jE = ((ChatMessage) it.next()).getTimetoken();
                            timetokens.add(new Long(jE));
                        }
                        // An empty list replaces the success state, which drops the like changes
                        // in progress; otherwise only those of messages still listed are kept.
                        ChatUiState chatState = list.isEmpty() ? ChatEmpty.INSTANCE : new SuccessState(list, CollectionsKt.intersect((Iterable) seenTimetokens, timetokens));
                        playerViewModel2.getDynamicItemsState().setValue(chatState);
                    }
                    // Failure is checked separately, so a failed result only logs and swaps in the
                    // failed state.
                    Throwable thA = ChatResults.errorOrNull(obj);
                    // If a result ever carried both a value and an error, the failed state would
                    // be written last and win.
                    if (thA != null) {
                        Log.e("PlayerViewModel", "Failed to load crowd chat", thA);
                        playerViewModel2.getDynamicItemsState().setValue(ChatFailed.INSTANCE);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Keys are viewer count entity ids, matched against the current item below.
                    Map<Integer, ViewerCountUpdate> map = (Map) obj;
                    PlayerViewModel playerViewModel3 = this.viewModel;
                    ContentItem contentItem = (ContentItem) playerViewModel3.getItemState().getValue();
                    Unit unit = Unit.INSTANCE;
                    if (contentItem != null) {
                        Integer entityId = contentItem.getViewerCountEntityId();
                        // e.g. an id of live_1234 yields 1234; an id without '_' is parsed whole,
                        // and item_x yields null, so the emit ends with nothing changed.
                        if (entityId == null) {
                            // Fall back to the numeric part after the last '_' of the id
                            String id = contentItem.getId();
                            entityId = StringsKt.toIntOrNull(StringsKt.substringAfterLast(id, '_', id));
                            if (entityId == null) {
                                return unit;
                            }
                        }
                        int intValue = entityId;
                        // A map with no entry for this id leaves the item unchanged.
                        ViewerCountUpdate viewerCountUpdate = map.get(new Integer(intValue));
                        if (viewerCountUpdate != null) {
                            int countOfWatching = viewerCountUpdate.getViewerCount();
                            Integer viewerCount = contentItem.getWatchingCount();
                            // The item is replaced only when it has no count yet or the count
                            // differs; e.g. a stored 40 with an update of 40 writes nothing, while
                            // 41 writes the copy from withWatchingCount.
                            if (viewerCount == null || countOfWatching != viewerCount.intValue()) {
                                ContentItem updated = ChatResults.withWatchingCount(contentItem, countOfWatching);
                                playerViewModel3.getItemState().setValue(updated);
                            }
                        }
                    }
                    return unit;
                }
        }
    }
}
