// Stand-in for the host game client's task plug-in base: the host starts and stops it; its task manager runs
// the plug-in's tasks on each game tick.
package gg.squire.client.plugins;

import com.google.inject.Injector;

import gg.squire.client.plugins.fw.TaskManager;

import javax.inject.Inject;

import lombok.Getter;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	// there from construction: the plug-in's overlay asks for it while the plug-in is being injected
	@Getter
	private final TaskManager manager = new TaskManager();
	@Getter
	private boolean paintDisabled;

	@Inject
	private Injector injector;
	@Inject
	private EventBus eventBus;

	protected abstract Class<?>[] tasks();

	protected void onStart()
	{
	}

	protected void onStop()
	{
	}

	// The host's start: builds the tasks, runs onStart(), then lets the plug-in and its tasks hear events.
	public void start()
	{
		manager.load(injector, tasks());
		onStart();
		eventBus.register(this);
		eventBus.register(manager);
	}

	// The host's stop.
	public void stop()
	{
		eventBus.unregister(manager);
		eventBus.unregister(this);
		onStop();
	}

	public void forceStop()
	{
		stop();
	}
}
