/*
 * Implemented by an application object to give callers access to its IPluginManager.
 */
package com.ju.lib.utils.plugin;

public interface IPluginApplication {
	public IPluginManager getPluginManager();
}
