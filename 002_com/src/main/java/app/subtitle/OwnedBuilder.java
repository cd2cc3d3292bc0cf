/*
 * Wraps a SourceBuilder as a ResultHolder. The constructor also accepts a ResultModel and a
 * ResultContext but keeps neither, and toString prints the simple class name followed by the
 * builder.
 */
package app.subtitle;

import app.model2.ResultContext;
import app.model2.ResultHolder;
import app.model2.ResultModel;

import builders.SourceBuilder;

public final class OwnedBuilder implements ResultHolder {

    public final SourceBuilder builder;

    public OwnedBuilder(
            final SourceBuilder ownedBuilder,
            ResultModel model,
            ResultContext viewContext
    ) {
        this.builder = ownedBuilder;
    }

    @Override
    public String toString() {
        return OwnedBuilder.class.getSimpleName() + ": " + this.builder;
    }
}
