// Stands in for Retrofit 2's BuiltInConverters under its obfuscated name: ResponseBody (buffered or streamed), Void and RequestBody pass through.
package ya;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;

public final class c_2 extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == ResponseBody.class) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof Streaming) {
                    return (Converter<ResponseBody, ResponseBody>) body -> body;
                }
            }
            return (Converter<ResponseBody, ResponseBody>) c_2::buffer;
        }
        if (type == Void.class) {
            return (Converter<ResponseBody, Void>) body -> {
                body.close();
                return null;
            };
        }
        // Kotlin's Unit is not handled here, while Retrofit's built-ins close the body and return
        // Unit for it; any other type gives null, so a later factory is asked.
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        if (RequestBody.class.isAssignableFrom(getRawType(type))) {
            return (Converter<RequestBody, RequestBody>) body -> body;
        }
        return null;
    }

    // the whole body read into memory; the original is always closed
    private static ResponseBody buffer(ResponseBody body) throws IOException {
        try {
            Buffer buffer = new Buffer();
            body.source().readAll(buffer);
            return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
        } finally {
            body.close();
        }
    }
}
