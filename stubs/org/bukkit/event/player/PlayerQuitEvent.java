// Stand-in for the Bukkit API's PlayerQuitEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent
{
	Player player;
	
	public PlayerQuitEvent(Player p)
	{
		player = p;
	}
	
	public Player getPlayer()
	{
		return player;
	}
}
