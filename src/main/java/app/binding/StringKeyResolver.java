/*
 * Needs no map: "abc" resolves to "abc", while "" or null resolves to param.defaultValue.
 */
package app.binding;

/**
 * Binds a param to a plain string: the string itself is the model, and an empty or missing one
 * gives the param's default.
 */
public final class StringKeyResolver {
    public static Object resolve(String key, ModelResolver.ModelParam param) {
        return key == null || key.isEmpty() ? param.defaultValue : key;
    }
}
