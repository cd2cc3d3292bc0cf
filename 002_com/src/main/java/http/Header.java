/*
 * HttpClient fills values with all of one name's values, in the order they were received.
 */
package http;

import java.util.List;

/**
 * One response header: its name and every value the server sent for it.
 */
public final class Header {
    public final String name;
    public final List values;

    public Header(String name, List values) {
        this.name = name;
        this.values = values;
    }
}
