package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for the Bukkit API: a player who is online.
 */
public interface Player extends CommandSender {

    String getName();

    UUID getUniqueId();

    boolean hasPlayedBefore();
}
