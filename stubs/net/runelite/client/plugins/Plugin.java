// Stand-in for the host game client's plug-in base: a Guice module (the host installs it, with its @Provides
// methods) and a pf4j extension point.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

import org.pf4j.ExtensionPoint;

public abstract class Plugin implements Module, ExtensionPoint
{
	@Override
	public void configure(Binder binder)
	{
	}
}
