/*
 * Builds lookup arrays that map enum ordinals to small case numbers for lifecycle events, hub
 * sections and navigation tabs.
 */
package app.hub;

import androidx.lifecycle.Lifecycle;

import navigation.NavTab;

// Enum ordinal to switch-case index tables
public abstract class LifecycleStateMappings {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        // Slots that are never assigned stay 0, so every event other than ON_STOP (1) and ON_START
        // (2) maps to 0.
        int[] eventMap = new int[Lifecycle.Event.values().length];
        try {
            // Each NoSuchFieldError catch lets class setup finish even if a constant is absent at
            // run time. That constant's slot is left at 0.
            eventMap[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventMap[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = eventMap;
        int[] sectionMap = new int[HubSection.values().length];
        try {
            // The section and tab tables map ordinals 0, 1 and 2 to 1, 2 and 3 purely by position.
            sectionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            HubSection section = HubSection.Home;
            sectionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            HubSection section = HubSection.Home;
            sectionMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] tabMap = new int[NavTab.values().length];
        try {
            tabMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            NavTab tab = NavTab.Home;
            tabMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            NavTab tab = NavTab.Home;
            tabMap[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
