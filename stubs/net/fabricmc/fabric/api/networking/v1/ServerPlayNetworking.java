// Stand-in for Fabric API's ServerPlayNetworking, so the mod runs without Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    /**
     * Encodes the payload with its registered codec and decodes it on the player's side; only the
     * one client's player hands it on to the client's receivers.
     */
    @SuppressWarnings("unchecked")
    public static void send(class_3222 player, class_8710 payload) {
        class_9139<class_2540, class_8710> codec =
                (class_9139<class_2540, class_8710>) PayloadTypeRegistry.playS2C().codecs.get(payload.method_56479());
        if (codec == null) throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered");
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        class_8710 received = codec.decode(buf);
        player.received.add("payload: " + received);
        if (class_310.method_1551().field_1724 == player) ClientPlayNetworking.receive(received);
    }
}
