// Stand-in for the host game client's text helpers.
package net.runelite.client.util;

public class Text
{
	// The text without its <...> tags.
	public static String removeTags(String text)
	{
		return text.replaceAll("<[^>]*>", "");
	}
}
