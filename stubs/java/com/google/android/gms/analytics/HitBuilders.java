// Stand-in for Google Analytics' HitBuilders: builders of the parameter maps that Tracker.send
// takes (hit type "&t", event category/action/value "&ec"/"&ea"/"&ev", product action fields).
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {
    private HitBuilders() {
    }

    public static class HitBuilder<T extends HitBuilder> {
        final Map<String, String> fields = new HashMap<>();

        @SuppressWarnings("unchecked")
        public T setProductAction(ProductAction action) {
            fields.putAll(action.build());
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            fields.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            fields.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("&ea", action);
            return this;
        }

        public EventBuilder setValue(long value) {
            fields.put("&ev", Long.toString(value));
            return this;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            fields.put("&t", "screenview");
        }
    }
}
