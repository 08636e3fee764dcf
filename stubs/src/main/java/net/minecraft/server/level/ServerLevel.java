// Stand-in for Minecraft 1.20.1's ServerLevel: particles it is asked to send reach its players as packets.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    @Override
    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    /**
     * Sends to every player in the level regardless of distance, unlike the game, which skips
     * players farther than 32 blocks.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(type, false, x, y, z,
                (float) dx, (float) dy, (float) dz, (float) speed, count);
        List<ServerPlayer> players = m_6907_();
        players.forEach(p -> p.f_8906_.m_9829_(packet));
        return players.size();
    }
}
