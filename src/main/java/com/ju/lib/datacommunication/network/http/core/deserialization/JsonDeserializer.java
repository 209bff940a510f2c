package com.ju.lib.datacommunication.network.http.core.deserialization;

import com.google.gson.Gson;

public class JsonDeserializer implements IDeserializer {
    private static final Gson GSON = new Gson();

    @Override
    public <T> T transform(String text, Class<T> clazz) throws DeserializeException {
        try {
            return GSON.fromJson(text, clazz);
        } catch (RuntimeException e) {
            throw new DeserializeException("json: " + e.getMessage(), e);
        }
    }
}
