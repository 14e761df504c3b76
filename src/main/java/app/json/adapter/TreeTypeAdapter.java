/*
 * Turns Gson's tree-style JsonSerializer and JsonDeserializer callbacks into one streaming
 * TypeAdapter. A read parses the whole value into a JsonElement and passes it to the deserializer.
 * A write builds a tree with the serializer and then streams it out. If either callback is null,
 * that direction falls back to the adapter Gson picks after skipFactory, which is looked up on
 * first use and cached. TreeContext lets the callbacks serialize or deserialize nested values
 * through the same Gson instance.
 */
package app.json.adapter;

import app.json.reflect.TypeRef;

import com.google.gson.TypeAdapter;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;

/**
 * Adapts a tree-style serializer/deserializer as a streaming TypeAdapter. Since either side may be
 * missing, this class has a facility to lookup a delegate type adapter on demand.
 */
public final class TreeTypeAdapter<T> extends ResolvableTypeAdapter<T> {
    public final JsonSerializer<T> serializer;
    public final com.google.gson.JsonDeserializer<T> deserializer;
    public final com.google.gson.Gson gson;
    public final TypeRef<T> typeToken;
    public final TypeAdapterFactory skipFactory;
    public final TreeContext context = new TreeContext();
    /**
     * When true, a JSON null reads as Java null and a null value writes JSON null, without calling
     * the callbacks. When false, nulls reach the callbacks.
     */
    public final boolean nullSafe;

    /** The delegate is created lazily. */
    public volatile TypeAdapter<T> cachedDelegate;

    public TreeTypeAdapter(JsonSerializer<T> serializer,
                           com.google.gson.JsonDeserializer<T> deserializer,
                           com.google.gson.Gson gson,
                           TypeRef<T> typeToken,
                           TypeAdapterFactory skipPast,
                           boolean nullSafe) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.skipFactory = skipPast;
        this.nullSafe = nullSafe;
    }

    @Override public T read(JsonReader in) throws IOException {
        if (deserializer == null) {
            return delegate().read(in);
        } else {
            // The whole value is consumed here, so the deserializer sees a complete subtree rather
            // than a stream position.
            com.google.gson.JsonElement value = com.google.gson.internal.Streams.parse(in);
            if (nullSafe && value.isJsonNull()) {
                return null;
            }
            return deserializer.deserialize(value, typeToken.getType(), context);
        }
    }

    @Override public void write(JsonWriter out, T value) throws IOException {
        if (serializer == null) {
            delegate().write(out, value);
        } else if (nullSafe && value == null) {
            out.nullValue();
        } else {
            com.google.gson.JsonElement tree = serializer.serialize(value, typeToken.getType(), context);
            com.google.gson.internal.Streams.write(tree, out);
        }
    }

    /**
     * The volatile field is read once into a local. Concurrent first calls may each look up an
     * adapter and store it, and the last store wins.
     */
    private TypeAdapter<T> delegate() {
        TypeAdapter<T> d = cachedDelegate;
        return d != null ? d : (cachedDelegate = gson.getDelegateAdapter(skipFactory, typeToken));
    }

    /**
     * With a serializer this adapter writes for itself. Otherwise it resolves to the delegate, so
     * RuntimeTypeWrapper.isReflectiveAdapter can see through to a reflective adapter beneath it.
     */
    @Override public TypeAdapter<T> resolve() {
        return serializer != null ? this : delegate();
    }

    public final class TreeContext implements JsonSerializationContext, com.google.gson.JsonDeserializationContext {
        @Override public com.google.gson.JsonElement serialize(Object src) {
            return gson.toJsonTree(src);
        }

        @Override public com.google.gson.JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @Override public <R> R deserialize(com.google.gson.JsonElement json, java.lang.reflect.Type typeOfT)
                throws com.google.gson.JsonParseException {
            return gson.fromJson(json, typeOfT);
        }
    }
}
