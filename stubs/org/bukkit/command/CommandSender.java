// Stand-in for the Bukkit API of a Minecraft server, which no registry here serves.
package org.bukkit.command;

// The server's console; Player extends it. Messages are printed as sent.
public class CommandSender {

    public void sendMessage(String message) {
        System.out.println(message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }
}
