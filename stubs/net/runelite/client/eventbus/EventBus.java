// Stand-in for the host game client's event bus.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class EventBus
{
	private static final Logger log = LoggerFactory.getLogger(EventBus.class);

	private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

	public void register(Object subscriber)
	{
		List<Method> methods = new ArrayList<>();
		for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
				{
					method.setAccessible(true);
					methods.add(method);
				}
			}
		}
		subscribers.put(subscriber, methods);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	// Calls each registered subscriber method for the event's class; a subscriber's exception is logged.
	public void post(Object event)
	{
		for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(subscribers.entrySet()))
		{
			for (Method method : entry.getValue())
			{
				if (!method.getParameterTypes()[0].isInstance(event))
				{
					continue;
				}
				try
				{
					method.invoke(entry.getKey(), event);
				}
				catch (InvocationTargetException e)
				{
					log.error("Exception in subscriber {}", method, e.getCause());
				}
				catch (IllegalAccessException e)
				{
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
