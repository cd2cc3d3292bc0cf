// Stand-in for play-services-cast-tv's CastReceiverOptions (not served).
package com.google.android.gms.cast.tv;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CastReceiverOptions {

    private final List<String> customNamespaces;

    private CastReceiverOptions(List<String> customNamespaces) {
        this.customNamespaces = Collections.unmodifiableList(new ArrayList<>(customNamespaces));
    }

    public List<String> getCustomNamespaces() {
        return customNamespaces;
    }

    public static final class Builder {
        private List<String> customNamespaces = new ArrayList<>();

        public Builder(Context context) {}

        public Builder setCustomNamespaces(List<String> namespaces) {
            this.customNamespaces = namespaces != null ? new ArrayList<>(namespaces) : new ArrayList<>();
            return this;
        }

        public CastReceiverOptions build() {
            return new CastReceiverOptions(customNamespaces);
        }
    }
}
