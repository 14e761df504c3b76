/*
 * Gives Retrofit JSON converters that share one Gson instance. For each type Retrofit asks about,
 * it looks up a Gson TypeAdapter through TypeRef.toTypeToken and wraps it in a request or response
 * converter. Response bodies are read leniently from the body's character stream and then closed.
 * Request values are written to UTF-8 JSON in memory and sent as application/json. Neither factory
 * method returns null, so Retrofit never goes past this factory to any factory added after it.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import reflect.TypeRef;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okio.Buffer;

public class GsonConverterFactory extends Converter.Factory {
    /**
     * Every reader, writer and adapter created here takes its configuration from this one Gson.
     */
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        // Rejects null at construction, so a bad argument fails here and not at the first
        // conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static GsonConverterFactory createDefault(){
        return create(new Gson());
    }


    /**
     * 使用指定的 Gson 创建实例
     */
    public static GsonConverterFactory create(Gson gson){
        return new GsonConverterFactory(gson);
    }


    /**
     * 请求体转换器
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] annotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // The adapter is looked up once when the converter is built and reused for every request
        // it converts.
        TypeAdapter<?> adapter = gson.getAdapter(TypeRef.toTypeToken(type));
        return new GsonRequestConverter<>(gson, adapter);
    }

    /**
     * 响应体转换器
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Returned for any type, so this factory must come after factories that handle narrower
        // types, such as scalars.
        TypeAdapter<?> adapter = gson.getAdapter(TypeRef.toTypeToken(type));
        return new GsonResponseConverter<>(gson, adapter);
    }


    /**
     * 响应值的转换器
     * @param <T>
     */
    static class GsonResponseConverter<T> implements Converter<ResponseBody,T>{
        private final Gson gson;
        private final TypeAdapter<T> typeAdapter;

        public GsonResponseConverter(Gson gson, TypeAdapter<T> typeAdapter) {
            this.gson = gson;
            this.typeAdapter = typeAdapter;
        }


        @Override
        public T convert(ResponseBody value) throws IOException {
            // charStream decodes with the charset from the Content-Type header, or UTF-8 when none
            // is given.
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            //宽容模式
            jsonReader.setLenient(true);
            try{
                return typeAdapter.read(jsonReader);
            }finally{
                // Closing in finally releases the body even when read throws, for example on
                // malformed JSON.
                value.close();
            }
        }
    }

    /**
     * 配置请求参数转换类，存储gson对象。配置字符集为UTF-8
     * @param <T>
     */
    private static class GsonRequestConverter<T> implements Converter<T, RequestBody>{
        /**
         * Held per converter instance; each converter marks its bodies as UTF-8 JSON.
         */
        private final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private final Charset UTF8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        public GsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }


        /**
         * 将实体对象写入JsonWriter 输出为请求体
         */
        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            jsonWriter.setLenient(true);
            adapter.write(jsonWriter, value);
            // Closing flushes the OutputStreamWriter into the buffer. Without it, bytes still held
            // by the writer would be missing from the body.
            jsonWriter.close();
            // readByteString drains the buffer into immutable bytes, so the request body has a
            // fixed, known length.
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

}
