/*
 * Checks the limits on a selection: the edge and volume caps from AreaConfig, corners in different
 * dimensions, a box with no containers, and packet decoders given counts out of range. Outcomes
 * are read from the client chat and from ClientSelection.
 */
package ru.calretix.storagearea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

import ru.calretix.storagearea.client.ClientSelection;
import ru.calretix.storagearea.config.AreaConfig;
import ru.calretix.storagearea.network.ApplyLootPacket;
import ru.calretix.storagearea.network.SelectionSyncPacket;

class SelectionRulesTest extends GameTestBase {
    @Test
    void boxesOverTheEdgeOrVolumeCapsAreRefused() {
        AreaConfig.MAX_EDGE_LENGTH.set(6);
        select();
        // The box spans 7 blocks along x and z, one over the edge cap of 6; the volume cap keeps
        // its value of 262144.
        assertEquals("The area is too large: at most 6 blocks along an edge and 262144 blocks in all", lastChat());
        assertFalse(ClientSelection.isComplete());

        AreaConfig.MAX_EDGE_LENGTH.set(7);
        // The box holds 7 * 7 * 3 = 147 blocks, so a cap of 146 refuses it and 147 accepts it; the
        // first corner survives a refusal, so only the right click is repeated.
        AreaConfig.MAX_VOLUME.set(7 * 7 * 3 - 1);
        game.rightClick(CORNER_B);
        assertEquals("The area is too large: at most 7 blocks along an edge and 146 blocks in all", lastChat());
        AreaConfig.MAX_VOLUME.set(7 * 7 * 3);
        game.rightClick(CORNER_B);
        assertEquals("Second corner set at 6, 66, 6: 2 containers found", lastChat());
    }

    @Test
    void aSecondCornerInAnotherDimensionStartsOverThere() {
        game.leftClick(CORNER_A);
        game.travel(new ServerLevel(new ResourceKey<>(new ResourceLocation("minecraft", "the_nether"))));
        game.rightClick(CORNER_B);
        assertEquals("The selection was made in another dimension", game.client.chat.get(1));
        assertEquals("First corner set at 6, 66, 6", lastChat());
        assertFalse(ClientSelection.isComplete());
    }

    @Test
    void confirmingABoxWithoutContainersOpensNothing() {
        // The box from (10, 64, 10) to (12, 64, 12) holds neither fixture chest.
        game.leftClick(new BlockPos(10, 64, 10));
        game.rightClick(new BlockPos(12, 64, 12));
        assertEquals("Second corner set at 12, 64, 12: 0 containers found", lastChat());
        pressQ();
        assertEquals("There are no containers in the selected area", lastChat());
        assertNull(game.client.f_91080_);
    }

    @Test
    void decodersRefuseOutOfRangeCounts() {
        FriendlyByteBuf rules = new FriendlyByteBuf();
        // A rule count of 65 is expected to throw on decoding.
        rules.m_130130_(65);
        assertThrows(IllegalArgumentException.class, () -> ApplyLootPacket.decode(rules));

        FriendlyByteBuf sync = new FriendlyByteBuf();
        sync.writeBoolean(true);
        // A complete sync holds the dimension, both corners and then a container count of 32769,
        // which decode must refuse.
        sync.m_130085_(new ResourceLocation("minecraft", "overworld")).m_130064_(CORNER_A).m_130064_(CORNER_B).m_130130_(32769);
        assertThrows(IllegalArgumentException.class, () -> SelectionSyncPacket.decode(sync));
    }
}
