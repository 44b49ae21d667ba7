/*
 * A Retrofit converter factory that handles only String: response bodies are read whole into a
 * String, and String request bodies are sent as text/plain.
 */
package cn.ixbetec.party.support.api;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class TextConverterFactory extends Converter.Factory {
    private static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain");

    public static TextConverterFactory create() {
        return new TextConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the full body into memory, decoding by the response charset
                    // or UTF-8.
                    return value.string();
                }
            };
        }
        // Returning null for other types lets Retrofit try the next registered factory.
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                             Annotation[] parameterAnnotations,
                                             Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    // The text/plain type carries no charset, so OkHttp encodes the String as
                    // UTF-8 and adds that charset to the content type.
                    return RequestBody.create(TEXT_MEDIA_TYPE, value);
                }
            };
        }
        return null;
    }
}
