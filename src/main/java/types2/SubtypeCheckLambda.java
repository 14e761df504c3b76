/*
 * Binds four values for AbstractTypeChecker.a ahead of time: a collection of types, the checker
 * state, the type-system context and one RigidTypeMarker. invoke supplies the last argument by
 * casting its input to TypeCheckerState.ForkPointContext, which throws ClassCastException for
 * anything else, and returns whatever AbstractTypeChecker.a returns. The collection is stored by
 * reference and not copied.
 */
package types2;

import java.util.Collection;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeChecker;
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext;

public class SubtypeCheckLambda implements Function1 {
    public final Collection types;
    public final TypeCheckerState state;
    public final TypeSystemContext context;
    public final RigidTypeMarker type;

    public SubtypeCheckLambda(
            Collection types,
            TypeCheckerState state,
            TypeSystemContext context,
            RigidTypeMarker type
    ) {
        this.types = types;
        this.state = state;
        this.context = context;
        this.type = type;
    }

    @Override
    public Object invoke(Object o) {
        return AbstractTypeChecker.a(types, state, context, type, (TypeCheckerState.ForkPointContext) o);
    }
}
