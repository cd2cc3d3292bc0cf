/*
 * Collects lazy-layout items into an interval list while the caller's builder lambda runs against
 * this builder inside the constructor. Each add call appends an interval that holds a key
 * function, a content-type function and composable content.
 */
package app.ui2;

import app.composable.ComposableLambda;
import kotlin.jvm.functions.Function1;
import app.intervals.IntervalList;
import app.lazylayout.IntervalBuilder;
import app.ui.PubNubRepository;

public final class ContentBuilder extends IntervalBuilder {


    public final IntervalList itemsStore;

    public ContentBuilder(Function1 builderAction) {
        // Created before the builder runs, because the lambda's add calls write into it.
        itemsStore = new IntervalList();
        builderAction.invoke(this);
    }

    @Override
    public final IntervalList getItemsStore() {
        return itemsStore;
    }


    /**
     * Adds one interval covering count items that share the same key, type and content functions.
     */
    public final void addItemContent(int count, Function1 key, Function1 contentType, ComposableLambda itemContent) {
        KeyTypePair item = new KeyTypePair(key, contentType, itemContent);
        itemsStore.add(count, item);
    }

    public final void addItemWithLabel(Object key, String contentType, ComposableLambda itemContent) {
        // A non-null key becomes a function that ignores the item index and returns the key; a
        // null key leaves the key function null.
        IndexedLabelFunction keyKeyValue = key != null ? new IndexedLabelFunction(key, 0) : null;
        PubNubRepository indexedLabel = new PubNubRepository(contentType, 3);
        // The content is wrapped before it is stored, so the stored lambda is not the one passed
        // in.
        AttachCoroutine lambdaWrapper = new AttachCoroutine(itemContent, 0);
        ComposableLambda composableLambda = new ComposableLambda(-857469575, lambdaWrapper, true);
        KeyTypePair item = new KeyTypePair(keyKeyValue, indexedLabel, composableLambda);

        // Each call adds exactly one item.
        itemsStore.add(1, item);
    }

    public static void addItem(ContentBuilder contentBuilder, ComposableLambda lambdaContent, int mask) {
        // The mask is not read, and the added item has neither a key nor a content type.
        contentBuilder.addItemWithLabel(null, null, lambdaContent);
    }

    public static void addItems(ContentBuilder contentBuilder, int itemCount, Function1 key, ComposableLambda content) {
        // Uses the shared PlaybackState3 instance as the content type for every item.
        contentBuilder.addItemContent(itemCount, key, PlaybackState3.INSTANCE, content);
    }
}
