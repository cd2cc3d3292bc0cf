/*
 * Lazy message supplier for logging errors, built from a settings reader's string value and a
 * fixed text.
 */
package app.logging2;

import functions.Function0;

import settings.BrightnessSettingsReader;

public final class ErrorLogAction implements Function0 {
    public final int kind;
    public final BrightnessSettingsReader context;

    public ErrorLogAction(BrightnessSettingsReader brightnessSettingsReader, int i) {
        this.kind = i;
        this.context = brightnessSettingsReader;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // Kind 0 gives the tracer-finalizing message; any other kind gives the
        // request-context-closing message. Each one is prefixed via buildMessage with the reader's
        // value cast to String.
        switch (this.kind) {
            case 0:
                return BrightnessSettingsReader.buildMessage((String) this.context.value, "Error while finalizing DDTracer.");
            default:
                return BrightnessSettingsReader.buildMessage((String) this.context.value, "Error closing request context data");
        }
    }
}
