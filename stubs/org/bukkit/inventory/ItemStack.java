// Stand-in for the Bukkit API of a Minecraft server, which no registry here serves.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private final short data;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    // The data value picks a variant, such as a wool colour.
    public ItemStack(Material type, int amount, short data) {
        this.type = type;
        this.amount = amount;
        this.data = data;
    }

    public Material getType() {
        return type;
    }

    // A copy: changes count once it is set back with setItemMeta.
    public ItemMeta getItemMeta() {
        ItemMeta copy = new ItemMeta();
        copy.setDisplayName(meta.getDisplayName());
        copy.setLore(meta.getLore());
        return copy;
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    @Override
    public String toString() {
        String name = meta.getDisplayName() == null ? "" : " " + meta.getDisplayName();
        String lore = meta.hasLore() ? " " + meta.getLore() : "";
        return type + " x" + amount + " data " + data + name + lore;
    }
}
