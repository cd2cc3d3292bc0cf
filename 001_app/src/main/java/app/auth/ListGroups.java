/*
 * Holds five lists in constructor order. The references are stored without copying, so later
 * changes to those lists show through these fields.
 */
package app.auth;

import java.util.List;

public final class ListGroups {
    public final List firstItems;
    public final List secondItems;
    public final List thirdItems;
    public final List fourthItems;
    public final List fifthItems;

    public ListGroups(List first, List second, List third, List fourth, List fifth) {
        this.firstItems = first;
        this.secondItems = second;
        this.thirdItems = third;
        this.fourthItems = fourth;
        this.fifthItems = fifth;
    }
}
