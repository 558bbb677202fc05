// Stand-in for the Bukkit API's Location: a height in a world.
package org.bukkit;

import org.bukkit.block.Block;

public class Location
{
	World world;
	double y;
	
	public Location(World w, double ly)
	{
		world = w;
		y = ly;
	}
	
	public World getWorld()
	{
		return world;
	}
	
	public Block getBlock()
	{
		return new Block(world, (int) Math.floor(y));
	}
}
