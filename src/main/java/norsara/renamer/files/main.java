/*
 * A Bukkit plugin that lets players rename the item in their hand, add or clear its lore, get a
 * named name tag, and manage the plugin through /renamer. onCommand picks a branch by command
 * name. Each item command checks a config toggle and a permission, edits the held item's meta, and
 * replies with text read from the Messages section of the config, with & colour codes translated.
 * /renamer toggle fills one shared inventory with a wool item for each of two toggles, showing its
 * state from the config. onInventoryClick flips the matching config key, saves it, and runs
 * /renamer toggle again so the menu is rebuilt.
 */
package norsara.renamer.files;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This one instance is both the plugin main class and the event listener it registers for itself.
 */
public class main extends JavaPlugin implements Listener {

    /**
     * These mirror Toggle.Rename and Toggle.addLore and are set by the menu clicks and by /renamer
     * toggle. The /rename and /addLore handlers read the config directly, not these flags.
     */
    public static boolean renametoggle = true;
    public static boolean addloretoggle = true;
    /**
     * These hold the menu items last built by /renamer toggle and are replaced on every build.
     * They are null until the first build.
     */
    public static ItemStack rename = null;
    public static ItemStack addlore= null;
    @Override
    public void onEnable(){
        Bukkit.getConsoleSender().sendMessage("[Renamer] " + ChatColor.GREEN + "Renamer" + ChatColor.GREEN + " has been Enabled");
        // Registering this instance is what sends InventoryClickEvent to onInventoryClick.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        // Setup tab auto complete
        getCommand("renamer").setTabCompleter(new TabAutoCompleter());
        // Config
        saveDefaultConfig();
    }
    public void onDisable(){
        Bukkit.getConsoleSender().sendMessage("[Renamer] " + ChatColor.RED + "Renamer" + ChatColor.RED + " has been Disabled");
    }
    /**
     * One 9-slot inventory is shared by every player who opens the toggle menu. onInventoryClick
     * recognises the menu by comparing titles with it.
     */
    public static Inventory Toggle = Bukkit.createInventory(null, 9, ChatColor.GOLD + "Renamer Command Toggler");

    // Inventory toggle click
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        ItemStack clicked = e.getCurrentItem();
        Inventory inventory = e.getInventory();
        // The match is by title, not by object, so the check holds for the shared Toggle inventory
        // whichever player has it open.
        if(inventory.getName().equals(Toggle.getName())){
            if (e.getCurrentItem() == null) {
                // If the person clicks on no item.
                e.setCancelled(true);
            }else {
                // No item moves into or out of the menu, so every click in it is cancelled.
                e.setCancelled(true);
                //can continue
                if (clicked.getType().equals(Material.WOOL)) {
                    // Find out which toggle has been pressed
                    if ((ChatColor.GREEN + "addLore is On").equalsIgnoreCase(clicked.getItemMeta().getDisplayName())) {
                        // Clicking the item named "addLore is On" writes false, saves the config,
                        // updates the flag, then closes the menu and runs the command again so the
                        // slot is rebuilt as Off. The match uses the exact coloured display name
                        // set in /renamer toggle, so the colour prefix must match as well.
                        getConfig().set("Toggle.addLore", false);
                        saveConfig();
                        addloretoggle = false;
                        e.setCancelled(true);
                        // The menu is closed before performCommand reopens the rebuilt Toggle
                        // inventory. That command passes through the renamer.admin check again.
                        p.closeInventory();
                        p.performCommand("renamer toggle");
                    }
                    // The four checks are separate ifs, but a click matches at most one of them,
                    // because the clicked item's name does not change while the handler runs.
                    if ((ChatColor.RED + "addLore is Off").equalsIgnoreCase(clicked.getItemMeta().getDisplayName())) {
                        getConfig().set("Toggle.addLore", true);
                        saveConfig();
                        addloretoggle = true;
                        e.setCancelled(true);
                        p.closeInventory();
                        p.performCommand("renamer toggle");
                    }
                    // The Rename pair works the same way as the addLore pair, using the
                    // Toggle.Rename key and the renametoggle flag.
                    if ((ChatColor.GREEN + "Rename is On").equalsIgnoreCase(clicked.getItemMeta().getDisplayName())) {
                        getConfig().set("Toggle.Rename", false);
                        saveConfig();
                        renametoggle = false;
                        e.setCancelled(true);
                        p.closeInventory();
                        p.performCommand("renamer toggle");
                    }
                    if ((ChatColor.RED + "Rename is Off").equalsIgnoreCase(clicked.getItemMeta().getDisplayName())) {
                        getConfig().set("Toggle.Rename", true);
                        saveConfig();
                        renametoggle = true;
                        e.setCancelled(true);
                        p.closeInventory();
                        p.performCommand("renamer toggle");
                    }
                }
            }
        }
    }

    /**
     * Commands are tested in order by name. Any branch that does not return early falls through to
     * the final return true, so Bukkit never prints the command's usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String [] args) {
        // Rename Command
        if (cmd.getName().equalsIgnoreCase("rename")) {
            // If player has permission and it is toggled on
            if (sender.hasPermission("renamer.rename")) {
                // If Toggle.Rename is missing, getBoolean returns false, which turns /rename off.
                if (getConfig().getBoolean("Toggle.Rename")) {
                    if (args.length == 0) {
                        // If Player doesn't type anything after /rename.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.RENAME_NO_NAME_INPUT")));
                        return true;
                    }
                    // If there is anything put after /rename.
                    if (args.length >= 1) {
                        // If player isn't holding any items.
                        Player p = (Player) sender;
                        ItemStack item = p.getItemInHand();
                        // An AIR item counts as an empty hand, the same test that /addLore and
                        // /clearLore use.
                        if (item == null || item.getType().equals(Material.AIR)) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.RENAME_NO_ITEM")));
                            return true;
                        }
                        // Setup args for item name.
                        String name = "";
                        // Each argument is followed by one space, so "/rename &cFire Sword" builds
                        // "&cFire Sword " before colour translation.
                        for (int i = 0; i < args.length; i++) {
                            name = name + args[i]+ " ";
                        }
                        // When player is holding a item and has given a name.
                        ItemMeta meta = item.getItemMeta();
                        // The & codes are translated after the words are joined, so a colour code
                        // keeps applying across the following words.
                        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
                        item.setItemMeta(meta);
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.RENAME_COMPLETE")));
                        return true;
                    }
                }else {
                    // When it is toggled off.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.TOGGLED_OFF")));
                    return true;
                }
            }else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.RENAME_NO_PERM")));
                return true;
            }
        }
        // Add Lore Command
        if (cmd.getName().equalsIgnoreCase("addLore")){
            // If command is toggled off.
            if (getConfig().getBoolean("Toggle.addLore") == false){
                // Unlike /rename, the toggle is checked before the permission here, so a player
                // without permission still sees TOGGLED_OFF while the command is off.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.TOGGLED_OFF")));
                return true;
            }
            // If Player does not have permission
            if (!sender.hasPermission("renamer.addlore")){
                // This reuses the permission-denied message that /rename sends.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.RENAME_NO_PERM")));
                return true;
            }
            // If player isn't holding any items.
            Player p = (Player) sender;
            ItemStack item = p.getItemInHand();
            // Here the held item is checked before the arguments, the reverse of /rename. With an
            // empty hand and no text, the player gets RENAME_NO_ITEM.
            if (item == null || item.getType().equals(Material.AIR)) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.RENAME_NO_ITEM")));
                return true;
            }
            // If there is 0 args.
            if (args.length < 1) {
                // This reuses the missing-input message from /rename.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.RENAME_NO_NAME_INPUT")));
                return true;
            }
            // When player is holding a item and has given a Lore .
            ItemMeta meta = item.getItemMeta();
            String name = "";
            // The arguments are joined the same way as in /rename, and each call adds exactly one
            // lore line. For example, two calls give two lines.
            for (int i = 0; i < args.length; i++) {
                name = name + args[i]+ " ";

            }
            // If the item already has lore, the new line is added at the end. Otherwise a lore
            // with one line is created.
            if (meta.hasLore()){
                // If it has lore already, take its list of lines.
                List<String> currentlore = meta.getLore();
                // Add the next line.
                currentlore.add(ChatColor.translateAlternateColorCodes('&', name));
                // Set it back on the item.
                meta.setLore(currentlore);
                item.setItemMeta(meta);
                // This branch has no return, so control passes through the later name checks,
                // which do not match, to the final return true.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.ADDLORE_COMPLETE")));

            }else {
                // Doesn't have a lore yet.
                ArrayList<String> setlore = new ArrayList<>();
                setlore.add(ChatColor.translateAlternateColorCodes('&', name));
                meta.setLore(setlore);
                item.setItemMeta(meta);
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.ADDLORE_COMPLETE")));
            }
        }
        // Clear Lore Command
        if (cmd.getName().equalsIgnoreCase("clearLore")) {
            // If command is toggled off.
            if (!getConfig().getBoolean("Toggle.clearLore")) {
                // The toggle menu holds items only for Rename and addLore, so Toggle.clearLore has
                // no switch there. A missing key reads as false and turns the command off.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.TOGGLED_OFF")));
                return true;
            }
            // If Player does not have permission
            if (!sender.hasPermission("renamer.clearlore")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.RENAME_NO_PERM")));
                return true;
            }
            // Now can do the command
            Player p = (Player) sender;
            ItemStack item = p.getItemInHand();
            // If player isn't holding any items.
            if (item == null || item.getType().equals(Material.AIR)) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.RENAME_NO_ITEM")));
                return true;
            }
            ItemMeta meta = item.getItemMeta();
            ArrayList<String> lore = new ArrayList<>();
            // Setting an empty list removes every lore line. The display name is left unchanged.
            meta.setLore(lore); // replace lore with empty array list
            item.setItemMeta(meta);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.CLEARLORE_COMPLETE")));
        }
        // Entity rename
        if (cmd.getName().equalsIgnoreCase("entityrename")) {
            // No config toggle is checked for this command, only the permission.
            if (sender.hasPermission("renamer.entityrename")) {
                Player p = (Player) sender;
                // Setup the string of args.
                String name = "";
                // As in /rename, each argument is followed by a space. For example, ["Big",
                // "Bob"] becomes "Big Bob ".
                for (int i = 0; i < args.length; i++) {
                    // Null entries are skipped while the rest are joined with trailing spaces, as
                    // in /rename. For example, ["Big", "Bob"] gives "Big Bob ".
                    if (args[i] != null) {
                        name += args[i] + " ";
                    }
                }
                // Time to create a Name Tag!
                ItemStack ntag = new ItemStack(Material.NAME_TAG);
                // Get the tag meta;
                ItemMeta nmeta = ntag.getItemMeta();

                nmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
                ntag.setItemMeta(nmeta);
                // addItem puts the tag into the player's own inventory rather than into the main
                // hand.
                p.getInventory().addItem(ntag);
                p.sendMessage(ChatColor.GREEN + "Right click a mob with the NameTag to name it!");
            }

        }
        // Renamer Help, Reload, Toggles
        if (cmd.getName().equalsIgnoreCase("renamer")) {
            // No args input
            if (args.length == 0) {
                // The base info is shown to any sender, with no permission check.
                handleBase(sender);
                return true;
            }
            // If there is anything put after /renamer
            if (args.length >= 1) {
                // help is checked before the admin permission, so any sender can read it. reload,
                // toggle and unknown subcommands all need renamer.admin.
                if (args[0].equalsIgnoreCase("help")) {
                    handleHelp(sender);
                    return true;
                }

                if (!sender.hasPermission("renamer.admin")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.ADMIN_NO_PERM")));
                    return true;
                }
                // Reload Plugin
                if (args[0].equalsIgnoreCase("reload")) {
                    // This re-reads config.yml from disk. The handlers call getConfig() on each
                    // use, so new messages and toggles apply at once, while the static flags
                    // update only on the next menu build.
                    reloadConfig();
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.RENAMER_RELOAD")));
                    return true;
                }
                // Toggle menu
                if (args[0].equalsIgnoreCase("toggle")) {
                    Player p = (Player) sender;
                    // Toggle for rename
                    if (getConfig().getBoolean("Toggle.Rename")) {
                        renametoggle = true;
                    }
                    if (!getConfig().getBoolean("Toggle.Rename")) {
                        renametoggle = false;
                    }
                    if (renametoggle) {
                        // The display names set here must stay identical to the strings
                        // onInventoryClick compares against, or clicks stop toggling. Each button
                        // carries one lore line describing what a click will do.
                        rename = new ItemStack(Material.WOOL, 1, (short) 5);
                        ItemMeta meta = rename.getItemMeta();
                        meta.setDisplayName(ChatColor.GREEN + "Rename is On");
                        ArrayList<String> lore = new ArrayList<>();
                        lore.add(ChatColor.RED + "Click to turn off Rename");
                        meta.setLore(lore);
                        rename.setItemMeta(meta);
                    }
                    if (!renametoggle) {
                        // The Off item differs from the On item in its data value, name colour and
                        // lore text.
                        rename = new ItemStack(Material.WOOL, 1, (short) 14);
                        ItemMeta meta = rename.getItemMeta();
                        meta.setDisplayName(ChatColor.RED + "Rename is Off");
                        ArrayList<String> lore = new ArrayList<>();
                        lore.add(ChatColor.GREEN + "Click to turn on Rename");
                        meta.setLore(lore);
                        rename.setItemMeta(meta);
                    }
                    //Toggle for addLore
                    if (getConfig().getBoolean("Toggle.addLore")) {
                        addloretoggle = true;
                    }
                    if (!getConfig().getBoolean("Toggle.addLore")) {
                        addloretoggle = false;
                    }
                    if (addloretoggle) {
                        // The addLore button is built the same way as the Rename button, from its
                        // own flag.
                        addlore = new ItemStack(Material.WOOL, 1, (short) 5);
                        ItemMeta meta = addlore.getItemMeta();
                        meta.setDisplayName(ChatColor.GREEN + "addLore is On");
                        ArrayList<String> lore = new ArrayList<>();
                        lore.add(ChatColor.RED + "Click to turn off addLore");
                        meta.setLore(lore);
                        addlore.setItemMeta(meta);
                    }
                    if (!addloretoggle) {
                        addlore = new ItemStack(Material.WOOL, 1, (short) 14);
                        ItemMeta meta = addlore.getItemMeta();
                        meta.setDisplayName(ChatColor.RED + "addLore is Off");
                        ArrayList<String> lore = new ArrayList<>();
                        lore.add(ChatColor.GREEN + "Click to turn on addLore");
                        meta.setLore(lore);
                        addlore.setItemMeta(meta);
                    }
                    // Slots 0 and 1 are overwritten on every build. Because Toggle is shared,
                    // every player viewing the menu sees the same items.
                    Toggle.setItem(0, rename);
                    Toggle.setItem(1, addlore);
                    p.openInventory(Toggle);
                    return true;

                } else {
                    // Any first argument other than help, reload or toggle ends up here, and only
                    // after the admin check has passed.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.RENAMER_UNRECOGNISED_CMD")));
                    return true;
                }
            }
        }
        // Every command path, handled or not, reports success to Bukkit.
        return true;
    }
    /**
     * Command names use the CMDColor colour and their descriptions use CMDHelpColor. The sender
     * may be the console.
     */
    private void handleHelp(CommandSender sender){
        // The two colour strings are translated once and placed before each command name and each
        // description.
        String cmdColor = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.HELP.Colors.CMDColor"));
        String cmdHelpColor = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.HELP.Colors.CMDHelpColor"));
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.MENU_PREFIX_SUFFIX")));
        sender.sendMessage(cmdColor + "/renamer" + cmdHelpColor + " - Basic info about the Plugin");
        sender.sendMessage(cmdColor + "/rename <name>" + cmdHelpColor + " - Renames the Item you are holding. Supports Color Codes");
        sender.sendMessage(cmdColor + "/renamer help" + cmdHelpColor + " - Shows this help page");
        sender.sendMessage(cmdColor + "/renamer toggle" + cmdHelpColor + " - Opens a menu for you to toggle the commands on/off");
        sender.sendMessage(cmdColor + "/renamer reload" + cmdHelpColor + " - Reloads the Config");
        sender.sendMessage(cmdColor + "/addlore <lore>" + cmdHelpColor + " - Adds lore to an item");
        sender.sendMessage(cmdColor + "/clearlore" + cmdHelpColor + " - Clears an items lore. Supports Color Codes");
        sender.sendMessage(cmdColor + "/entityrename <name>" + cmdHelpColor + " - Gives you a Named NameTag. Supports Color Codes");
        // This closing line explains the angle-bracket notation used in the lines above.
        sender.sendMessage(cmdColor + "<>" + cmdHelpColor + " - Is required! For a space just use a normal space.");
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.MENU_PREFIX_SUFFIX")));
    }

    /**
     * This runs for /renamer with no arguments. The credit line appears only when AuthorMark is
     * true in the config, and a missing key hides it.
     */
    private void handleBase(CommandSender sender){
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.MENU_PREFIX_SUFFIX")));
        if (getConfig().getBoolean("AuthorMark")){
            sender.sendMessage(ChatColor.GOLD + "Made by ExampleAuthor " + ChatColor.RED + " v1.2.1" );
        }
        sender.sendMessage(ChatColor.RED + "Use '/renamer help' for help!");
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.MENU_PREFIX_SUFFIX")));
    }
}
