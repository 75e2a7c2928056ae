/*
 * Carries loot rules from the client to the server and applies them to the sender's current
 * selection. encode writes the rule count, then each rule's id, two amounts and chance; decode
 * reads them back in the same order and rejects counts outside 0 to 64. handle runs through
 * enqueueWork and first checks that the sender may use the feature and has a valid selection. It
 * then sanitizes the rules, fills the containers and reports the outcome in chat. The selection is
 * cleared only after a fill that found containers.
 */
package ru.calretix.storagearea.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import ru.calretix.storagearea.loot.LootRule;
import ru.calretix.storagearea.loot.StorageFiller;
import ru.calretix.storagearea.selection.AreaSelection;
import ru.calretix.storagearea.selection.SelectionManager;

public record ApplyLootPacket(List<LootRule> rules) {
    private static final int ABSOLUTE_PACKET_RULE_LIMIT = 64;

    public static void encode(ApplyLootPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.rules.size());
        for (LootRule rule : packet.rules) {
            buffer.m_130085_(rule.itemId());
            buffer.m_130130_(rule.perContainerLimit());
            buffer.m_130130_(rule.totalLimit());
            buffer.writeFloat(rule.chancePercent());
        }
    }

    public static ApplyLootPacket decode(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        // The count is checked before the list is allocated, so a huge or negative count throws
        // instead of sizing an ArrayList from it.
        if (size < 0 || size > ABSOLUTE_PACKET_RULE_LIMIT) {
            throw new IllegalArgumentException("Invalid loot rule count: " + size);
        }
        List<LootRule> rules = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ResourceLocation itemId = buffer.m_130281_();
            int perContainer = buffer.m_130242_();
            int total = buffer.m_130242_();
            float chance = buffer.readFloat();
            rules.add(new LootRule(itemId, perContainer, total, chance));
        }
        // List.copyOf leaves the record holding an unmodifiable list.
        return new ApplyLootPacket(List.copyOf(rules));
    }

    public static void handle(ApplyLootPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || !SelectionManager.canUse(player)) {
                return;
            }

            Optional<AreaSelection> selection = SelectionManager.getValidSelection(player);
            if (selection.isEmpty()) {
                return;
            }

            // Sanitizing here, before fill, lets the player get a distinct message when every rule
            // was dropped.
            List<LootRule> validRules = StorageFiller.sanitizeRules(packet.rules);
            if (validRules.isEmpty()) {
                player.m_5661_(Component.m_237115_("message.storagearea.no_valid_rules")
                        .m_130940_(ChatFormatting.RED), false);
                return;
            }

            StorageFiller.FillResult result = StorageFiller.fill(player.m_284548_(), selection.get(), validRules);
            // With zero containers found nothing was filled, and returning here keeps the
            // selection. Otherwise the success message shows inserted items, touched containers
            // and found containers, even when zero items went in.
            if (result.containersFound() == 0) {
                player.m_5661_(Component.m_237115_("message.storagearea.no_containers")
                        .m_130940_(ChatFormatting.RED), false);
                return;
            }

            player.m_5661_(Component.m_237110_("message.storagearea.fill_complete",
                            result.itemsInserted(), result.containersTouched(), result.containersFound())
                    .m_130940_(ChatFormatting.GREEN), false);
            SelectionManager.clear(player);
        });
        context.setPacketHandled(true);
    }
}
