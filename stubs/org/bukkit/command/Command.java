// Stand-in for the Bukkit API of a Minecraft server, which no registry here serves.
package org.bukkit.command;

// A command of plugin.yml, with the tab completer the plugin sets on it.
public class Command {

    private final String name;
    private TabCompleter tabCompleter;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public TabCompleter getTabCompleter() {
        return tabCompleter;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }
}
