package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes of the message tab (conversation list, system messages, group invitations, the agents a
 * guest chats with) and of the discovery tab (columns, column articles), on the
 * seed keys "imGroups", "imGuests", "imMessages", "discoveryColumns" and "discoveryArticles"; the
 * agents are those of "agents" (HOME's key), by imAgentId, and a guest's groups those he is a member
 * of ("imGroupMembers"). Messages with guestId 0 go to every guest; a message about a group tells
 * whether the group still exists. What the app changes (messages read) is kept in memory; an
 * article's detail and views are DiscoveryRoutes'.
 */
final class ImDiscRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;
    /** systemType of the message lists: 1 system messages, 3 chat group invitations. */
    private static final int TYPE_SYSTEM = 1;
    private static final int TYPE_GROUP_INVITE = 3;

    private final ObjectNode seed;
    private final Set<String> readMessages = new HashSet<>();
    private final DiscoveryRoutes articles;

    private ImDiscRoutes(ObjectNode seed, DiscoveryRoutes articles) {
        this.seed = seed;
        this.articles = articles;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed, DiscoveryRoutes articles) {
        ImDiscRoutes routes = new ImDiscRoutes(seed, articles);
        table.put("information/getInformationList.rest", routes::informationList);
        table.put("information/getSystemInformationListByType.rest", routes::messagesByType);
        table.put("information/getInformationById.rest", routes::messageById);
        table.put("im/getImChatAgentList.rest", routes::chatAgents);
        table.put("article/newsColumnList.action", routes::columns);
        table.put("article/categoryArticleList.action", routes::columnArticles);
    }

    /**
     * The conversation list's server part: the newest system message and group invitation, the
     * guest's chat groups and agents, and whether he has filled in a buying intention.
     */
    private synchronized JsonNode informationList(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        JsonNode guest = guest(guestId);
        ObjectNode data = JSON.objectNode();
        List<ObjectNode> system = messages(guestId, TYPE_SYSTEM);
        if (!system.isEmpty()) {
            data.set("systemInformation", system.get(0).put("name", "系统通知"));
        }
        List<ObjectNode> invites = messages(guestId, TYPE_GROUP_INVITE);
        if (!invites.isEmpty()) {
            data.set("imGroupInformation", invites.get(0).put("name", "群聊邀请"));
        }
        data.put("isInterestRecord", guest.path("interestRecord").asBoolean() ? 1 : 2);
        ArrayNode groups = data.putArray("imGroupList");
        for (JsonNode group : seed.path("imGroups")) {
            if (ImChatRoutes.member(seed, group.path("imGroupId").asText(), guestId) != null) {
                groups.add(group.deepCopy());
            }
        }
        data.set("simpleAgentList", agentsOf(guest));
        return Routes.ok(data);
    }

    /** One page of the guest's system messages or group invitations, newest first. */
    private synchronized JsonNode messagesByType(ObjectNode request) {
        List<ObjectNode> list = messages(request.path("guestId").asLong(), request.path("systemType").asInt());
        return Routes.ok(JSON.arrayNode().addAll(Routes.slice(list, request.path("offset").asInt(), request.path("pageSize").asInt(10))));
    }

    /** One message of the guest; reading it marks it read. */
    private synchronized JsonNode messageById(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        long msgId = request.path("msgId").asLong();
        for (JsonNode message : seed.path("imMessages")) {
            if (message.path("id").asLong() == msgId && visibleTo(message, guestId)) {
                readMessages.add(guestId + "/" + msgId);
                return Routes.ok(view(message, guestId));
            }
        }
        return Routes.fail("消息不存在");
    }

    /** The agents the guest has chatted with (address book). */
    private synchronized JsonNode chatAgents(ObjectNode request) {
        return Routes.ok(agentsOf(guest(request.path("guestId").asLong())));
    }

    /** The discovery columns of the city, by showOrder. */
    private JsonNode columns(ObjectNode request) {
        int cityId = request.path("cityId").asInt();
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode column : seed.path("discoveryColumns")) {
            if (column.path("cityIds").size() == 0 || contains(column.path("cityIds"), String.valueOf(cityId))) {
                list.add(column);
            }
        }
        list.sort(Comparator.comparingInt(c -> c.path("showOrder").asInt()));
        ArrayNode data = JSON.arrayNode();
        for (JsonNode column : list) {
            ObjectNode item = ((ObjectNode) column).deepCopy();
            item.remove("cityIds");
            item.remove("banners");
            data.add(item);
        }
        return Routes.ok(data);
    }

    /**
     * One page of a column's articles (narrowed by the first and second subtitle when given),
     * newest first; the column's banners come with the first page.
     */
    private JsonNode columnArticles(ObjectNode request) {
        String categoryId = request.path("categoryId").asText();
        int oneTitleId = request.path("oneTitleId").asInt();
        int twoTitleId = request.path("twoTitleId").asInt();
        int startIndex = Math.max(0, request.path("startIndex").asInt());
        JsonNode column = null;
        for (JsonNode c : seed.path("discoveryColumns")) {
            if (c.path("id").asText().equals(categoryId)) {
                column = c;
            }
        }
        if (column == null) {
            return Routes.fail("栏目不存在");
        }
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode article : seed.path("discoveryArticles")) {
            if (article.path("categoryId").asText().equals(categoryId)
                    && (oneTitleId == 0 || article.path("oneTitleId").asInt() == oneTitleId)
                    && (twoTitleId == 0 || article.path("twoTitleId").asInt() == twoTitleId)) {
                list.add(article);
            }
        }
        list.sort((a, b) -> Long.compare(b.path("showTime").asLong(), a.path("showTime").asLong()));
        ObjectNode data = JSON.objectNode();
        data.set("hybirdCategoryBannerResponses", startIndex == 0 ? column.path("banners").deepCopy() : JSON.arrayNode());
        ArrayNode articles = data.putArray("articleResponseList");
        for (JsonNode article : Routes.slice(list, startIndex, request.path("pageSize").asInt(20))) {
            articles.add(this.articles.listItem(article));
        }
        return Routes.ok(data);
    }

    private JsonNode guest(long guestId) {
        JsonNode guest = guestId > 0 ? Routes.byId(seed, "imGuests", "guestId", guestId) : null;
        return guest == null ? JSON.objectNode() : guest;
    }

    private ArrayNode agentsOf(JsonNode guest) {
        ArrayNode agents = JSON.arrayNode();
        for (JsonNode agent : seed.path("agents")) {
            if (contains(guest.path("agents"), agent.path("imAgentId").asText())) {
                agents.add(agent.deepCopy());
            }
        }
        return agents;
    }

    /** The messages of one systemType the guest can see, newest first, with his read state. */
    private List<ObjectNode> messages(long guestId, int systemType) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode message : seed.path("imMessages")) {
            if (message.path("systemType").asInt() == systemType && visibleTo(message, guestId)) {
                list.add(view(message, guestId));
            }
        }
        list.sort((a, b) -> b.path("creatDate").asText().compareTo(a.path("creatDate").asText()));
        return list;
    }

    private boolean visibleTo(JsonNode message, long guestId) {
        long owner = message.path("guestId").asLong();
        return owner == 0 || owner == guestId && guestId > 0;
    }

    private ObjectNode view(JsonNode message, long guestId) {
        ObjectNode item = ((ObjectNode) message).deepCopy();
        item.remove("guestId");
        item.remove("systemType");
        item.put("isRead", readMessages.contains(guestId + "/" + message.path("id").asLong()) ? 1 : 0);
        String groupId = message.path("pushDateModel").path("imGroupId").asText();
        if (!groupId.isEmpty()) {
            item.put("isGroupEffective", ImChatRoutes.group(seed, groupId) != null ? 1 : 0);
        }
        return item;
    }

    static boolean contains(JsonNode array, String value) {
        for (JsonNode item : array) {
            if (item.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
