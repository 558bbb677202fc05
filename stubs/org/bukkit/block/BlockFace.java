// Stand-in for the Bukkit API's BlockFace: only UP, one block higher.
package org.bukkit.block;

public enum BlockFace
{
	UP
}
