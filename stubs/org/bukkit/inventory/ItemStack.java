// Stand-in for the Bukkit API's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack
{
	Material material;
	
	public ItemStack(Material m)
	{
		material = m;
	}
	
	public String toString()
	{
		return material.toString();
	}
}
