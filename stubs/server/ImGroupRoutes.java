package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Routes of joining chat groups and of the pass-through messages: a member invites someone into his
 * group by SMS (the invitation becomes a group invitation message, "imMessages" systemType 3, of
 * the guest of "mineGuests" with that phone) or by a WeChat link; a guest agrees to or refuses an
 * invitation of his (agreeing makes him a member, in the seed's "imGroupMembers" that ImChatRoutes
 * and ImDiscRoutes read); the app logs each pass-through message it receives. All of it is kept in
 * memory.
 */
final class ImGroupRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;
    /** invitType of an invitation: 1 by SMS, 2 by WeChat. */
    private static final int INVITE_SMS = 1;
    private static final int INVITE_WX = 2;

    private final ObjectNode seed;
    /** The logged pass-through messages: guestId, imAgentId, content. */
    private final List<ObjectNode> transmittedLog = new ArrayList<>();

    private ImGroupRoutes(ObjectNode seed) {
        this.seed = seed;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        ImGroupRoutes routes = new ImGroupRoutes(seed);
        table.put("im/invitPeopleToGroup.rest", routes::invite);
        table.put("im/agreeOrRejectToGroup.rest", routes::answerInvitation);
        table.put("im/addLogByReceiveTransmittedMeg.rest", routes::logTransmitted);
    }

    /**
     * A member's invitation into his group: by SMS it is sent to the phone (a guest with that
     * phone finds it among his group invitations); by WeChat the answer is the link to share.
     */
    private synchronized JsonNode invite(ObjectNode request) {
        String groupId = request.path("imGroupId").asText();
        JsonNode group = ImChatRoutes.group(seed, groupId);
        JsonNode inviter = ImChatRoutes.member(seed, groupId, request.path("guestId").asLong());
        if (group == null) {
            return Routes.fail("该群已解散");
        }
        if (inviter == null) {
            return Routes.fail("您已不在该群中");
        }
        int type = request.path("invitType").asInt();
        if (type == INVITE_WX) {
            ObjectNode data = JSON.objectNode();
            data.put("invitType", INVITE_WX);
            data.put("title", inviter.path("name").asText() + "邀请您加入「" + group.path("groupName").asText() + "」");
            data.put("content", group.path("groupIntroduce").asText());
            data.put("url", "https://hybrid.appsvc.example/group/" + groupId + ".html?inviter=" + inviter.path("guestId").asLong());
            return Routes.ok(data);
        }
        String phone = request.path("invitGuestTelPhoneNum").asText();
        if (type != INVITE_SMS || phone.isEmpty() || request.path("invitName").asText().isEmpty()) {
            return Routes.fail("请填写被邀请人的姓名和手机号码");
        }
        for (JsonNode guest : seed.path("mineGuests")) {
            if (guest.path("phone").asText().equals(phone)) {
                if (ImChatRoutes.member(seed, groupId, guest.path("guestId").asLong()) != null) {
                    return Routes.fail("对方已在群中");
                }
                invitation(guest.path("guestId").asLong(), group, inviter, request.path("invitContent").asText());
            }
        }
        return Routes.ok(JSON.nullNode()).put("message", "邀请已发送");
    }

    /** A group invitation message (systemType 3) for the guest. */
    private void invitation(long guestId, JsonNode group, JsonNode inviter, String content) {
        ArrayNode messages = seed.withArray("imMessages");
        long id = 0;
        for (JsonNode message : messages) {
            id = Math.max(id, message.path("id").asLong());
        }
        ObjectNode message = messages.addObject();
        message.put("id", id + 1);
        message.put("guestId", guestId);
        message.put("systemType", 3);
        message.put("title", "群聊邀请");
        message.put("groupName", group.path("groupName").asText());
        message.put("subTitle", inviter.path("name").asText() + "邀请您加入群聊");
        message.put("content", content);
        message.put("creatDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        message.putObject("pushDateModel").put("level", 4).put("imGroupId", group.path("imGroupId").asText());
    }

    /**
     * The guest's answer (type 1 agrees, 0 refuses) to his invitation into a group; agreeing makes
     * him a member.
     */
    private synchronized JsonNode answerInvitation(ObjectNode request) {
        String groupId = request.path("imGroupId").asText();
        long guestId = request.path("guestId").asLong();
        if (ImChatRoutes.group(seed, groupId) == null) {
            return Routes.fail("该群已解散");
        }
        boolean invited = false;
        for (JsonNode message : seed.path("imMessages")) {
            invited |= message.path("systemType").asInt() == 3 && message.path("guestId").asLong() == guestId
                    && message.path("pushDateModel").path("imGroupId").asText().equals(groupId);
        }
        JsonNode guest = Routes.byId(seed, "mineGuests", "guestId", guestId);
        if (!invited || guest == null) {
            return Routes.fail("邀请已失效");
        }
        if (request.path("type").asInt() == 1 && ImChatRoutes.member(seed, groupId, guestId) == null) {
            ObjectNode member = seed.withArray("imGroupMembers").addObject();
            member.put("imGroupId", groupId);
            member.put("guestId", guestId);
            member.put("imGuestId", guest.path("imAccount").asText());
            member.put("name", guest.path("name").asText(guest.path("phone").asText()));
            member.put("guestPhotoUrl", "");
            member.put("guestLevel", 0);
            member.put("professor", false);
            member.put("identityName", "");
        }
        return Routes.ok(JSON.nullNode());
    }

    /** Logs a pass-through message the guest's app received (content: the message, as JSON). */
    private synchronized JsonNode logTransmitted(ObjectNode request) {
        if (request.path("content").asText().isEmpty()) {
            return Routes.fail("消息内容为空");
        }
        ObjectNode entry = JSON.objectNode();
        entry.put("guestId", request.path("guestId").asLong());
        entry.put("imAgentId", request.path("imAgentId").asText());
        entry.put("content", request.path("content").asText());
        transmittedLog.add(entry);
        return Routes.ok(JSON.nullNode());
    }
}
