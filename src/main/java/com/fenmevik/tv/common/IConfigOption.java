package com.fenmevik.tv.common;

public interface IConfigOption {
    ConfigValue getValue(int requestFlags);
}
