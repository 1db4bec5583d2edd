// Stand-in for the host game client's script log.
package gg.squire.client.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Log
{
	private static final Logger log = LoggerFactory.getLogger(Log.class);

	public static void info(String message)
	{
		log.info(message);
	}

	public static void debug(String message)
	{
		log.debug(message);
	}
}
