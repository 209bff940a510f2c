package com.ju.lib.utils.plugin;

/** A plugin that the plugin manager has loaded: its package name and the file it came from. */
public class PluginPackage {
    public String packageName;
    public String path;
}
