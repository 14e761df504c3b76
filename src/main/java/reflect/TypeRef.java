package reflect;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a full generic type for Gson: subclass it with the type argument, as in
 * {@code new TypeRef<List<String>>() {}.getType()}.
 */
public abstract class TypeRef<T> {

    private final Type type;

    protected TypeRef() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeRef must be created with a type argument");
        }
        this.type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }

    /** Gson's token for the given type. */
    public static TypeToken<?> toTypeToken(Type type) {
        return TypeToken.get(type);
    }
}
