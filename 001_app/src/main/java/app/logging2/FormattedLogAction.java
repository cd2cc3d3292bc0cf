/*
 * Lazy supplier for a formatted log message. It keeps the settings reader, a format string and a
 * single argument, and builds the text only when invoke is called.
 */
package app.logging2;

import functions.Function0;

import settings.BrightnessSettingsReader;

public final class FormattedLogAction implements Function0 {
    public final int kind;
    public final BrightnessSettingsReader context;
    public final String format;
    public final Object argument;

    public FormattedLogAction(BrightnessSettingsReader brightnessSettingsReader, String str, Object obj, int i) {
        this.kind = i;
        this.context = brightnessSettingsReader;
        this.format = str;
        this.argument = obj;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // Both branches pass the reader's value cast to String, the stored format, and a
        // one-element array holding the argument to buildFormatted, so the result is the same for
        // every kind.
        switch (this.kind) {
            case 0:
                String context = (String) this.context.value;
                Object[] args = {this.argument};
                return BrightnessSettingsReader.buildFormatted(context, this.format, args);
            default:
                String context2 = (String) this.context.value;
                Object[] args2 = {this.argument};
                return BrightnessSettingsReader.buildFormatted(context2, this.format, args2);
        }
    }
}
