/*
 * Holds one CatalogRepository, fixed at construction in a final field.
 */
package app.continuation;

import app.chat.CatalogRepository;

public final class LeanbackHolder {

    public final CatalogRepository row;

    public LeanbackHolder(CatalogRepository row) {
        this.row = row;
    }

}
