package com.ju.lib.datacommunication.network.http.core.deserialization;

/** Turns a response text into an object. */
public interface IDeserializer {
    <T> T transform(String text, Class<T> clazz) throws DeserializeException;
}
