package app.media.sort;

import java.io.IOException;

import app.media.load.ErrorSource;

public final class ErrorThrower implements ErrorSource {

    public final ControllerStatus owner;

    public ErrorThrower(ControllerStatus status) {
        this.owner = status;
    }

    @Override
    public void maybeThrowError() throws IOException {
        // Loader errors are thrown first. The pending parser error surfaces only when the loader
        // reports none.
        ControllerStatus owner = this.owner;
        owner.loader.maybeThrowError();
        ParserException parserException = owner.pendingError;
        if (parserException != null) {
            throw parserException;
        }
    }
}
