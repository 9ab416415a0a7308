package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes of what a discovery article offers: its detail with its views, likes and comments, its
 * likes and comments themselves, its share (and a column's), the guests' collected articles, the
 * recommended articles of a city, and the share of an H5 page. They read "discoveryColumns" and
 * "discoveryArticles", "discoveryFavorites" (the articles each guest collected, latest first),
 * "secretaryPageShares" (the share of each H5 page, by actId and relationType) and the guests'
 * names of "mineGuests". Views, likes, comments and collects are kept in memory.
 */
final class DiscoveryRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;
    /**
     * oprateType of information/updateWKHybirdArticle: 4 like, 5 take the like back, 6 collect,
     * 7 take the collect back.
     */
    private static final int LIKE = 4;
    private static final int UNLIKE = 5;
    private static final int COLLECT = 6;
    private static final int UNCOLLECT = 7;
    /** Where a shared article or column is read on the web. */
    private static final String SHARE_HOST = "https://hybrid.appsvc.example/discovery/";

    private final ObjectNode seed;
    private final Map<Long, Integer> views = new HashMap<>();
    private final Map<Long, Integer> likes = new HashMap<>();
    /** "guestId/articleId" of the likes of signed-in guests; a guest likes an article once. */
    private final Set<String> liked = new HashSet<>();
    private final Map<Long, List<ObjectNode>> comments = new HashMap<>();
    /** The articles each guest collected, latest first: the seed's, then as collected here. */
    private final Map<Long, List<Long>> favorites = new HashMap<>();

    private DiscoveryRoutes(ObjectNode seed) {
        this.seed = seed;
    }

    static DiscoveryRoutes register(Map<String, Routes.Route> table, ObjectNode seed) {
        DiscoveryRoutes routes = new DiscoveryRoutes(seed);
        table.put("information/getWKHybirdArticleDetail.rest", routes::articleDetail);
        table.put("information/updateWKHybirdArticle.rest", routes::updateArticle);
        table.put("information/commentWKHybirdArticle.rest", routes::comment);
        table.put("information/getWKHybirdShareInfo.rest", routes::shareInfo);
        table.put("information/getWKHybirdArticleListData.rest", routes::favorites);
        table.put("article/recommendList.action", routes::recommended);
        table.put("information/getWKSecretaryPageShare.rest", routes::pageShare);
        return routes;
    }

    /** An article as a list shows it: without its body, with its views so far. */
    synchronized ObjectNode listItem(JsonNode article) {
        ObjectNode item = ((ObjectNode) article).deepCopy();
        item.remove("content");
        item.put("viewNum", String.valueOf(views(item.path("articleId").asLong())));
        return item;
    }

    /**
     * An article with its body and counts, and whether the guest liked and collected it; each read
     * counts one view.
     */
    private synchronized JsonNode articleDetail(ObjectNode request) {
        long articleId = request.path("articleId").asLong();
        long guestId = request.path("guestId").asLong();
        JsonNode article = article(articleId);
        if (article == null) {
            return Routes.fail("文章不存在");
        }
        views.put(articleId, views(articleId) + 1);
        ObjectNode data = JSON.objectNode();
        data.put("articleId", articleId);
        data.put("title", article.path("title").asText());
        data.put("publishTime", article.path("showTimeStr").asText());
        data.put("content", article.path("content").asText());
        data.put("contentType", 1);
        data.put("viewNum", views(articleId));
        data.put("viewNumStr", String.valueOf(views(articleId)));
        data.put("thumbUpNum", likes(articleId));
        data.put("thumbUpNumStr", String.valueOf(likes(articleId)));
        data.put("isThumbUp", liked.contains(guestId + "/" + articleId) ? 1 : 0);
        data.put("commentNum", comments(articleId).size());
        data.put("commentNumStr", String.valueOf(comments(articleId).size()));
        data.put("articleSource", article.path("articleSource").asText());
        data.put("isFavorite", favorites(guestId).contains(articleId) ? 1 : 2);
        return Routes.ok(data);
    }

    /**
     * A like (4) or its taking back (5) of the article; a signed-in guest counts once. A collect
     * (6) or its taking back (7) needs a signed-in guest. Other operations (a share...) change no
     * count. {articleId, thumpUpNumStr, oprateTyp}.
     */
    private synchronized JsonNode updateArticle(ObjectNode request) {
        long articleId = request.path("articleId").asLong();
        long guestId = request.path("guestId").asLong();
        int type = request.path("oprateType").asInt();
        if (article(articleId) == null) {
            return Routes.fail("文章不存在");
        }
        String key = guestId + "/" + articleId;
        if (type == LIKE && (guestId <= 0 || liked.add(key))) {
            likes.put(articleId, likes(articleId) + 1);
        } else if (type == UNLIKE && (guestId <= 0 ? likes(articleId) > 0 : liked.remove(key))) {
            likes.put(articleId, likes(articleId) - 1);
        } else if (type == COLLECT || type == UNCOLLECT) {
            if (guestId <= 0) {
                return Routes.fail("请先登录");
            }
            favorites(guestId).remove(Long.valueOf(articleId));
            if (type == COLLECT) {
                favorites(guestId).add(0, articleId);
            }
        }
        ObjectNode data = JSON.objectNode();
        data.put("articleId", articleId);
        data.put("thumpUpNumStr", String.valueOf(likes(articleId)));
        data.put("oprateTyp", type);
        return Routes.ok(data);
    }

    /** A comment on the article by the guest (游客 when not signed in); an empty one is refused. */
    private synchronized JsonNode comment(ObjectNode request) {
        long articleId = request.path("articleId").asLong();
        long guestId = request.path("guestId").asLong();
        String content = request.path("commentContent").asText("");
        if (article(articleId) == null) {
            return Routes.fail("文章不存在");
        }
        if (content.trim().isEmpty()) {
            return Routes.fail("评论内容不能为空");
        }
        JsonNode guest = guestId > 0 ? Routes.byId(seed, "mineGuests", "guestId", guestId) : null;
        ObjectNode comment = JSON.objectNode();
        comment.put("articleId", articleId);
        comment.put("guestId", guestId);
        comment.put("guestNickname", guest == null ? "游客" : guest.path("name").asText(guest.path("phone").asText()));
        comment.put("commentContent", content);
        comment.put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        comments.computeIfAbsent(articleId, id -> new ArrayList<>()).add(comment);
        ObjectNode data = comment.deepCopy();
        data.put("commentNumStr", String.valueOf(comments(articleId).size()));
        return Routes.ok(data);
    }

    /**
     * What sharing an article (shareType 0, relationId its id) or a column (1, relationId the
     * column, narrowed by its first and second subtitle ids) sends: title, text, picture, link.
     */
    private JsonNode shareInfo(ObjectNode request) {
        long id = request.path("relationId").asLong();
        ObjectNode data = JSON.objectNode();
        if (request.path("shareType").asInt() == 0) {
            JsonNode article = article(id);
            if (article == null) {
                return Routes.fail("文章不存在");
            }
            data.put("title", article.path("title").asText());
            data.put("content", article.path("subTitle").asText());
            data.put("picUrl", article.path("coverUrl").asText());
            data.put("linkUrl", SHARE_HOST + "article/" + id + ".html");
            return Routes.ok(data);
        }
        JsonNode column = Routes.byId(seed, "discoveryColumns", "id", id);
        if (column == null) {
            return Routes.fail("栏目不存在");
        }
        String title = column.path("title").asText();
        String link = SHARE_HOST + "column/" + id + ".html";
        JsonNode first = Routes.byId(column, "firstSubTitleList", "id", request.path("firstSubTitleId").asLong());
        if (first != null) {
            title += "·" + first.path("title").asText();
            link += "?firstSubTitleId=" + first.path("id").asText();
            JsonNode second = Routes.byId(first, "secondSubTitleList", "id", request.path("secondSubTitleId").asLong());
            if (second != null) {
                title += "·" + second.path("title").asText();
                link += "&secondSubTitleId=" + second.path("id").asText();
            }
        }
        data.put("title", title);
        data.put("content", column.path("categoryContent").asText());
        data.put("picUrl", column.path("imageUrl").asText());
        data.put("linkUrl", link);
        return Routes.ok(data);
    }

    /**
     * A page (pageIndex: the index of its first entry, pageSize) of the articles the guest
     * collected, latest first, as the collected list shows them (text rows).
     */
    private synchronized JsonNode favorites(ObjectNode request) {
        List<JsonNode> list = new ArrayList<>();
        for (long articleId : favorites(request.path("guestId").asLong())) {
            list.add(article(articleId));
        }
        ArrayNode articles = JSON.arrayNode();
        for (JsonNode article : Routes.slice(list, request.path("pageIndex").asInt(), request.path("pageSize").asInt(10))) {
            ObjectNode item = articles.addObject();
            long articleId = article.path("articleId").asLong();
            item.put("articleId", articleId);
            item.put("articleTitle", article.path("title").asText());
            item.put("articleIntro", article.path("subTitle").asText());
            item.put("articleSource", article.path("articleSource").asText());
            item.put("articleCoverShowOrder", article.path("articleCoverShowOrder").asInt());
            item.put("articleCoverShowType", "0");
            item.put("publishTime", article.path("showTimeStr").asText());
            item.put("viewNumStr", String.valueOf(views(articleId)));
            item.put("thumbUpNumStr", String.valueOf(likes(articleId)));
            item.put("commentNumStr", String.valueOf(comments(articleId).size()));
            item.put("categoryId", article.path("categoryId").asLong());
        }
        ObjectNode data = JSON.objectNode();
        data.set("articleList", articles);
        return Routes.ok(data);
    }

    /** A page (startIndex, pageSize) of the articles of the city's columns, the most read first. */
    private synchronized JsonNode recommended(ObjectNode request) {
        String cityId = request.path("cityId").asText();
        Set<String> columns = new HashSet<>();
        for (JsonNode column : seed.path("discoveryColumns")) {
            JsonNode cities = column.path("cityIds");
            if (cities.size() == 0 || ImDiscRoutes.contains(cities, cityId)) {
                columns.add(column.path("id").asText());
            }
        }
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode article : seed.path("discoveryArticles")) {
            if (columns.contains(article.path("categoryId").asText())) {
                list.add(article);
            }
        }
        list.sort((a, b) -> Integer.compare(views(b.path("articleId").asLong()), views(a.path("articleId").asLong())));
        ArrayNode data = JSON.arrayNode();
        for (JsonNode article : Routes.slice(list, request.path("startIndex").asInt(), request.path("pageSize").asInt(10))) {
            data.add(listItem(article));
        }
        return Routes.ok(data);
    }

    /** The share of the H5 page with this actId and relationType. */
    private JsonNode pageShare(ObjectNode request) {
        for (JsonNode page : seed.path("secretaryPageShares")) {
            if (page.path("actId").asText().equals(request.path("actId").asText())
                    && page.path("relationType").asText().equals(request.path("relationType").asText())) {
                ObjectNode data = ((ObjectNode) page).deepCopy();
                data.remove("actId");
                data.remove("relationType");
                return Routes.ok(data);
            }
        }
        return Routes.fail("该页面不能分享");
    }

    private JsonNode article(long articleId) {
        return Routes.byId(seed, "discoveryArticles", "articleId", articleId);
    }

    private int views(long articleId) {
        Integer count = views.get(articleId);
        if (count != null) {
            return count;
        }
        JsonNode article = article(articleId);
        return article == null ? 0 : article.path("viewNum").asInt();
    }

    private int likes(long articleId) {
        return likes.getOrDefault(articleId, 0);
    }

    private List<ObjectNode> comments(long articleId) {
        return comments.getOrDefault(articleId, new ArrayList<>());
    }

    private List<Long> favorites(long guestId) {
        return favorites.computeIfAbsent(guestId, guest -> {
            List<Long> ids = new ArrayList<>();
            JsonNode entry = guest > 0 ? Routes.byId(seed, "discoveryFavorites", "guestId", guest) : null;
            if (entry != null) {
                for (JsonNode id : entry.path("articleIds")) {
                    ids.add(id.asLong());
                }
            }
            return ids;
        });
    }
}
