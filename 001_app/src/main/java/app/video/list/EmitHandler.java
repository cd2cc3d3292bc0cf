/*
 * Collects values for a ViewerViewModel in one of two modes. With kind 0, every emitted auth state
 * triggers refresh(true). Otherwise, each emitted map of viewer counts is applied to every trophy
 * and item in the owner's schedules. The schedules are replaced and re-filtered only when at least
 * one item actually changed.
 */
package app.video.list;

import app.model.AuthState;
import app.model.ContentItem;
import app.model.Trophy;

import app.schedule.ScheduleSection;

import java.util.ArrayList;
import java.util.Map;

/** Kind 0 refreshes on auth changes; otherwise applies emitted viewer counts to the schedules. */
public final class EmitHandler implements gd.h_2 {

    public final int kind;
    public final ViewerViewModel owner;

    public EmitHandler(ViewerViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, ub.d_2 continuation) {
        switch (kind) {
            case 0:
                {
                    // The auth state value itself is not read; any emission leads to a refresh.
                    AuthState authState = (AuthState) value;
                    this.owner.refresh(true);
                    return qb.C_2.a;
                }
            default:
                {
                    Map viewers = (Map) value;
                    boolean empty = viewers.isEmpty();
                    qb.C_2 unit = qb.C_2.a;
                    // An empty map leaves the schedules untouched and skips the rebuild entirely.
                    if (!empty) {
                        ViewerViewModel owner = this.owner;
                        Iterable schedules = owner.schedules;
                        ArrayList updatedSchedules = new ArrayList<>(rb.p_2.F(schedules, 10));
                        // Set once any trophy or item differs after the update; it decides whether
                        // the rebuilt list replaces owner.schedules.
                        boolean changed = false;
                        for (ScheduleSection scheduleSection : (Iterable<ScheduleSection>) schedules) {
                            Iterable trophiesList = scheduleSection.trophies;
                            ArrayList updatedTrophies = new ArrayList<>(rb.p_2.F(trophiesList, 10));
                            for (Trophy trophyItem : (Iterable<Trophy>) trophiesList) {
                                ContentItem contentItem = ViewerViewModel.withViewerCount(owner, trophyItem.item, viewers);
                                // Items are compared with equals. A trophy is rebuilt, keeping its
                                // rank, title, subtitle and badge, only when withViewerCount
                                // returned a different item.
                                if (!contentItem.equals(trophyItem.item)) {
                                    trophyItem = new Trophy(contentItem, trophyItem.rank, trophyItem.title,
                                            trophyItem.subtitle, trophyItem.badge);
                                    changed = true;
                                }

                                updatedTrophies.add(trophyItem);
                            }

                            Iterable itemsList = scheduleSection.items;
                            ArrayList updatedItems = new ArrayList<>(rb.p_2.F(itemsList, 10));
                            for (ContentItem item : (Iterable<ContentItem>) itemsList) {
                                ContentItem contentItem = ViewerViewModel.withViewerCount(owner, item, viewers);
                                // Plain items follow the same rule: the updated item is kept only
                                // when it differs, otherwise the existing instance is reused.
                                if (!contentItem.equals(item)) {
                                    item = contentItem;
                                    changed = true;
                                }

                                updatedItems.add(item);
                            }

                            // Every section is copied with the new lists even if nothing in it
                            // changed; these copies are dropped when changed stays false.
                            updatedSchedules.add(ScheduleSection.copy(scheduleSection, updatedTrophies, updatedItems, null, 39));
                        }

                        // Example: if the map only repeats counts already present, every equals
                        // check holds, changed stays false, and neither the assignment nor
                        // applyFilter happens.
                        if (changed) {
                            owner.schedules = updatedSchedules;
                            owner.applyFilter();
                        }
                    }

                    return unit;
                }
        }
    }
}
