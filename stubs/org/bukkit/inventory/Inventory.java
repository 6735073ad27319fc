// Stand-in for the Bukkit API of a Minecraft server, which no registry here serves.
package org.bukkit.inventory;

// A titled row of slots; an empty slot holds null.
public class Inventory {

    private final String name;
    private final ItemStack[] items;

    public Inventory(int size, String name) {
        this.name = name;
        this.items = new ItemStack[size];
    }

    public String getName() {
        return name;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    // Puts the item into the first empty slot; it is lost when there is none.
    public void addItem(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                items[i] = item;
                return;
            }
        }
    }

    // One line for each slot that holds an item.
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                text.append(i).append(": ").append(items[i]).append('\n');
            }
        }
        return text.toString();
    }
}
