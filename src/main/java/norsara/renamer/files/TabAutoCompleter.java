package norsara.renamer.files;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Tab completion for /renamer. The first argument offers the subcommands onCommand handles.
 */
public class TabAutoCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        ArrayList<String> list = new ArrayList<>();
        // Later arguments get nothing.
        if (args.length == 1) {
            for (String sub : new String[] {"help", "reload", "toggle"}) {
                // Offer those that start with what was typed, in any case.
                if (sub.startsWith(args[0].toLowerCase())) {
                    list.add(sub);
                }
            }
        }
        return list;
    }
}
