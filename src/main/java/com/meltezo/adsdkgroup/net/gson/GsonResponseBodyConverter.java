/*
 * Turns a response body into T with the given Gson adapter. The body text is read once into a
 * string and parsed as an ApiResponse envelope to inspect its code. It is then re-encoded and
 * streamed to the adapter, and the body is closed whether the adapter succeeds or throws.
 */
package com.meltezo.adsdkgroup.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import java.nio.charset.StandardCharsets;
import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, String requestPath) {
        this.gson = gson;
        this.adapter = adapter;
        this.requestPath = requestPath;
    }

    private String requestPath;

    @Override
    public T convert(ResponseBody value) throws IOException {

        // A ResponseBody can be consumed only once, so the text is kept in jsonStr and reused for
        // both the envelope parse and the adapter read.
        String jsonStr = value.string();
        try {
            ApiResponse response = gson.fromJson(jsonStr, ApiResponse.class);
            if (!response.isSuccess()) {
                throw new RuntimeException("resultCode:" + response.code + "\nmessage" + response.message);
            }
        } catch (Exception e) {

        }


        // The text is re-encoded with the content type's charset, or UTF-8 when there is no
        // content type or it names no charset. It is read back with that same charset so the text
        // round-trips unchanged.
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = value.contentType();
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
        }
        InputStream inputStream = new ByteArrayInputStream(jsonStr.getBytes(charset));
        InputStreamReader isr = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(isr);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
