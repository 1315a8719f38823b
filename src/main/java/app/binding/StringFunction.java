/*
 * Adapts StringKeyResolver.resolve to BinaryFunction, casting the key to String and the param to
 * ModelResolver.ModelParam before delegating.
 */
package app.binding;

import app.function.BinaryFunction;

public final class StringFunction implements BinaryFunction {

    @Override
    public final Object invoke(Object key, Object param) {
        return StringKeyResolver.resolve((String) key, (ModelResolver.ModelParam) param);
    }

}
