// Stand-in for the Bukkit API of a Minecraft server, which no registry here serves.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

// The one player online. Slot 0 of the inventory is the hand.
public class Player extends CommandSender {

    private final Inventory inventory = new Inventory(36, "Inventory");
    private Inventory openInventory;
    private boolean op;

    // Every permission in plugin.yml defaults to op.
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItem(0);
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatch(this, command);
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.print("Opened window " + inventory.getName() + "\n" + inventory);
    }

    public void closeInventory() {
        openInventory = null;
        System.out.println("Closed window");
    }
}
