// Stand-in for the Bukkit API's LivingEntity.
package org.bukkit.entity;

import org.bukkit.World;

public class LivingEntity
{
	World world;
	EntityType type;
	
	public LivingEntity(World w, EntityType t)
	{
		world = w;
		type = t;
	}
}
