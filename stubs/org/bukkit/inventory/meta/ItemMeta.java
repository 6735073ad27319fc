// Stand-in for the Bukkit API of a Minecraft server, which no registry here serves.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

// An item's display name and lore lines.
public class ItemMeta {

    private String displayName;
    private List<String> lore;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    // A fresh copy, or null when the item never had lore.
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }
}
