// Stand-in for the host game client's task: one step that the task manager may run on a game tick.
package gg.squire.client.plugins.fw;

public abstract class Task
{
	private int sleepTicks;

	// True when the task acted: no task after it runs on that tick.
	public abstract boolean run();

	// The task manager runs no task for that many ticks.
	protected void sleep(int ticks)
	{
		sleepTicks = ticks;
	}

	int takeSleep()
	{
		int ticks = sleepTicks;
		sleepTicks = 0;
		return ticks;
	}
}
