// Stand-in for Minecraft's ClientCommonPacketListenerImpl: send keeps each packet in the list of what reached the server.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ClientCommonPacketListenerImpl {

    public final List<Packet<?>> sent = new ArrayList<>();

    public void send(Packet<?> packet) {
        sent.add(packet);
    }
}
