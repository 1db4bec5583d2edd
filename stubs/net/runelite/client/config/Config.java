// Stand-in for the host game client: the type of a plug-in's config interface.
package net.runelite.client.config;

public interface Config
{
}
