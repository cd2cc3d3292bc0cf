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
import kotlin.collections.EmptySet;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector shared by three flows; kind picks auth state (0), chat result (1), or viewer count map
 * (any other).
 */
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
                    ContentItem contentItemA = playerViewModel.store.find(playerViewModel.programId);
                    Unit unit = Unit.INSTANCE;
                    // An unknown program id is ignored without changing loading state.
                    if (contentItemA != null) {
                        boolean authenticated = authState instanceof Authenticated;
                        gd.Y_2 loadingState = playerViewModel.loadingState;
                        Long endTime = contentItemA.endTime;
                        Long startTime = contentItemA.startTime;
                        if (authenticated) {
                            // Only items with both start and end times report; items missing
                            // either show a navigate or unavailable state.
                            if (startTime != null && endTime != null) {
                                PlayerViewModel.reportWatchTime(playerViewModel, ((Authenticated) authState).globalId, contentItemA);
                            } else {
                                loadingState.j(null, NavigateLambda.INSTANCE);
                            }
                        } else if (startTime != null && endTime != null) {
                            PlayerViewModel.reportPlaybackPosition(playerViewModel, contentItemA);
                        } else {
                            loadingState.j(null, UnavailableState.INSTANCE);
                        }
                    }
                    return unit;
                }
            case 1:
                {
                    Object value = ((qb.o_2) obj).a;
                    boolean failed = value instanceof qb.n_2;
                    PlayerViewModel playerViewModel2 = this.viewModel;
                    if (!failed) {
                        List list = (List) value;
                        // Seen timetokens come from the last success state and are empty after any
                        // other state.
                        Object state = playerViewModel2.dynamicItemsState.getValue();
                        SuccessState successState;
                        if (state instanceof SuccessState) {
                            successState = (SuccessState) state;
                        } else {
                            successState = null;
                        }
                        Set seenTimetokens;
                        if (successState != null) {
                            seenTimetokens = successState.seenTimetokens;
                        } else {
                            seenTimetokens = null;
                        }
                        if (seenTimetokens == null) {
                            seenTimetokens = EmptySet.INSTANCE;
                        }
                        // Insertion order is kept so the merged set follows message order.
                        Collection timetokens = new LinkedHashSet<>();
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            long jE = ((ChatMessage) it.next()).timetoken;
                            timetokens.add(new Long(jE));
                        }
                        // An empty list replaces the success state, which drops the seen
                        // timetokens built so far.
                        ChatState chatState = list.isEmpty() ? ChatEmpty.INSTANCE : new SuccessState(list, rb.o_2.c0((Iterable) seenTimetokens, timetokens));
                        playerViewModel2.dynamicItemsState.j(null, chatState);
                    }
                    // Failure is checked separately, so a failed result only logs and swaps in the
                    // listener state.
                    Throwable thA = qb.o_2.a(value);
                    if (thA != null) {
                        Log.e("PlayerViewModel", "Failed to load crowd chat", thA);
                        playerViewModel2.dynamicItemsState.j(null, new Listener());
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Map<Integer, ViewerCountUpdate> map = (Map) obj;
                    PlayerViewModel playerViewModel3 = this.viewModel;
                    ContentItem contentItem = (ContentItem) playerViewModel3.itemState.getValue();
                    Unit unit = Unit.INSTANCE;
                    if (contentItem != null) {
                        Integer entityId = contentItem.entityId;
                        if (entityId == null) {
                            // Fall back to the numeric part after the last '_' of the id
                            String id = contentItem.id;
                            // Example: "live_42" yields 42; an id whose tail is not a number skips
                            // the update.
                            entityId = Yc.v.n0(Yc.o_2.R0('_', id, id));
                            if (entityId == null) {
                                return unit;
                            }
                        }
                        int intValue = entityId;
                        ViewerCountUpdate viewerCountUpdate = map.get(new Integer(intValue));
                        if (viewerCountUpdate != null) {
                            int countOfWatching = viewerCountUpdate.countOfWatching;
                            Integer viewerCount = contentItem.viewerCount;
                            // The item is copied only when the count differs or was unknown, so
                            // equal counts trigger no state write.
                            if (viewerCount == null || countOfWatching != viewerCount.intValue()) {
                                ContentItem updated = ContentItem.copy(contentItem, null, new Integer(countOfWatching), false, -131073);
                                playerViewModel3.itemState.j(null, updated);
                            }
                        }
                    }
                    return unit;
                }
        }
    }
}
