/*
 * Adapts ModelResolver.ModelBinder.bind to BinaryFunction by casting both arguments; a non-null
 * argument of another type throws ClassCastException.
 */
package app.binding;

import app.function.BinaryFunction;

public final class ModelFunction implements BinaryFunction {

    @Override
    public final Object invoke(Object resolver, Object param) {
        return ModelResolver.ModelBinder.bind((ModelResolver) resolver, (ModelResolver.ModelParam) param);
    }

}
