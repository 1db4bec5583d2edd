// Stand-in for the host game client's task manager.
package gg.squire.client.plugins.fw;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskManager
{
	private static final Logger log = LoggerFactory.getLogger(TaskManager.class);

	private final List<Task> tasks = new ArrayList<>();
	private int sleepTicks;
	// the name of the task that acted on the last tick that ran tasks, else null
	@Getter
	private String currentTask;

	// Builds the tasks through the plug-in's injector, highest priority first.
	public void load(Injector injector, Class<?>[] types)
	{
		tasks.clear();
		for (Class<?> type : types)
		{
			tasks.add((Task) injector.getInstance(type));
		}
		tasks.sort(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed());
	}

	// Runs the tasks until one acts; a task's exception is logged and ends the tick.
	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (sleepTicks > 0)
		{
			sleepTicks--;
			return;
		}
		currentTask = null;
		try
		{
			for (Task task : tasks)
			{
				if (task.run())
				{
					currentTask = desc(task).name();
					sleepTicks = task.takeSleep();
					return;
				}
			}
		}
		catch (RuntimeException e)
		{
			log.error("Task failed", e);
		}
	}

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
