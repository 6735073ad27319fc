// Stand-in for a Minecraft server with the Bukkit API, which no registry here serves. It loads the
// plugin that plugin.yml on the class path names, has one player online and reads that player's
// lines from standard input: /<command> <args>, op, deop, hold <MATERIAL>, inv, click <slot>,
// click own <slot>, tab <text> and stop.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    final CommandSender console = new CommandSender();
    public final Player player = new Player();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final JavaPlugin plugin;

    // Loads the plugin with its data folder under <folder>/plugins and enables it.
    public Server(File folder) throws Exception {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString().toLowerCase(), new Command(name.toString()));
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.setDataFolder(new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.equals("stop")) {
            server.handle(line);
        }
        server.stop();
    }

    // This server is also its plugin manager.
    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    // One line typed for the player.
    public void handle(String line) throws Exception {
        String word = line.split(" ", 2)[0];
        String rest = line.length() > word.length() ? line.substring(word.length() + 1) : "";
        if (line.startsWith("/")) {
            dispatch(player, line.substring(1));
        } else if (word.equals("op") || word.equals("deop")) {
            player.setOp(word.equals("op"));
        } else if (word.equals("hold")) {
            player.getInventory().setItem(0, new ItemStack(Material.valueOf(rest)));
        } else if (word.equals("inv")) {
            System.out.print(player.getInventory());
        } else if (word.equals("click")) {
            click(rest);
        } else if (word.equals("tab")) {
            tab(rest);
        } else {
            System.out.println("Unknown line: " + line);
        }
    }

    // A command line without its slash, from the player or Player.performCommand.
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = getCommand(words[0]);
        if (command == null) {
            System.out.println("Unknown command: /" + words[0]);
            return false;
        }
        return plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void stop() {
        plugin.onDisable();
    }

    // "click <slot>" clicks the open window, "click own <slot>" the player's own items below it.
    private void click(String slot) throws Exception {
        Inventory window = player.getOpenInventory();
        if (window == null) {
            System.out.println("No window is open");
            return;
        }
        Inventory clicked = slot.startsWith("own ") ? player.getInventory() : window;
        InventoryClickEvent event = new InventoryClickEvent(player, window,
                clicked.getItem(Integer.parseInt(slot.replace("own ", ""))));
        // Each @EventHandler method that takes this event gets it.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
        System.out.println("Click cancelled: " + event.isCancelled());
    }

    // A trailing space gives an empty last argument.
    private void tab(String text) {
        String[] words = text.replaceFirst("^/", "").split(" ", -1);
        Command command = getCommand(words[0]);
        if (command == null || command.getTabCompleter() == null) {
            System.out.println("No completions");
            return;
        }
        List<String> list = command.getTabCompleter().onTabComplete(player, command, words[0],
                Arrays.copyOfRange(words, 1, words.length));
        System.out.println(String.join(" ", list));
    }
}
