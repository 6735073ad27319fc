// Stand-in for the Bukkit API of a Minecraft server, which no registry here serves.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public final class Bukkit {

    // Set by the stand-in server when it starts.
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    // The owner is not kept: the plugin's menu has none.
    public static Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(size, title);
    }
}
