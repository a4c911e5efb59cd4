/*
 * Stand-in for the analytics library's configuration, which no registry serves: it holds the API
 * key and nothing else.
 */
package com.yandex.metrica;

public final class YandexMetricaConfig {

    public final String apiKey;

    private YandexMetricaConfig(final String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(final String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;

        Builder(final String apiKey) {
            this.apiKey = apiKey;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey);
        }
    }
}
