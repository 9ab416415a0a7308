package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Routes of the landlord service (the householder host): the houses landlords entrust, on the seed
 * key "landlordHouses" (each with its owner, address in its estate, data, state, consultant agent,
 * photos and buyers' bids), "estateBuildings" (the buildings and units of an estate, and whether
 * only those may be chosen), the estates of "estates" and the agents of "agents". Entrusted houses
 * and their changes are kept there; an edit lock on a house is held by one guest at a time.
 * It also stands in for the video storage (Qiniu) that the app uploads house videos to: the form
 * upload its SDK posts to the upload host (upload.qiniup.com, plain HTTP, path "/").
 * houseShowState: 0 failed check, 1 being checked, 2 off the shelves, 3 on sale.
 */
final class LandlordRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private static final String IMAGE_HOST = "https://img.appsvc.example/landlord/";

    private static final String VIDEO_HOST = "https://video.appsvc.example/landlord/";

    private final ObjectNode seed;

    private final ArrayNode houses;

    /** The edit locks: house id -> the guest who holds it. */
    private final Map<Long, Long> locks = new HashMap<>();

    /** The photos uploaded here: key -> the image file. */
    private final Map<String, byte[]> photoFiles = new HashMap<>();

    /** The keys handed out for video uploads -> the file uploaded under each (null until then). */
    private final Map<String, byte[]> videos = new HashMap<>();

    /** The secret the video upload tokens are signed with. */
    private final byte[] videoSecret = new byte[20];

    private final FileRoutes files;

    /** The captcha last sent to each phone. */
    private final Map<String, String> codes = new HashMap<>();

    private final SecureRandom random = new SecureRandom();

    private LandlordRoutes(ObjectNode seed, FileRoutes files) {
        this.seed = seed;
        this.houses = seed.withArray("landlordHouses");
        this.files = files;
        random.nextBytes(videoSecret);
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed, FileRoutes files) {
        LandlordRoutes routes = new LandlordRoutes(seed, files);
        table.put("base/searchEstateList.rest", routes::searchEstates);
        table.put("base/getBuildingListBySubEstatId.rest", routes::buildings);
        table.put("base/getUnitList.rest", routes::units);
        table.put("release/entrustVerify.rest", routes::entrustVerify);
        table.put("validate/getCaptcha.rest", routes::captcha);
        table.put("release/entrustPublishHouse.rest", routes::entrustPublish);
        table.put("entrustRecord/getEntrustRecordList.rest", routes::entrustRecords);
        table.put("release/updateOffShelves.rest", request -> routes.shelve(request, 3, 2));
        table.put("release/rePbulishHouse.rest", request -> routes.shelve(request, 2, 3));
        table.put("release/getHouseDetailInfo.rest", routes::houseDetail);
        table.put("houseres/getEditLock.rest", routes::lock);
        table.put("houseres/returnEditLock.rest", routes::unlock);
        table.put("edit/getHouseLockAll.rest", routes::lock);
        table.put("edit/returnHouseLockAll.rest", routes::unlock);
        table.put("release/publishSellHouse.rest", routes::publishSell);
        table.put("edit/perfectHouseInfo.rest", routes::perfectSellPoint);
        table.put("sell/searchBidList.rest", routes::bids);
        table.put("sell/getBidAgentTel.rest", routes::bidAgentTel);
        table.put("release/getHouseInfo.rest", routes::houseInfo);
        table.put("edit/updateHouseInfo.rest", routes::updateHouse);
        table.put("houseres/getHouseMedia.rest", routes::media);
        table.put("houseres/uploadPicNew.rest", routes::uploadPhoto);
        table.put("houseres/updateImageDescNew.rest", routes::describePhoto);
        table.put("houseres/removePicNew.rest", routes::removePhoto);
        table.put("houseres/completeImagesNew.rest", routes::completePhotos);
        table.put("houseres/cancelPic.rest", routes::unlock);
        table.put("release/getHouseFdUpToken.rest", routes::videoToken);
        table.put("release/getFdUpHouseVideo.rest", routes::videoUploaded);
        table.put("", routes::storeVideo);
        table.put("sell/getRewardParam.rest", routes::rewardParam);
        table.put("sell/addRewardOrder.rest", routes::addReward);
        table.put("release/getHouseSoleInfoing.rest", routes::reward);
    }

    /** The estates of the city (cityid) whose name or address holds searchStr. */
    private JsonNode searchEstates(ObjectNode request) {
        String text = request.path("searchStr").asText().trim();
        ArrayNode list = JSON.arrayNode();
        for (JsonNode estate : seed.path("estates")) {
            String name = estate.path("subEstateName").asText();
            String address = estate.path("estateAddress").asText();
            if (text.isEmpty() || estate.path("cityId").asInt() != request.path("cityid").asInt()
                    || !(name.contains(text) || address.contains(text))) {
                continue;
            }
            ObjectNode item = list.addObject();
            item.put("estateId", estate.path("subEstateId").asInt());
            item.put("estateName", name);
            item.put("subEstateId", estate.path("subEstateId").asInt());
            item.put("subEstateName", name);
            item.put("displayStr", name);
            item.put("address", address);
            item.put("markname", text);
            item.put("lockStatus", buildingsOf(estate.path("subEstateId").asLong()).path("lockStatus").asInt());
        }
        return Routes.ok(list);
    }

    /** The buildings of the estate, and whether the house must stand in one of them (lockStatus 1). */
    private JsonNode buildings(ObjectNode request) {
        if (Routes.byId(seed, "estates", "subEstateId", request.path("subEstateId").asLong()) == null) {
            return Routes.fail("小区不存在");
        }
        JsonNode entry = buildingsOf(request.path("subEstateId").asLong());
        ArrayNode list = JSON.arrayNode();
        for (JsonNode building : entry.path("buildings")) {
            list.addObject().put("buildingName", building.path("buildingName").asText())
                    .put("buildingNumber", building.path("buildingNumber").asText());
        }
        ObjectNode data = JSON.objectNode();
        data.set("estateBuildingList", list);
        data.put("lockStatus", entry.path("lockStatus").asInt());
        return Routes.ok(data);
    }

    /** The units of a building (buildingNumber) of the estate, and whether only those may be chosen. */
    private JsonNode units(ObjectNode request) {
        JsonNode building = building(request.path("subEstateId").asLong(), request.path("buildingNumber").asText());
        ObjectNode data = JSON.objectNode();
        data.set("unitList", building.path("units").isArray() ? building.get("units").deepCopy() : JSON.arrayNode());
        data.put("lockStatus", building.path("unitLock").asInt());
        return Routes.ok(data);
    }

    private JsonNode buildingsOf(long subEstateId) {
        JsonNode entry = Routes.byId(seed, "estateBuildings", "subEstateId", subEstateId);
        return entry == null ? JSON.objectNode() : entry;
    }

    private JsonNode building(long subEstateId, String number) {
        for (JsonNode building : buildingsOf(subEstateId).path("buildings")) {
            if (building.path("buildingNumber").asText().equals(number)) {
                return building;
            }
        }
        return JSON.objectNode();
    }

    /**
     * Whether the house at this address may be entrusted: the estate must exist and the address
     * must not be entrusted already; data is the id of the house there that was taken off the
     * shelves (entrusted again), else 0.
     */
    private synchronized JsonNode entrustVerify(ObjectNode request) {
        if (Routes.byId(seed, "estates", "subEstateId", request.path("subEstateId").asLong()) == null) {
            return Routes.fail("小区不存在");
        }
        ObjectNode house = houseAt(request);
        if (house != null && house.path("houseShowState").asInt() != 2) {
            return Routes.fail("该房源已委托，请勿重复委托");
        }
        return Routes.ok(JSON.numberNode(house == null ? 0 : house.path("houseId").asInt()));
    }

    private ObjectNode houseAt(ObjectNode address) {
        for (JsonNode house : houses) {
            if (house.path("subEstateId").asLong() == address.path("subEstateId").asLong()
                    && house.path("building").asText().equals(address.path("building").asText())
                    && house.path("unitName").asText().equals(address.path("unitName").asText(""))
                    && house.path("room").asText().equals(address.path("room").asText())) {
                return (ObjectNode) house;
            }
        }
        return null;
    }

    /** Sends a captcha to the phone (the stand-in logs it where an SMS would go). */
    private synchronized JsonNode captcha(ObjectNode request) {
        String phone = request.path("guestTelPhoneNum").asText();
        if (!phone.matches("1\\d{10}")) {
            return Routes.fail("手机号码格式错误");
        }
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        System.out.println("stub server: security code for " + phone + ": " + codes.get(phone));
        return Routes.ok(null);
    }

    /**
     * Entrusts the house: with the agreement, the signature and (for a guest not logged in) the
     * captcha sent to hostMobile. The owner is the guest ownerId, else the guest of that phone;
     * a house taken off the shelves at the address (houseId) is entrusted again. The house is
     * checked first (state 1). {ownerId, houseId}.
     */
    private synchronized JsonNode entrustPublish(ObjectNode request) {
        String phone = request.path("hostMobile").asText();
        if (request.path("agreement").asInt() != 1) {
            return Routes.fail("请同意委托协议");
        }
        if (!request.hasNonNull("fileBytes") || request.get("fileBytes").asText().isEmpty()) {
            return Routes.fail("请手写签名");
        }
        if (request.path("isLogin").asInt() != 1) {
            String code = request.path("validateCode").asText();
            if (code.isEmpty() || !code.equals(codes.get(phone))) {
                return Routes.fail("验证码错误");
            }
            codes.remove(phone);
        }
        long ownerId = request.path("ownerId").asLong();
        if (ownerId <= 0) {
            ownerId = MineRoutes.guestFor(seed, phone).path("guestId").asLong();
        }
        ObjectNode house = house(request.path("houseId").asLong());
        if (house == null || house.path("houseShowState").asInt() != 2) {
            if (houseAt(request) != null) {
                return Routes.fail("该房源已委托，请勿重复委托");
            }
            house = houses.addObject();
            house.put("houseId", nextId(houses, "houseId", 80001));
            house.put("systemHouseType", 1);
            house.put("isReward", 0);
            house.put("htype", 1);
            house.put("sellPoint", "");
            house.putArray("images");
            house.putArray("bids");
        }
        for (String field : new String[]{"subEstateId", "building", "unitName", "room", "bedroomSum",
                "livingRoomSum", "wcSum", "spaceArea", "sellPrice", "hostName", "gender"}) {
            house.set(field, request.hasNonNull(field) ? plain(request.get(field)) : JSON.textNode(""));
        }
        house.put("ownerId", ownerId);
        house.put("hostMobile", phone);
        house.put("houseShowState", 1);
        house.put("publishDate", LocalDate.now().toString());
        ObjectNode data = JSON.objectNode();
        data.put("ownerId", ownerId);
        data.put("houseId", house.path("houseId").asLong());
        return Routes.ok(data);
    }

    /** A value as the app sent it; a whole number sent as a decimal (1400.0) is kept whole. */
    private static JsonNode plain(JsonNode value) {
        if (value.isFloatingPointNumber() && value.decimalValue().remainder(BigDecimal.ONE).signum() == 0) {
            return JSON.numberNode(value.longValue());
        }
        return value.deepCopy();
    }

    static long nextId(JsonNode list, String field, long first) {
        long id = first;
        for (JsonNode entry : list) {
            id = Math.max(id, entry.path(field).asLong() + 1);
        }
        return id;
    }

    /**
     * The houses entrusted from the phone hostMobile, the latest first, with the agents who
     * serve them: {isMore, houseModelList, sellHouseConsultantModelList}.
     */
    private synchronized JsonNode entrustRecords(ObjectNode request) {
        List<JsonNode> mine = new ArrayList<>();
        for (JsonNode house : houses) {
            if (house.path("hostMobile").asText().equals(request.path("hostMobile").asText())) {
                mine.add(house);
            }
        }
        mine.sort(Comparator.comparing((JsonNode house) -> house.path("publishDate").asText())
                .thenComparing(house -> house.path("houseId").asLong()).reversed());
        ArrayNode list = JSON.arrayNode();
        Set<Long> agentIds = new LinkedHashSet<>();
        for (JsonNode house : mine) {
            ObjectNode item = list.addObject();
            copy(house, item, "houseId", "room", "bedroomSum", "livingRoomSum", "wcSum", "spaceArea", "sellPrice",
                    "houseShowState", "isReward", "systemHouseType", "publishDate");
            item.put("checkState", house.path("houseShowState").asInt());
            item.put("subEstateId", house.path("subEstateId").asText());
            item.put("estateName", estateName(house));
            item.put("buildingName", buildingName(house));
            item.put("unitNameStr", unitName(house));
            item.put("headImageUrl", house.path("images").size() == 0 ? "" : imageUrl(house.path("images").get(0)));
            agentIds.add(house.path("agentId").asLong());
        }
        ArrayNode consultants = JSON.arrayNode();
        for (long agentId : agentIds) {
            JsonNode agent = Routes.byId(seed, "agents", "agentId", agentId);
            if (agent == null) {
                continue;
            }
            ObjectNode simple = consultants.addObject().putObject("simpleAgent");
            simple.put("id", agentId);
            simple.put("name", agent.path("agentName").asText());
            simple.put("photoHeadUrl", agent.path("agentHeadImgUrl").asText());
            simple.put("mobile", agent.path("agentMobile").asText());
            simple.put("franchiseeCompanyName", agent.path("agentBelongToCompanyName").asText());
            simple.put("systemAgentType", agent.path("systemType").asInt());
            simple.put("imAgentId", agent.path("imAgentId").asText());
            simple.put("imAgentIsValid", agent.path("imAgentId").asText().isEmpty() ? 0 : 1);
        }
        ObjectNode data = JSON.objectNode();
        data.put("isMore", 0);
        data.set("houseModelList", list);
        data.set("sellHouseConsultantModelList", consultants);
        return Routes.ok(data);
    }

    /** Moves the house from state from to state to (off the shelves 3 -> 2, back on sale 2 -> 3). */
    private synchronized JsonNode shelve(ObjectNode request, int from, int to) {
        ObjectNode house = house(request.path("houseId").asLong());
        if (house == null) {
            return Routes.fail("房源不存在");
        }
        if (house.path("houseShowState").asInt() != from) {
            return Routes.fail(to == 2 ? "房源不在售，无法下架" : "房源未下架");
        }
        house.put("houseShowState", to);
        return Routes.ok(null);
    }

    /** What the landlord sees of his house: its address, data, prices, labels, photos, latest bids. */
    private synchronized JsonNode houseDetail(ObjectNode request) {
        ObjectNode house = house(request.path("houseId").asLong());
        if (house == null) {
            return Routes.fail("房源不存在");
        }
        JsonNode estate = Routes.byId(seed, "estates", "subEstateId", house.path("subEstateId").asLong());
        JsonNode city = estate == null ? null : Routes.byId(seed, "cities", "id", estate.path("cityId").asLong());
        ObjectNode data = JSON.objectNode();
        copy(house, data, "houseId", "room", "bedroomSum", "livingRoomSum", "wcSum", "spaceArea", "sellPrice",
                "gefuPrice", "floor", "totalfloor", "htype", "houseChildType", "orientation", "renovation",
                "isFiveYears", "isOnlyOne", "sellPoint", "note");
        data.put("estateId", house.path("subEstateId").asText());
        data.put("subEstateId", house.path("subEstateId").asText());
        data.put("estateName", estateName(house));
        data.put("buildingName", buildingName(house));
        data.put("subEstateInitName", estate == null ? "" : estate.path("estateAddress").asText());
        data.put("city", city == null ? "" : city.path("name").asText());
        data.put("district", estate == null ? "" : estate.path("district").asText());
        data.put("town", estate == null ? "" : estate.path("town").asText());
        BigDecimal area = house.path("spaceArea").decimalValue();
        data.put("unitPrice", area.signum() <= 0 ? "" : house.path("sellPrice").decimalValue().multiply(BigDecimal.valueOf(10000))
                .divide(area, 0, RoundingMode.HALF_UP) + "元/㎡");
        JsonNode base = seed.path("landlordBaseData");
        data.put("htypeDesc", dictionary(base.path("buildType"), "buildTypeKey", "buildTypeValue", house.path("htype").asInt()));
        data.put("orientationStr", dictionary(base.path("face"), "faceKey", "faceValue", house.path("orientation").asInt()));
        data.put("renovationStr", dictionary(base.path("decoration"), "decorationKey", "decorationValue", house.path("renovation").asInt()));
        ArrayNode labels = data.putArray("titleA");
        if (house.path("isFiveYears").asInt() == 1) {
            labels.add("满五年");
        }
        if (house.path("isOnlyOne").asInt() == 1) {
            labels.add("唯一住房");
        }
        List<JsonNode> bids = bidsOf(house);
        data.put("bidCount", bids.size());
        data.set("houseBidDetail", JSON.arrayNode().addAll(Routes.slice(bids, 0, 2)));
        ArrayNode images = data.putArray("cimageList");
        for (JsonNode image : house.path("images")) {
            images.addObject().put("imgType", image.path("imgType").asInt())
                    .put("thumbnail", imageUrl(image)).put("bigImage", imageUrl(image))
                    .put("imageDesc", image.path("imageDesc").asText()).put("imgKey", image.path("imgKey").asText());
        }
        ObjectNode share = data.putObject("weChatShare");
        share.put("title", estateName(house));
        share.put("content", house.path("bedroomSum").asInt() + "室" + house.path("livingRoomSum").asInt() + "厅 "
                + house.path("spaceArea").asText() + "㎡ " + house.path("sellPrice").asText() + "万");
        share.put("linkUrl", "https://m.appsvc.example/landlord/house/" + house.path("houseId").asLong());
        return Routes.ok(data);
    }

    private static String dictionary(JsonNode entries, String keyField, String valueField, int key) {
        for (JsonNode entry : entries) {
            if (entry.path(keyField).asInt() == key) {
                return entry.path(valueField).asText();
            }
        }
        return "";
    }

    /**
     * The house as its owner (guestId) edits it: address, data, title, selling point, photos
     * (imageMap) and video (houseVideoResponse).
     */
    private synchronized JsonNode houseInfo(ObjectNode request) {
        ObjectNode house = owned(request.path("houseId").asLong(), request.path("guestId").asLong());
        if (house == null) {
            return Routes.fail("房源不存在");
        }
        ObjectNode data = JSON.objectNode();
        copy(house, data, "houseId", "houseChildType", "htype", "spaceArea", "sellPrice", "room", "orientation",
                "subEstateId", "bedroomSum", "livingRoomSum", "wcSum", "floor", "houseTitle", "renovation", "sellPoint");
        data.put("building", buildingName(house));
        data.put("unitName", unitName(house));
        data.put("estateName", estateName(house));
        data.put("subEstateName", estateName(house));
        data.put("onlyOne", house.path("isOnlyOne").asInt());
        data.put("fullYears", house.path("fullYears").asInt(house.path("isFiveYears").asInt() == 1 ? 5 : 0));
        data.put("comment", house.path("note").asText());
        data.put("guestId", house.path("ownerId").asLong());
        JsonNode base = seed.path("landlordBaseData");
        data.put("orientationStr", dictionary(base.path("face"), "faceKey", "faceValue", house.path("orientation").asInt()));
        data.put("renovationStr", dictionary(base.path("decoration"), "decorationKey", "decorationValue", house.path("renovation").asInt()));
        ObjectNode images = data.putObject("imageMap");
        images.put("flag", 1);
        ArrayNode list = images.putArray("list");
        for (JsonNode image : house.path("images")) {
            list.addObject().put("flag", 1).put("status", 1).put("desc", image.path("imageDesc").asText())
                    .put("imgKey", image.path("imgKey").asText()).put("picId", image.path("picId").asText())
                    .put("picUrl", imageUrl(image)).put("houseId", house.path("houseId").asText())
                    .put("imgType", image.path("imgType").asInt());
        }
        if (house.has("video")) {
            data.set("houseVideoResponse", video(house.path("video"), house.path("ownerId").asLong()));
        }
        return Routes.ok(data);
    }

    /** A video of the house as the app shows it (its state as text, 1 uploaded ... 5 checked). */
    private static ObjectNode video(JsonNode video, long ownerId) {
        String key = video.path("videoKey").asText();
        ObjectNode item = JSON.objectNode();
        item.put("videoKey", key);
        item.put("videoType", 1);
        item.put("ownerId", ownerId);
        item.put("videoStatus", video.path("videoStatus").asText());
        item.put("videoUrl", VIDEO_HOST + key + ".mp4");
        item.put("videoSmallKey", VIDEO_HOST + key + "-small.mp4");
        item.put("videoBigImage", VIDEO_HOST + key + ".jpg");
        item.put("videoSmallImage", VIDEO_HOST + key + "-small.jpg");
        return item;
    }

    /** The owner's changes to the house: data, title, selling point, remark. */
    private synchronized JsonNode updateHouse(ObjectNode request) {
        ObjectNode house = owned(request.path("houseId").asLong(), request.path("guestId").asLong());
        if (house == null) {
            return Routes.fail("房源不存在");
        }
        for (String field : new String[]{"sellPrice", "spaceArea", "htype", "houseChildType", "floor", "renovation",
                "orientation", "bedroomSum", "livingRoomSum", "wcSum", "fullYears"}) {
            if (request.hasNonNull(field)) {
                house.set(field, plain(request.get(field)));
            }
        }
        house.put("isOnlyOne", request.path("onlyOne").asInt());
        house.put("isFiveYears", request.path("fullYears").asInt() == 5 ? 1 : 0);
        house.put("houseTitle", request.path("auditHouseTitle").asText());
        house.put("sellPoint", request.path("auditSellPoint").asText());
        house.put("note", request.path("comment").asText());
        return Routes.ok(null);
    }

    /** The photos (by category, imgType) and the house video of the owner's house. */
    private synchronized JsonNode media(ObjectNode request) {
        ObjectNode house = owned(request.path("houseId").asLong(), request.path("guestId").asLong());
        if (house == null) {
            return Routes.fail("房源不存在");
        }
        ObjectNode data = JSON.objectNode();
        ObjectNode images = data.putObject("images");
        images.put("flag", 1);
        ArrayNode list = images.putArray("list");
        for (JsonNode image : house.path("images")) {
            list.addObject().put("houseId", house.path("houseId").asLong()).put("imgType", image.path("imgType").asInt())
                    .put("picUrl", imageUrl(image)).put("desc", image.path("imageDesc").asText())
                    .put("imgKey", image.path("imgKey").asText()).put("flag", 1);
        }
        for (String field : new String[]{"video", "estateVideo"}) {
            ArrayNode videos = data.putArray(field.equals("video") ? "houseVideoResponses" : "estateVideoResponses");
            if (house.has(field)) {
                videos.add(video(house.path(field), house.path("ownerId").asLong()));
            }
        }
        return Routes.ok(data);
    }

    /** A photo of the category imgType for the owner's house, kept with it: {imgKey, picId, picUrl}. */
    private synchronized JsonNode uploadPhoto(ObjectNode request) {
        ObjectNode house = owned(request.path("houseId").asLong(), request.path("guestId").asLong());
        if (house == null) {
            return Routes.fail("房源不存在");
        }
        byte[] file = bytes(request.path("fileBytes"));
        if (file.length == 0) {
            return Routes.fail("图片为空");
        }
        long picId = nextId(house.path("images"), "picId", house.path("houseId").asLong() * 100 + 1);
        ObjectNode image = house.withArray("images").addObject();
        image.put("picId", picId);
        image.put("imgKey", "ld" + picId);
        image.put("imgType", request.path("imgType").asInt());
        image.put("imageDesc", request.path("desc").asText(""));
        photoFiles.put(image.path("imgKey").asText(), file);
        ObjectNode data = JSON.objectNode();
        data.put("picId", picId);
        data.put("houseId", house.path("houseId").asLong());
        data.put("imgKey", image.path("imgKey").asText());
        data.put("picUrl", imageUrl(image));
        return Routes.ok(data);
    }

    /** The bytes of a file sent as bytes or Base64 text; none when it is missing or not Base64. */
    private static byte[] bytes(JsonNode value) {
        try {
            byte[] bytes = value.binaryValue();
            return bytes == null ? new byte[0] : bytes;
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /** The owner's photo with this key (imgKey) and its house, or null. */
    private JsonNode[] photo(ObjectNode request) {
        for (JsonNode house : houses) {
            for (JsonNode image : house.path("images")) {
                if (image.path("imgKey").asText().equals(request.path("imgKey").asText())
                        && house.path("ownerId").asLong() == request.path("guestId").asLong()) {
                    return new JsonNode[]{house, image};
                }
            }
        }
        return null;
    }

    private synchronized JsonNode describePhoto(ObjectNode request) {
        JsonNode[] photo = photo(request);
        if (photo == null) {
            return Routes.fail("图片不存在");
        }
        ((ObjectNode) photo[1]).put("imageDesc", request.path("desc").asText());
        return Routes.ok(null);
    }

    private synchronized JsonNode removePhoto(ObjectNode request) {
        JsonNode[] photo = photo(request);
        if (photo == null) {
            return Routes.fail("图片不存在");
        }
        Iterator<JsonNode> images = photo[0].path("images").elements();
        while (images.hasNext()) {
            if (images.next() == photo[1]) {
                images.remove();
            }
        }
        photoFiles.remove(request.path("imgKey").asText());
        return Routes.ok(null);
    }

    /**
     * The owner is done with the photos: the house needs a first photo (imgType 1) and a bedroom
     * (3); his edit lock, if he holds one, is given back.
     */
    private synchronized JsonNode completePhotos(ObjectNode request) {
        ObjectNode house = owned(request.path("houseId").asLong(), request.path("guestId").asLong());
        if (house == null) {
            return Routes.fail("房源不存在");
        }
        Set<Integer> types = new HashSet<>();
        for (JsonNode image : house.path("images")) {
            types.add(image.path("imgType").asInt());
        }
        if (!types.contains(1) || !types.contains(3)) {
            return Routes.fail("请上传首图和至少一张卧室图片");
        }
        return unlock(request);
    }

    /**
     * Lets the app upload the video of a house (type 0) or estate (1): the key it is stored under
     * and an upload token for it (its policy names the key and an hour's deadline; the policy is
     * signed as the storage's tokens are, access key:HMAC-SHA1 of the encoded policy:encoded policy).
     */
    private synchronized JsonNode videoToken(ObjectNode request) {
        long id = request.path("houseIdOrEstateId").asLong();
        boolean house = request.path("type").asInt() == 0;
        if (house ? house(id) == null : Routes.byId(seed, "estates", "subEstateId", id) == null) {
            return Routes.fail(house ? "房源不存在" : "小区不存在");
        }
        String key = (house ? "lv" : "ev") + id + "-" + (videos.size() + 1);
        videos.put(key, null);
        ObjectNode policy = JSON.objectNode();
        policy.put("scope", "landlord-video:" + key);
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        Base64.Encoder base64 = Base64.getUrlEncoder();
        String encoded = base64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        ObjectNode data = JSON.objectNode();
        data.put("key", key);
        data.put("upToken", "landlord:" + sign(encoded) + ":" + encoded);
        data.put("canUpload", true);
        return Routes.ok(data);
    }

    private String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(videoSecret, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The video storage's form upload (fields file, key, token, crc32): the token must be one signed
     * here, not expired, for this key; the crc32 must be the file's. The file is kept under its key
     * and answered as the storage answers: {key, hash}, the hash its etag of the file.
     */
    private synchronized JsonNode storeVideo(ObjectNode form) {
        String key = form.path("key").asText();
        String[] token = form.path("token").asText().split(":");
        // Only a token signed with this object's own secret, drawn at random in the constructor,
        // and with the access key "landlord" passes, so a token handed out before the server
        // restarted is refused with 401. Qiniu checks a token against the account's fixed key
        // pair, so there it stays good until its deadline.
        if (token.length != 3 || !token[0].equals("landlord") || !token[1].equals(sign(token[2]))) {
            throw new Routes.Refused(401, "bad token");
        }
        JsonNode policy;
        try {
            policy = StubServer.MAPPER.readTree(Base64.getUrlDecoder().decode(token[2]));
        } catch (IOException | IllegalArgumentException e) {
            throw new Routes.Refused(401, "bad token");
        }
        if (policy.path("deadline").asLong() < System.currentTimeMillis() / 1000) {
            throw new Routes.Refused(401, "expired token");
        }
        if (!policy.path("scope").asText().equals("landlord-video:" + key)) {
            throw new Routes.Refused(403, "key doesn't match with scope");
        }
        byte[] file = bytes(form.path("file"));
        if (file.length == 0) {
            throw new Routes.Refused(400, "file is empty");
        }
        CRC32 crc = new CRC32();
        crc.update(file);
        if (form.has("crc32") && form.path("crc32").asLong() != crc.getValue()) {
            throw new Routes.Refused(406, "crc32 not match");
        }
        // The upload is kept only in memory, in videos, for as long as this object lives, where
        // Qiniu stores it in the bucket. It reaches a served URL only when videoUploaded passes it
        // to files.
        videos.put(key, file);
        ObjectNode answer = JSON.objectNode();
        answer.put("key", key);
        answer.put("hash", etag(file));
        return answer;
    }

    /**
     * The storage's hash of a file: SHA-1 of each 4 MB block; one block is 0x16 and its SHA-1, more
     * are 0x96 and the SHA-1 of their SHA-1s; in URL-safe Base64.
     */
    private static String etag(byte[] file) {
        try {
            int block = 4 << 20;
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            byte[] sha1 = null;
            for (int from = 0; from < file.length; from += block) {
                sha1 = MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(file, from, Math.min(file.length, from + block)));
                all.update(sha1);
            }
            byte[] hash = new byte[21];
            hash[0] = (byte) (file.length <= block ? 0x16 : 0x96);
            System.arraycopy(file.length <= block ? sha1 : all.digest(), 0, hash, 1, 20);
            return Base64.getUrlEncoder().encodeToString(hash);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The video uploaded under a key handed out here (pars.videoKey) is now the owner's
     * (pars.ownerId) house video, state 1 (uploaded), served at its videoUrl:
     * {videoStatus, videoUrl, videoSmallKey, videoSmallImage}.
     */
    private synchronized JsonNode videoUploaded(ObjectNode request) {
        JsonNode pars = request.path("pars");
        ObjectNode house = owned(pars.path("houseId").asLong(), pars.path("ownerId").asLong());
        byte[] file = videos.get(pars.path("videoKey").asText());
        if (house == null || file == null) {
            return Routes.fail("视频上传失败");
        }
        String field = request.path("videoType").asInt() == 1 ? "video" : "estateVideo";
        house.putObject(field).put("videoKey", pars.path("videoKey").asText()).put("videoStatus", 1);
        ObjectNode video = video(house.path(field), house.path("ownerId").asLong());
        video.put("videoStatus", 1);
        files.keep(URI.create(video.path("videoUrl").asText()).getPath().substring(1), file);
        return Routes.ok(video);
    }

    /** The house, when guestId owns it; else null. */
    private ObjectNode owned(long houseId, long guestId) {
        ObjectNode house = house(houseId);
        return house != null && house.path("ownerId").asLong() == guestId ? house : null;
    }

    /** Takes the edit lock of the house for the guest, unless another guest holds it. */
    private synchronized JsonNode lock(ObjectNode request) {
        long houseId = request.path("houseId").asLong();
        long guestId = request.path("guestId").asLong();
        if (house(houseId) == null) {
            return Routes.fail("房源不存在");
        }
        Long holder = locks.get(houseId);
        if (holder != null && holder != guestId) {
            return Routes.fail("房源正在被他人编辑，请稍后再试");
        }
        locks.put(houseId, guestId);
        return Routes.ok(null);
    }

    /** Gives back the guest's edit lock of the house. */
    private synchronized JsonNode unlock(ObjectNode request) {
        long houseId = request.path("houseId").asLong();
        Long holder = locks.get(houseId);
        if (holder != null && holder == request.path("guestId").asLong()) {
            locks.remove(houseId);
        }
        return Routes.ok(null);
    }

    /** The house, when the guest holds its edit lock; else null. */
    private ObjectNode locked(long houseId, long guestId) {
        Long holder = locks.get(houseId);
        return holder != null && holder == guestId ? house(houseId) : null;
    }

    /** Saves the landlord's details of the house (under the edit lock of ownerId). */
    private synchronized JsonNode publishSell(ObjectNode request) {
        ObjectNode house = locked(request.path("houseId").asLong(), request.path("ownerId").asLong());
        if (house == null) {
            return Routes.fail("请先获取房源编辑权限");
        }
        for (String field : new String[]{"spaceArea", "sellPrice", "gefuPrice", "htype", "houseChildType", "floor",
                "renovation", "bedroomSum", "livingRoomSum", "wcSum", "orientation", "isFiveYears", "isOnlyOne",
                "sellPoint", "note"}) {
            if (request.hasNonNull(field)) {
                house.set(field, plain(request.get(field)));
            }
        }
        return Routes.ok(null);
    }

    /** Saves the selling point of the house (under the edit lock of guestId). */
    private synchronized JsonNode perfectSellPoint(ObjectNode request) {
        ObjectNode house = locked(request.path("houseId").asLong(), request.path("guestId").asLong());
        if (house == null) {
            return Routes.fail("请先获取房源编辑权限");
        }
        house.put("sellPoint", request.path("sellPoint").asText());
        return Routes.ok(null);
    }

    /** A page (offset, pageSize) of the bids on the house, the latest first, with the highest bid and deposit. */
    private synchronized JsonNode bids(ObjectNode request) {
        ObjectNode house = house(request.path("houseId").asLong());
        if (house == null) {
            return Routes.fail("房源不存在");
        }
        List<JsonNode> bids = bidsOf(house);
        ObjectNode data = JSON.objectNode();
        data.set("maxBidPrice", highest(bids, "bidPrice"));
        data.set("maxDeposit", highest(bids, "deposit"));
        data.set("bidModel", Routes.page(request, bids));
        return Routes.ok(data);
    }

    /**
     * The owner's reward on the house: its terms, the days left (from the day it was offered),
     * the amount at the house's price (元), the daily views of the house and the agent who serves it.
     */
    private synchronized JsonNode reward(ObjectNode request) {
        ObjectNode house = owned(request.path("houseId").asLong(), request.path("guestId").asLong());
        if (house == null || !house.has("reward")) {
            return Routes.fail("该房源未悬赏");
        }
        JsonNode reward = house.path("reward");
        int days = reward.path("bargainDay").asInt();
        long passed = ChronoUnit.DAYS.between(LocalDate.parse(reward.path("createTime").asText()), LocalDate.now());
        BigDecimal percent = new BigDecimal(reward.path("rewardPrice").asText());
        ObjectNode data = JSON.objectNode();
        data.put("estateName", estateName(house));
        data.put("buildingName", buildingName(house));
        data.put("room", house.path("room").asText());
        data.put("bargainDay", String.valueOf(days));
        data.put("remainderDay", String.valueOf(Math.max(0, days - passed)));
        data.put("rewardPercent", percent.toPlainString());
        data.put("rewardPrice", house.path("sellPrice").decimalValue().multiply(BigDecimal.valueOf(100)).multiply(percent)
                .setScale(0, RoundingMode.HALF_UP).toPlainString());
        data.put("systemHouseType", house.path("systemHouseType").asInt(1));
        data.set("houseViewCountModelList", house.path("views").isArray() ? house.get("views").deepCopy() : JSON.arrayNode());
        JsonNode agent = Routes.byId(seed, "agents", "agentId", house.path("agentId").asLong());
        if (agent != null) {
            data.put("agentId", agent.path("agentId").asInt());
            data.put("agentName", agent.path("agentName").asText());
            data.put("store", agent.path("agentBelongToCompanyName").asText());
            data.put("mobile", agent.path("agentMobile").asText());
            data.put("photoHeadUrl", agent.path("agentHeadImgUrl").asText());
            data.put("hxAgent", agent.path("imAgentId").asText());
        }
        return Routes.ok(data);
    }

    /** The highest value of the field among the entries (as written there), 0 when there are none. */
    private static JsonNode highest(List<JsonNode> entries, String field) {
        JsonNode max = JSON.numberNode(0);
        for (JsonNode entry : entries) {
            if (entry.path(field).asDouble() > max.asDouble()) {
                max = entry.get(field);
            }
        }
        return max;
    }

    /** The phone of the agent who made the bid (userId) on the house: {tel}. */
    private synchronized JsonNode bidAgentTel(ObjectNode request) {
        ObjectNode house = house(request.path("houseId").asLong());
        for (JsonNode bid : house == null ? JSON.arrayNode() : house.path("bids")) {
            JsonNode agent = Routes.byId(seed, "agents", "agentId", bid.path("agentId").asLong());
            if (bid.path("id").asLong() == request.path("userId").asLong() && agent != null) {
                ObjectNode data = JSON.objectNode();
                data.put("tel", agent.path("agentMobile").asText());
                return Routes.ok(data);
            }
        }
        return Routes.fail("出价不存在");
    }

    /**
     * The terms a reward on the house may take (seed "landlordReward": days to sell in, percents of
     * the price), the house's own reward chosen where it has one.
     */
    private synchronized JsonNode rewardParam(ObjectNode request) {
        ObjectNode house = house(request.path("houseId").asLong());
        if (house == null) {
            return Routes.fail("房源不存在");
        }
        ObjectNode data = seed.path("landlordReward").deepCopy();
        JsonNode reward = house.path("reward");
        data.put("selectedRewardPrice", reward.path("rewardPrice").asText(""));
        if (reward.has("bargainDay")) {
            data.put("selectedBargainDay", reward.path("bargainDay").asText());
        }
        return Routes.ok(data);
    }

    /**
     * The owner (guestId) offers agents a reward for selling the house within bargainDay days: a
     * percent (rewardPrice) of the price, both among the terms offered; one reward a house.
     */
    private synchronized JsonNode addReward(ObjectNode request) {
        ObjectNode house = owned(request.path("houseId").asLong(), request.path("guestId").asLong());
        if (house == null) {
            return Routes.fail("房源不存在");
        }
        String days = request.path("bargainDay").asText();
        String percent = request.path("rewardPrice").asText();
        JsonNode terms = seed.path("landlordReward");
        if (!Arrays.asList(terms.path("bargainDay").asText().split(",")).contains(days)
                || !Arrays.asList(terms.path("rewardPrice").asText().split(",")).contains(percent)) {
            return Routes.fail("悬赏条件有误");
        }
        if (house.path("isReward").asInt() == 1) {
            return Routes.fail("该房源已悬赏");
        }
        house.put("isReward", 1);
        house.putObject("reward").put("bargainDay", Integer.parseInt(days)).put("rewardPrice", percent)
                .put("createTime", LocalDate.now().toString());
        ObjectNode data = JSON.objectNode();
        data.put("message", "悬赏已发布：" + days + "天内售出，悬赏额为成交价的" + percent + "%");
        return Routes.ok(data);
    }

    /** The bids on the house, the latest first, each with its house and its agent's name. */
    private List<JsonNode> bidsOf(JsonNode house) {
        List<JsonNode> bids = new ArrayList<>();
        for (JsonNode bid : house.path("bids")) {
            ObjectNode item = bid.deepCopy();
            item.remove("agentId");
            item.put("houseId", house.path("houseId").asLong());
            JsonNode agent = Routes.byId(seed, "agents", "agentId", bid.path("agentId").asLong());
            item.put("agentName", agent == null ? "" : agent.path("agentName").asText());
            bids.add(item);
        }
        bids.sort(Comparator.comparing((JsonNode bid) -> bid.path("createTime").asText()).reversed());
        return bids;
    }

    ObjectNode house(long houseId) {
        return (ObjectNode) Routes.byId(seed, "landlordHouses", "houseId", houseId);
    }

    private String estateName(JsonNode house) {
        JsonNode estate = Routes.byId(seed, "estates", "subEstateId", house.path("subEstateId").asLong());
        return estate == null ? "" : estate.path("subEstateName").asText();
    }

    /** The listed name of the house's building, else the building as typed. */
    private String buildingName(JsonNode house) {
        JsonNode building = building(house.path("subEstateId").asLong(), house.path("building").asText());
        return building.path("buildingName").asText(house.path("building").asText());
    }

    private String unitName(JsonNode house) {
        JsonNode building = building(house.path("subEstateId").asLong(), house.path("building").asText());
        for (JsonNode unit : building.path("units")) {
            if (unit.path("unitName").asText().equals(house.path("unitName").asText())) {
                return unit.path("unitNameStr").asText();
            }
        }
        return house.path("unitName").asText();
    }

    static String imageUrl(JsonNode image) {
        return IMAGE_HOST + image.path("imgKey").asText() + ".jpg";
    }

    private static void copy(JsonNode from, ObjectNode to, String... fields) {
        for (String field : fields) {
            if (from.has(field)) {
                to.set(field, from.get(field).deepCopy());
            }
        }
    }
}
