package app.json.adapter;

import app.json.reflect.TypeRef;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Wraps a delegate adapter; when writing, it prefers the adapter for the value's
 * runtime type over the adapter for the declared type.
 */
public final class RuntimeTypeWrapper<T> extends TypeAdapter<T> {
  public final com.google.gson.e_2 gson;
  public final TypeAdapter<T> delegate;
  public final Type declaredType;

  public RuntimeTypeWrapper(
      com.google.gson.e_2 context, TypeAdapter<T> delegate, Type declaredType) {
    this.gson = context;
    this.delegate = delegate;
    this.declaredType = declaredType;
  }

  @Override public T read(JsonReader in) throws IOException {
    return delegate.read(in);
  }

  @Override public void write(JsonWriter out, T value) throws IOException {
    // Order of preference for choosing type adapters
    // First preference: a type adapter registered for the runtime type
    // Second preference: a type adapter registered for the declared type
    // Third preference: reflective type adapter for the runtime type (if it is a subclass of the declared type)
    // Fourth preference: reflective type adapter for the declared type

      TypeAdapter<T> chosen = delegate;
      Type runtimeType = getRuntimeType(declaredType, value);
      // Identity check: a null value, or a type that getRuntimeType leaves alone, keeps the
      // declared delegate.
      if (runtimeType != declaredType) {
          // Net rule: use the runtime-type adapter unless it is reflective while the delegate is
          // not.
          TypeAdapter runtimeTypeAdapter = gson.getAdapter(TypeRef.get(runtimeType));
          if (!(runtimeTypeAdapter instanceof ReflectiveTypeFactory.ReflectiveAdapter) // not using reflective adapter for runtime type (take this branch).
                  || isReflectiveAdapter(delegate)) { // but delegate is using reflective adapter (take the !isReflectiveAdapter(delegate) branch)
              chosen = runtimeTypeAdapter;
          }
      }
    chosen.write(out, value);
  }

  public static Type getRuntimeType(Type type, Object value) {
    // Only plain classes and type variables are replaced by the value's class. Parameterized,
    // array and wildcard types keep their declared form, so their type arguments survive.
    if (value != null && (type instanceof Class || type instanceof TypeVariable)) {
      type = value.getClass();
    }
    return type;
  }

  public static boolean isReflectiveAdapter(TypeAdapter<?> typeAdapter) {
    TypeAdapter<?> actualTypeAdapter = typeAdapter;
    // Follows chained resolvable adapters until one resolves to itself or to an adapter that is
    // not resolvable.
    while (actualTypeAdapter instanceof ResolvableTypeAdapter<?>) {
      TypeAdapter<?> delegateTypeAdapter = ((ResolvableTypeAdapter<?>) actualTypeAdapter).resolve();
      // An adapter resolving to itself would loop forever without this stop.
      if (delegateTypeAdapter == actualTypeAdapter) {
        break;
      }
      actualTypeAdapter = delegateTypeAdapter;
    }
    return actualTypeAdapter instanceof ReflectiveTypeFactory.ReflectiveAdapter;
  }
}
