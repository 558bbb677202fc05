// Stand-in for the Bukkit API's Block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block
{
	World world;
	int y;
	
	public Block(World w, int by)
	{
		world = w;
		y = by;
	}
	
	public Block getRelative(BlockFace face)
	{
		// Ignores face; Bukkit moves toward the face it is given.
		return new Block(world, y + 1);
	}
	
	public int getY()
	{
		return y;
	}
	
	public int getLightLevel()
	{
		return world.light;
	}
	
	public Location getLocation()
	{
		return new Location(world, y);
	}
}
