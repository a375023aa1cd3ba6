/*
 * A lambda continuation that carries an arity; when it has no completion, its string form names
 * its function type.
 */
package app.coroutine;

import continuation.ValueContext;

import jvm.ArityFunction;
import jvm.Preconditions;
import jvm.ReflectionSupport;

public abstract class LambdaImpl extends ContinuationWithContext implements ArityFunction {
    public final int arity;

    public LambdaImpl(int arity, ValueContext completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        if (completion == null) {
            ReflectionSupport.factory.getClass();
            // Assumes at least one generic interface; the type name of the first one is rendered.
            String rendered = this.getClass().getGenericInterfaces()[0].toString();
            if (rendered.startsWith("kotlin.jvm.functions.")) {
                // Drops the 21-character prefix, so kotlin.jvm.functions.Function2<...> becomes
                // Function2<...>.
                rendered = rendered.substring(21);
            }
            Preconditions.checkNotNullExpressionValue(rendered, "renderLambdaToString(...)");
            return rendered;
        } else {
            return super.toString();
        }
    }
}
