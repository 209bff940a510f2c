package com.fenmevik.tv.common;

public interface IConfigStorageHelper {
    Object load();

    Object loadAt(int requestFlags);
}
