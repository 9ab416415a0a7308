package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The files of the app's picture and download hosts (img.appsvc.example, download.appsvc.example),
 * served by path: each file the seed names is made here as a plain placeholder (a picture is one
 * solid colour taken from its path, in the format its name says; the release is bytes that say
 * what they stand for); the head photos the app uploads (personConter/uploadGuestHeadPhoto) and
 * the pictures of the estate comments guests write (DetailRoutes) are kept in memory and served
 * back, a head photo as the guest's "photoUrl" in "mineGuests"; the landlords'
 * house videos are served at the paths LandlordRoutes keeps them under (video.appsvc.example).
 */
final class FileRoutes {

    private static final String[] HOSTS = {"https://img.appsvc.example/", "https://download.appsvc.example/"};

    private static final int RELEASE_SIZE = 100 * 1024;

    private final ObjectNode seed;

    private final Set<String> named = new HashSet<>();

    private final Map<String, byte[]> uploaded = new HashMap<>();

    private FileRoutes(ObjectNode seed) {
        this.seed = seed;
        collect(seed);
    }

    static FileRoutes register(Map<String, Routes.Route> table, ObjectNode seed) {
        FileRoutes routes = new FileRoutes(seed);
        table.put("personConter/uploadGuestHeadPhoto.rest", routes::uploadHeadPhoto);
        return routes;
    }

    private void collect(JsonNode node) {
        if (node.isTextual()) {
            for (String host : HOSTS) {
                if (node.asText().startsWith(host)) {
                    named.add(node.asText().substring(host.length()));
                }
            }
        }
        for (JsonNode child : node) {
            collect(child);
        }
    }

    /** The file at this path (no leading slash), or null when there is none. */
    synchronized byte[] file(String path) {
        if (uploaded.containsKey(path)) {
            return uploaded.get(path);
        }
        if (!named.contains(path)) {
            return null;
        }
        String format = path.endsWith(".png") ? "png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "jpg" : null;
        return format == null ? placeholder(path) : picture(path, format);
    }

    private static byte[] placeholder(String path) {
        byte[] line = ("placeholder of " + path + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[RELEASE_SIZE];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = line[i % line.length];
        }
        return bytes;
    }

    /** A pale colour of its own for each path, so that pictures tell apart and text on them reads. */
    private static byte[] picture(String path, String format) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.3f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Serves the file at this path (no leading slash) from now on. */
    synchronized void keep(String path, byte[] file) {
        uploaded.put(path, file);
    }

    /** Serves the picture at this path (no leading slash) of the picture host from now on; answers its address. */
    String keepPicture(String path, byte[] picture) {
        keep(path, picture);
        return HOSTS[0] + path;
    }

    /** Keeps the guest's new head photo (headFileByte) and answers its address. */
    private synchronized JsonNode uploadHeadPhoto(ObjectNode request) {
        ObjectNode guest = (ObjectNode) Routes.byId(seed, "mineGuests", "guestId", request.path("guestId").asLong());
        byte[] photo;
        try {
            photo = request.path("headFileByte").binaryValue();
        } catch (IOException e) {
            photo = null;
        }
        if (guest == null || photo == null || photo.length == 0) {
            return Routes.fail(guest == null ? "用户不存在" : "头像为空");
        }
        String path = "head/" + guest.path("guestId").asLong() + "-" + (uploaded.size() + 1) + ".jpg";
        uploaded.put(path, photo);
        guest.put("photoUrl", HOSTS[0] + path);
        return Routes.ok(guest.get("photoUrl"));
    }
}
