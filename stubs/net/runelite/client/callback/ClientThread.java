// Stand-in for the host game client's client thread: the caller is taken to be on it, so the task runs at once.
package net.runelite.client.callback;

public class ClientThread
{
	public void invokeLater(Runnable task)
	{
		task.run();
	}
}
