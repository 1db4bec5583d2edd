// Stand-in for the host game client's skill reads.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Skill;

public class Skills
{
	public static int getBoostedLevel(Skill skill)
	{
		return Client.current().getBoostedSkillLevel(skill);
	}
}
