// Stand-in for the Bukkit API's Skeleton; it is its own equipment.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

/**
 * Prints each skeleton type or held-item change to standard output, unlike Bukkit, which prints
 * nothing.
 */
public class Skeleton extends LivingEntity
{
	public enum SkeletonType
	{
		NORMAL, WITHER
	}
	
	SkeletonType skeletontype = SkeletonType.NORMAL;
	ItemStack hand;
	
	public Skeleton(World w)
	{
		super(w, EntityType.SKELETON);
	}
	
	public void setSkeletonType(SkeletonType t)
	{
		skeletontype = t;
		System.out.println(world.getName() + ": skeleton type " + t);
	}
	
	public Skeleton getEquipment()
	{
		return this;
	}
	
	public void setItemInHand(ItemStack item)
	{
		hand = item;
		System.out.println(world.getName() + ": skeleton holds " + item);
	}
}
