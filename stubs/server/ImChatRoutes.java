package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Routes of the chat screen: the agent of a single chat ("agents", HOME's key, read-only, with the
 * status line of "imChatAgentTips"), the SMS notice to an agent who is away, the guest-agent chat
 * record, the chat report of each sent message, and for a group chat the group ("imGroups",
 * IMDISC's key, read-only) with its members ("imGroupMembers"), questions to its experts and
 * leaving it. Notices, records, reports and questions are checked and accepted; the records count
 * toward the day's chat limit (SecondHandRoutes); a member who leaves is taken out of the seed's
 * members in memory (where the other routes read them).
 */
final class ImChatRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private final ObjectNode seed;

    private ImChatRoutes(ObjectNode seed) {
        this.seed = seed;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        ImChatRoutes routes = new ImChatRoutes(seed);
        table.put("agent/findAgentByImAgentId.rest", routes::agentByImId);
        table.put("im/sendSMSNotify.rest", routes::smsNotify);
        table.put("im/setIMRecordByGuestAndAgent.rest", routes::chatRecord);
        table.put("im/sendRCSMsg.rest", routes::chatReport);
        table.put("im/getGroupMessageByImGroupId.rest", routes::group);
        table.put("im/addChatSpecialist.rest", routes::askExperts);
        table.put("im/deleteGroupPeople.rest", routes::leaveGroup);
    }

    /** The agent of an IM id, of the system type asked for, with his chat status line. */
    private JsonNode agentByImId(ObjectNode request) {
        JsonNode agent = agent(request.path("imAgentId").asText());
        if (agent == null || agent.path("systemType").asInt() != request.path("systemAgentType").asInt()) {
            return Routes.fail("经纪人不存在");
        }
        ObjectNode data = ((ObjectNode) agent).deepCopy();
        for (JsonNode tip : seed.path("imChatAgentTips")) {
            if (tip.path("imAgentId").asText().equals(agent.path("imAgentId").asText())) {
                data.put("imTitleMessage", tip.path("imTitleMessage").asText());
            }
        }
        return Routes.ok(data);
    }

    /** Notifies an agent by SMS of a message (smsType 1 text, 2 house, 3 new house, 4 picture, 5 video). */
    private JsonNode smsNotify(ObjectNode request) {
        if (agent(request.path("imAgentId").asText()) == null) {
            return Routes.fail("经纪人不存在");
        }
        int smsType = request.path("smsType").asInt();
        if (smsType < 1 || smsType > 5) {
            return Routes.fail("短信类型错误");
        }
        return Routes.ok(JSON.nullNode());
    }

    /** Records that the guest chats with the agent today. */
    private JsonNode chatRecord(ObjectNode request) {
        if (Routes.byId(seed, "agents", "agentId", request.path("agentId").asLong()) == null) {
            return Routes.fail("经纪人不存在");
        }
        SecondHandRoutes.recordChat(seed, request.path("guestId").asLong(), request.path("agentId").asLong());
        return Routes.ok(JSON.nullNode());
    }

    /** The report of a sent message: receiver, type (1 single, 2 group) and the message digest. */
    private JsonNode chatReport(ObjectNode request) {
        if (request.path("receiver").asText().isEmpty() || request.path("message").asText().isEmpty()) {
            return Routes.fail("上报内容为空");
        }
        return Routes.ok(JSON.nullNode());
    }

    /** A group the guest belongs to, with its members; a guest who is not in it is told so. */
    private synchronized JsonNode group(ObjectNode request) {
        String groupId = request.path("imGroupId").asText();
        JsonNode group = group(seed, groupId);
        if (group == null) {
            return Routes.fail("该群已解散");
        }
        if (member(seed, groupId, request.path("guestId").asLong()) == null) {
            return Routes.fail("您已不在该群中");
        }
        ArrayNode members = members(groupId);
        ObjectNode data = JSON.objectNode();
        data.put("imGroupId", groupId);
        data.put("groupName", group.path("groupName").asText());
        data.put("groupIntroduce", group.path("groupIntroduce").asText());
        data.put("createDate", group.path("creatDate").asText());
        ObjectNode groupMember = data.putObject("groupMember");
        groupMember.put("groupMemberCount", members.size());
        groupMember.set("groupMember", members);
        return Routes.ok(data);
    }

    /** A question in the group to some of its experts. */
    private synchronized JsonNode askExperts(ObjectNode request) {
        String groupId = request.path("imGroupId").asText();
        Set<Long> experts = new HashSet<>();
        for (JsonNode member : members(groupId)) {
            if (member.path("professor").asBoolean()) {
                experts.add(member.path("guestId").asLong());
            }
        }
        JsonNode asked = request.path("specialistGuestIdLists");
        if (asked.size() == 0 || request.path("content").asText().isEmpty()) {
            return Routes.fail("请选择要提问的专家");
        }
        for (JsonNode id : asked) {
            if (!experts.contains(id.asLong())) {
                return Routes.fail("该专家不在群中");
            }
        }
        return Routes.ok(JSON.nullNode());
    }

    /** The guest leaves the group. */
    private synchronized JsonNode leaveGroup(ObjectNode request) {
        JsonNode member = member(seed, request.path("imGroupId").asText(), request.path("guestId").asLong());
        for (Iterator<JsonNode> it = seed.withArray("imGroupMembers").elements(); it.hasNext(); ) {
            if (it.next() == member) {
                it.remove();
                return Routes.ok(JSON.nullNode());
            }
        }
        return Routes.fail("您已不在该群中");
    }

    /** The group of "imGroups" with this id, or null. */
    static JsonNode group(JsonNode seed, String groupId) {
        for (JsonNode group : seed.path("imGroups")) {
            if (group.path("imGroupId").asText().equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    /** The guest's entry of "imGroupMembers" in the group, or null when he is not in it. */
    static JsonNode member(JsonNode seed, String groupId, long guestId) {
        for (JsonNode member : seed.path("imGroupMembers")) {
            if (member.path("imGroupId").asText().equals(groupId) && member.path("guestId").asLong() == guestId) {
                return member;
            }
        }
        return null;
    }

    private JsonNode agent(String imAgentId) {
        for (JsonNode agent : seed.path("agents")) {
            if (agent.path("imAgentId").asText().equals(imAgentId)) {
                return agent;
            }
        }
        return null;
    }

    /** The members of a group, in the app's GuestInfo fields. */
    private ArrayNode members(String groupId) {
        ArrayNode members = JSON.arrayNode();
        for (JsonNode member : seed.path("imGroupMembers")) {
            if (member.path("imGroupId").asText().equals(groupId)) {
                ObjectNode item = ((ObjectNode) member).deepCopy();
                item.remove("imGroupId");
                members.add(item);
            }
        }
        return members;
    }
}
