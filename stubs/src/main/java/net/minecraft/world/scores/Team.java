// Stand-in for Minecraft 1.20.1's scoreboard Team (compared by identity).
package net.minecraft.world.scores;

public class Team {
}
