// Stand-in for the host game client's config manager: it answers a config interface from the values set.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class ConfigManager
{
	private final Map<String, Object> values = new HashMap<>();

	public void setConfiguration(String group, String key, Object value)
	{
		values.put(group + "." + key, value);
	}

	// Each @ConfigItem method answers the value set for its group and key, else the interface's default.
	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			Object value = values.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
			return value != null ? value : InvocationHandler.invokeDefault(proxy, method, args);
		}));
	}
}
