// Backend stand-in: the shop's products for e-price tags and product search (list, search, suggestions) and the tag printer, seeded from data.json "priceTags".
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.imageio.ImageIO;

import static stub.backend.Ads.fail;
import static stub.backend.Ads.ok;
import static stub.backend.Ads.reply;

/**
 * Each product has a floor price (lastPrice) and a suggested price. A printed tag is a PNG that
 * this server draws with the product's price (no fonts: seven-segment digits), kept in memory and
 * served under /pricetags/; printing records the time on the product ("priceTagPrintLogTime").
 */
public final class PriceTags {

    /** One printed tag: what was asked for and the image served for it. */
    static class Tag {
        int productPnId;
        String productPn;
        String price;
        String url;
    }

    private final Store store;
    private final List<JsonObject> products = new ArrayList<>();
    private final List<Tag> printed = new ArrayList<>();
    private final Map<String, byte[]> images = new LinkedHashMap<>();

    PriceTags(Store store) {
        this.store = store;
        store.onReset(this::load);
    }

    void register(Map<String, Function<BackendServer.Request, BackendServer.Reply>> routes) {
        routes.put("POST /pcsd-retailhome-app/assistantApp/SearchProductPnPriceTag", this::tagProducts);
        routes.put("POST /pcsd-retailhome-app/assistantApp/PrintProductPnPriceTag", this::print);
        routes.put("GET /pricetags/*", this::image);
        // SearchPriceTagPresentImpl joins Api.SEARCH_SUGGEST to the assistantApp base, SearchPresenterImp to Constants.getServer().
        routes.put("POST /pcsd-retailhome-app/assistantApp/pcsd-retailhome-app/products/v1/presearch", this::suggest);
        routes.put("POST /pcsd-retailhome-app/products/v1/presearch", this::suggest);
        routes.put("POST /retailfamily/products-integration/products/v1", this::search);
    }

    private synchronized void load() {
        products.clear();
        printed.clear();
        images.clear();
        JsonElement seed = store.seed("priceTags");
        if (seed != null) {
            for (JsonElement e : seed.getAsJsonObject().getAsJsonArray("products")) products.add(e.getAsJsonObject().deepCopy());
        }
    }

    /** The signed-in account: header token, else the token parameter. */
    private Store.Account caller(BackendServer.Request r) {
        String token = r.header("token");
        return store.accountForToken(token.isEmpty() ? r.param("token") : token);
    }

    private static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private List<JsonObject> matching(String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products) {
            if (k.isEmpty() || text(p, "showName").toLowerCase(Locale.ROOT).contains(k)
                    || text(p, "productPn").toLowerCase(Locale.ROOT).contains(k)) out.add(p);
        }
        return out;
    }

    /** Page pageNum (from 1) of pageSize rows; an empty array past the end. */
    private static JsonArray page(List<JsonObject> rows, BackendServer.Request r) {
        int size = parse(r.param("pageSize"), 10);
        int num = Math.max(1, parse(r.param("pageNum"), 1));
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; i < rows.size() && i < num * size; i++) out.add(rows.get(i).deepCopy());
        return out;
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** EPriceTagPresenterImpl: POST form pageSize, pageNum, orderType (inventory_/time_ + asc/desc), keyword. */
    private synchronized BackendServer.Reply tagProducts(BackendServer.Request r) {
        if (caller(r) == null) return reply(fail("401", "登录已失效，请重新登录"));
        String order = r.param("orderType");
        Comparator<JsonObject> by = order.startsWith("time")
                ? Comparator.comparing(p -> text(p, "storageTime"))
                : Comparator.comparingInt(p -> parse(text(p, "storeInventory"), 0));
        if (!order.endsWith("_asc")) by = by.reversed();
        List<JsonObject> rows = matching(r.param("keyword"));
        rows.sort(by);
        return reply(ok(page(rows, r)));
    }

    /** SearchPresenterImp: POST form keyword, pageSize, pageNum, token. */
    private synchronized BackendServer.Reply search(BackendServer.Request r) {
        if (caller(r) == null) return reply(fail("401", "登录已失效，请重新登录"));
        return reply(ok(page(matching(r.param("keyword")), r)));
    }

    /** Both search screens: POST form keyword. Data: up to 10 product names that contain it. */
    private synchronized BackendServer.Reply suggest(BackendServer.Request r) {
        String keyword = r.param("keyword");
        JsonArray out = new JsonArray();
        if (!keyword.isEmpty()) {
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject p : matching(keyword)) names.add(text(p, "showName"));
            names.stream().limit(10).forEach(out::add);
        }
        return reply(ok(out));
    }

    /**
     * PriceTagPreviewPresenterImpl: POST form requestBody, the JSON list of {productPnId, productPn,
     * customCost}. A price under the product's floor or over 99999 is refused. Data: one image URL
     * per product, in the order sent.
     */
    private synchronized BackendServer.Reply print(BackendServer.Request r) {
        if (caller(r) == null) return reply(fail("401", "登录已失效，请重新登录"));
        JsonElement body;
        try {
            body = JsonParser.parseString(r.param("requestBody"));
        } catch (RuntimeException e) {
            return reply(fail("400", "requestBody格式错误"));
        }
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) return reply(fail("400", "请选择商品"));
        List<Tag> tags = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject want = e.getAsJsonObject();
            JsonObject product = null;
            for (JsonObject p : products) {
                if (text(p, "id").equals(text(want, "productPnId"))) product = p;
            }
            if (product == null) return reply(fail("404", "商品不存在: " + text(want, "productPnId")));
            BigDecimal price;
            try {
                price = new BigDecimal(text(want, "customCost"));
            } catch (NumberFormatException ex) {
                return reply(fail("400", text(product, "showName") + "价格格式错误"));
            }
            if (price.compareTo(new BigDecimal(text(product, "lastPrice"))) < 0) {
                return reply(fail("400", text(product, "showName") + "价格低于最低限价"));
            }
            if (price.compareTo(new BigDecimal(99999)) > 0) return reply(fail("400", "价格不能超过99999"));
            Tag t = new Tag();
            t.productPnId = product.get("id").getAsInt();
            t.productPn = text(product, "productPn");
            t.price = price.toPlainString();
            tags.add(t);
        }
        JsonArray urls = new JsonArray();
        long now = System.currentTimeMillis();
        for (Tag t : tags) {
            String name = t.productPn + "-" + (printed.size() + 1) + ".png";
            images.put(name, drawTag(t.price));
            t.url = "https://api.retailer.example/pricetags/" + name;
            printed.add(t);
            urls.add(t.url);
            for (JsonObject p : products) {
                if (p.get("id").getAsInt() == t.productPnId) p.addProperty("priceTagPrintLogTime", String.valueOf(now));
            }
        }
        return reply(ok(urls));
    }

    private synchronized BackendServer.Reply image(BackendServer.Request r) {
        byte[] png = images.get(r.rest);
        if (png == null) {
            BackendServer.Reply missing = reply(fail("404", "文件不存在"));
            missing.status = 404;
            return missing;
        }
        BackendServer.Reply out = new BackendServer.Reply();
        out.type = "image/png";
        out.body = png;
        return out;
    }

    // Segments a..g of each digit: top, upper right, lower right, bottom, lower left, upper left, middle.
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** A white 400x200 tag with a red band and the price in black seven-segment digits. */
    static byte[] drawTag(String price) {
        BufferedImage img = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 400, 200);
        g.setColor(new Color(0xE0, 0x30, 0x30));
        g.fillRect(0, 0, 400, 40);
        g.setColor(Color.BLACK);
        int x = 20;
        for (char c : price.toCharArray()) {
            if (c == '.') {
                g.fillRect(x, 150, 8, 8);
                x += 16;
                continue;
            }
            int s = SEGMENTS[c - '0'];
            int y = 70;
            if ((s & 1) != 0) g.fillRect(x, y, 30, 6);
            if ((s & 2) != 0) g.fillRect(x + 24, y, 6, 44);
            if ((s & 4) != 0) g.fillRect(x + 24, y + 44, 6, 44);
            if ((s & 8) != 0) g.fillRect(x, y + 82, 30, 6);
            if ((s & 16) != 0) g.fillRect(x, y + 44, 6, 44);
            if ((s & 32) != 0) g.fillRect(x, y, 6, 44);
            if ((s & 64) != 0) g.fillRect(x, y + 41, 30, 6);
            x += 42;
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
