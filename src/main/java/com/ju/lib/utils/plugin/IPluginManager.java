/*
 * Exposes PluginPackage objects as a map, each keyed by a String.
 */
package com.ju.lib.utils.plugin;

import java.util.Map;

public interface IPluginManager {
	public Map<String, PluginPackage> getPluginPackages();
}
