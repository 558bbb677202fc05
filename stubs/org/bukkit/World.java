// Stand-in for the Bukkit API's World: one light level for every block.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;

public class World
{
	String name;
	public int light = 15;
	List<Player> players = new ArrayList<Player>();
	List<LivingEntity> creatures = new ArrayList<LivingEntity>();
	
	World(String n)
	{
		name = n;
	}
	
	public String getName()
	{
		return name;
	}
	
	public List<Player> getPlayers()
	{
		return players;
	}
	
	/**
	 * Only prints the sound name; unlike Bukkit, no sound plays, and location, volume and pitch
	 * are ignored.
	 */
	public void playSound(Location l, Sound sound, float volume, float pitch)
	{
		System.out.println(name + ": sound " + sound);
	}
	
	public LivingEntity spawnCreature(Location l, EntityType type)
	{
		LivingEntity creature;
		switch (type)
		{
			case SKELETON:
				creature = new Skeleton(this);
				break;
			default:
				creature = new LivingEntity(this, type);
		}
		creatures.add(creature);
		System.out.println(name + ": spawned " + type);
		return creature;
	}
}
