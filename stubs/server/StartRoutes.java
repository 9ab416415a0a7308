package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes of the start and the home screen: the latest app release (seed key "appRelease") for the
 * version check, and the push registrations of the devices, kept in memory.
 */
final class StartRoutes {

    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private final ObjectNode release;

    private final List<ObjectNode> pushRegistrations = new ArrayList<>();

    private StartRoutes(ObjectNode seed) {
        release = seed.path("appRelease").isObject() ? (ObjectNode) seed.get("appRelease") : null;
    }

    static void register(Map<String, Routes.Route> table, ObjectNode seed) {
        StartRoutes routes = new StartRoutes(seed);
        table.put("siteSearch/updateVersion.rest", routes::updateVersion);
        table.put("register/registerPushToken.rest", routes::registerPushToken);
    }

    /** The latest release: version name, download address, notes, whether it is forced. */
    private JsonNode updateVersion(ObjectNode request) {
        if (release == null) {
            return Routes.fail("没有版本信息");
        }
        return Routes.ok(release.deepCopy());
    }

    /** Records the guest (0 before login) and phone a device registered for push under. */
    private synchronized JsonNode registerPushToken(ObjectNode request) {
        long guestId = request.path("guestId").asLong();
        String phone = request.path("guestTelPhoneNum").asText("");
        pushRegistrations.removeIf(r -> r.path("guestId").asLong() == guestId && r.path("guestTelPhoneNum").asText("").equals(phone));
        ObjectNode registration = JSON.objectNode();
        registration.put("guestId", guestId);
        registration.put("guestTelPhoneNum", phone);
        pushRegistrations.add(registration);
        ObjectNode data = JSON.objectNode();
        data.put("registrations", pushRegistrations.size());
        return Routes.ok(data);
    }
}
