// Stand-in for the Bukkit API of a Minecraft server, which no registry here serves.
package org.bukkit;

// Only the materials the plugin names.
public enum Material {
    AIR, NAME_TAG, WOOL
}
