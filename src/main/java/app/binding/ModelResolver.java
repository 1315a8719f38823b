/*
 * Resolves models from a map given at construction. ModelBinder falls back to the param's default
 * whenever the lookup gives nothing.
 */
package app.binding;

import java.util.Map;

/**
 * Looks models up by key. A ModelParam names the key it wants and the value to use when the
 * resolver holds none; ModelBinder joins the two.
 */
public final class ModelResolver {
    private final Map<String, Object> models;

    public ModelResolver(Map<String, Object> models) {
        this.models = models;
    }

    public Object resolve(String key) {
        return models.get(key);
    }

    public static final class ModelParam {
        public final String key;
        public final Object defaultValue;

        public ModelParam(String key, Object defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }
    }

    public static final class ModelBinder {
        public static Object bind(ModelResolver resolver, ModelParam param) {
            Object model = resolver.resolve(param.key);
            // A key that is missing and a key mapped to null both give defaultValue, so a stored
            // null cannot be told apart from no entry.
            return model != null ? model : param.defaultValue;
        }
    }
}
