// Stand-in for the app's backend (the REST API behind api2.ApiClient.BASE_URL): a small HTTP server on
// 127.0.0.1 that answers the endpoints of api2.ApiService from in-memory state seeded from seed.json.
package com.vallanex.mobile.stub.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;

public final class BackendServer {
  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  private static final byte[] PNG = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPYcOQeVsQwtCQA+p+UgVZvUIwAAAAASUVORK5CYII=");
  private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
  private static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}$";
  private static BackendServer shared;

  private final HttpServer http;
  private final String host;
  private final Random random = new Random();
  private final Map<String, JsonObject> tokens = new HashMap<>();
  private final List<String> mails = new ArrayList<>();
  private JsonObject db;
  private String failPart;
  private int failStatus, nextId;

  /** Starts once per class loader on a free loopback port; sets vallanex.api.host to it. */
  public static synchronized BackendServer shared() {
    if (shared == null) shared = start();
    System.setProperty("vallanex.api.host", shared.host);
    return shared;
  }

  /** A fresh server; also sets vallanex.api.host to it. */
  public static BackendServer start() {
    System.setProperty("sun.net.httpserver.nodelay", "true");
    try {
      BackendServer server = new BackendServer();
      System.setProperty("vallanex.api.host", server.host);
      return server;
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private BackendServer() throws Exception {
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    http.createContext("/", this::handle);
    http.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "backend-stand-in");
      t.setDaemon(true);
      return t;
    }));
    host = "http://127.0.0.1:" + port();
    reset();
    // The dispatcher thread takes the daemon flag of the thread that starts it, so the server
    // does not hold a test JVM open.
    Thread starter = new Thread(http::start);
    starter.setDaemon(true);
    starter.start();
    starter.join();
  }

  public int port() { return http.getAddress().getPort(); }

  /** Reseeds all state from seed.json. */
  public synchronized void reset() {
    InputStream res = BackendServer.class.getResourceAsStream("/seed.json");
    try (InputStream in = res != null ? res : new FileInputStream("stubs/server/seed.json")) {
      db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    tokens.clear();
    mails.clear();
    failPart = null;
    nextId = 10000;
    for (JsonObject h : list("hotels"))
      for (JsonElement p : h.getAsJsonArray("packages")) p.getAsJsonObject().add("idHotel", h.get("id"));
    for (JsonObject instance : list("instances")) instance.add("read", new JsonArray());
    db.add("carts", new JsonArray());
    JsonArray seeded = db.getAsJsonArray("bookings");
    db.add("bookings", new JsonArray());
    for (JsonElement e : seeded) {
      JsonObject seed = e.getAsJsonObject(), p = pkg(i(seed, "idAllotment"));
      JsonObject bk = booking(i(seed, "idBooking"), s(seed, "code"), find("hotels", "id", p.get("idHotel")),
          arr(o("idShoppingCartItem", 1, "idAllotment", i(seed, "idAllotment"), "quantity", i(seed, "quantity"))),
          LocalDate.now().plusDays(i(seed, "dayOffset")).toString(), find("accounts", "id", seed.get("account")),
          s(seed, "email"), i(seed, "idClientUser"));
      state(bk, s(seed, "state"), !"T".equals(s(seed, "state")));
    }
  }

  // ---- for tests ----

  /** The next request whose path contains pathPart is refused with this status and an APIError. */
  public synchronized void failNext(String pathPart, int status) {
    failPart = pathPart;
    failStatus = status;
  }

  /** Adds an application version with this code, which becomes the newest one if it is the highest. */
  public synchronized void setNewestVersion(int versionCode, String versionName, boolean mandatory) {
    db.getAsJsonArray("versions").add(o("name", "Android", "androidVersion", "5.0", "versionCode", versionCode,
        "versionName", versionName, "downloadURL", "market://details?id=com.vallanex.mobile",
        "mandatoryUpgrade", mandatory, "sourceSystem", "AA"));
  }

  /** Copy of a device's state: deviceIdentifier, idClientUser, favorites (hotel ids), read (message ids); or null. */
  public synchronized JsonObject instance(String deviceId) { return copy(find("instances", "deviceIdentifier", deviceId)); }

  /** Copy of an account (with its password), or null. */
  public synchronized JsonObject account(String email) { return copy(find("accounts", "email", email)); }

  /** All bookings as the app gets them, plus "_email", "_account", "_idClientUser", "_cancellable". */
  public synchronized JsonArray bookings() {
    JsonArray r = new JsonArray();
    for (JsonObject b : list("bookings")) r.add(bookingView(b, true));
    return r;
  }

  /** Mails the backend would have sent: "reset <email>" or "bookings <email>". */
  public synchronized List<String> sentMails() { return new ArrayList<>(mails); }

  // ---- HTTP ----

  private void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath(), out;
    int status = 200;
    try {
      if (path.startsWith("/img/")) {
        send(ex, 200, "image/png", PNG);
        return;
      }
      String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
      JsonObject in = text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
      JsonElement res;
      synchronized (this) {
        if (failPart != null && path.contains(failPart)) {
          failPart = null;
          throw no(failStatus, null, "The service is not available at the moment");
        }
        res = route(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), in,
            ex.getRequestHeaders().getFirst("Authorization"));
      }
      out = res == null ? null : GSON.toJson(res);
    } catch (RuntimeException e) {
      // Anything but a Refusal is a body or parameter of the wrong shape or without a required value.
      Refusal r = e instanceof Refusal ? (Refusal) e : no(400, null, "Invalid request: " + e);
      if (r != e) System.err.println("backend stand-in: " + path + ": " + e);
      status = r.status;
      out = GSON.toJson(o("errors", arr(o("field", r.field, "id", String.valueOf(status), "message", r.getMessage())),
          "displayMessages", arr(r.getMessage()), "detail", r.getMessage(), "isError", true, "message", r.getMessage()));
    }
    send(ex, out == null ? 204 : status, "application/json; charset=utf-8",
        out == null ? null : out.replace("{host}", host).getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body == null ? -1 : body.length);
    if (body != null) ex.getResponseBody().write(body);
    ex.close();
  }

  private static Map<String, String> query(String raw) throws IOException {
    Map<String, String> q = new HashMap<>();
    if (raw != null)
      for (String kv : raw.split("&")) {
        int eq = kv.indexOf('=');
        if (eq > 0) q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
      }
    return q;
  }

  /** Paths are /v1.0/{country}/{culture}/{endpoint as ApiService declares it}. */
  private JsonElement route(String method, String path, Map<String, String> q, JsonObject in, String auth) {
    String[] seg = path.split("/");
    fail(seg.length < 5 || !"v1.0".equals(seg[1]), 404, null, "Unknown address " + path);
    String cc = seg[2];
    fail(find("countries", "code", cc) == null, 404, null, "Unknown country " + cc);
    String[] endpoint = Arrays.copyOfRange(seg, 4, seg.length);
    String id = endpoint.length > 1 ? endpoint[1] : null, sub = endpoint.length > 3 ? endpoint[3] : null;
    switch (method + " " + endpoint[0] + (endpoint.length > 2 ? "/x/" + endpoint[2] : endpoint.length > 1 ? "/x" : "") + (sub == null ? "" : "/x")) {
      case "GET countries": return hydra(db.getAsJsonArray("countries"));
      case "GET cities": return cities(cc);
      case "GET webcontrols/x": return nonNull(find("webControls", "name", id), "No web control " + id);
      case "GET webpages": return webPages(q.get("url"));
      case "GET applicationversions": return versions(q);
      case "GET _cities,hotels,addresses,pois": return autoSuggest(q, cc);
      case "POST hotels": return search(in, cc);
      case "GET hotels/x": return hotelView(hotel(id));
      case "GET hotels/x/packages": return packages(hotel(id), q.get("searchDate"));
      case "GET hotels/x/images": return hydra(images(hotel(id)));
      case "POST useraccounts": return createAccount(in);
      case "POST useraccounts/x":
        if (id.equals("login")) return login(in);
        if (id.equals("externallogin")) return externalLogin(in);
        if (id.equals("requestpasswordreset")) return mail("reset", s(in, "email"), find("accounts", "email", in.get("email")) != null);
        break;
      case "PATCH useraccounts/x":
        if (id.equals("changepassword")) return changePassword(user(auth), in);
        break;
      case "GET useraccounts": return accountView(owner(user(auth), q.get("email")));
      case "PUT useraccounts": return updateAccount(owner(user(auth), q.get("email")), in);
      case "POST retrievebookings": return mail("bookings", s(in, "email"), knownEmail(s(in, "email")));
      case "POST applicationinstance": return register(in);
      case "GET applicationinstance/x/favorites": return favorites(device(id));
      case "POST applicationinstance/x/favorites": return addFavorite(device(id), in);
      case "DELETE applicationinstance/x/favorites/x": return removeFavorite(device(id), sub);
      case "GET applicationinstance/x/appmessages": return messages(device(id));
      case "POST applicationinstance/x/appmessages/x": return readMessage(device(id), sub, in);
      case "GET applicationinstance/x/bookings": return deviceBookings(device(id));
      case "POST shoppingcarts": return createCart(in, auth == null ? null : user(auth));
      case "PATCH shoppingcarts": return updateCart(in);
      case "POST bookings": return createBooking(in, auth == null ? null : user(auth));
      case "GET bookings": return userBookings(user(auth));
      case "PATCH bookings": return in.has("state") ? cancelBooking(in) : confirmBooking(in);
    }
    throw no(404, null, "Unknown address " + method + " " + path);
  }

  // ---- countries, cities, web content, versions ----

  private JsonElement cities(String cc) {
    JsonArray r = new JsonArray();
    for (JsonObject c : list("cities"))
      if (s(c, "country").equalsIgnoreCase(cc)) r.add(o("id", i(c, "id"), "name", s(c, "name"), "timeOffset", s(c, "timeOffset")));
    return hydra(r);
  }

  /** The page for a deep-link path; an unknown path gives one item with statusCode 404. */
  private JsonElement webPages(String url) {
    JsonObject v = copy(find("webPages", "url", url == null ? "" : url.replaceAll("/+$", "")));
    if (v == null) return hydra(arr(o("statusCode", 404, "url", url)));
    v.addProperty("statusCode", 200);
    JsonObject ctx = v.getAsJsonObject("searchContext");
    if (ctx != null && !ctx.has("searchDate")) ctx.addProperty("searchDate", LocalDate.now() + "T00:00:00");
    return hydra(arr(v));
  }

  /** Versions of the source system from minVersionCode up, newest first. */
  private JsonElement versions(Map<String, String> q) {
    int min = q.containsKey("minVersionCode") ? Integer.parseInt(q.get("minVersionCode")) : 0;
    List<JsonObject> r = new ArrayList<>();
    for (JsonObject v : list("versions"))
      if (i(v, "versionCode") >= min && (q.get("sourcesystem") == null || q.get("sourcesystem").equals(s(v, "sourceSystem"))))
        r.add(v);
    r.sort(Comparator.comparingInt((JsonObject v) -> i(v, "versionCode")).reversed());
    return hydra(arr(r.toArray()));
  }

  // ---- hotels, packages, search, autosuggest ----

  private JsonObject hotel(String id) { return nonNull(find("hotels", "id", id), "No hotel " + id); }

  private JsonObject pkg(int idAllotment) {
    for (JsonObject h : list("hotels"))
      for (JsonElement p : h.getAsJsonArray("packages"))
        if (i(p.getAsJsonObject(), "idAllotment") == idAllotment) return p.getAsJsonObject();
    throw no(404, "idAllotment", "No package " + idAllotment);
  }

  private JsonObject hotelView(JsonObject h) {
    JsonObject v = h.deepCopy(), c = find("cities", "id", h.get("city"));
    v.remove("packages");
    v.add("city", o("id", i(c, "id"), "name", s(c, "name")));
    v.addProperty("url", "/hotel/" + i(h, "id"));
    JsonArray services = new JsonArray();
    for (JsonElement e : h.getAsJsonArray("services")) services.add(find("services", "id", e));
    v.add("services", services);
    v.add("images", images(h));
    return v;
  }

  private JsonArray images(JsonObject h) {
    JsonArray r = new JsonArray();
    for (int k = 1; k <= i(h, "images"); k++) {
      String url = "{host}/img/hotel" + i(h, "id") + "-" + k;
      r.add(o("idHotel", i(h, "id"), "l", url + "-l.png", "m", url + "-m.png", "s", url + "-s.png"));
    }
    return r;
  }

  /** Units of a package left on a day: its daily allotment less what live bookings hold. */
  private int available(JsonObject p, String day) {
    int booked = 0;
    for (JsonObject b : list("bookings"))
      if (!"C".equals(s(b.getAsJsonObject("bookingAttributes"), "state")) && s(b, "day").startsWith(day))
        for (JsonElement e : b.getAsJsonArray("reservations"))
          if (i(e.getAsJsonObject(), "idAllotment").equals(i(p, "idAllotment"))) booked += i(e.getAsJsonObject(), "quantity");
    return Math.max(0, i(p, "availability") - booked);
  }

  private JsonObject pkgView(JsonObject p, String day) {
    int left = available(p, day);
    JsonObject macro = db.getAsJsonObject("macroCategories").getAsJsonObject(s(p, "macro"));
    return o("idAllotment", i(p, "idAllotment"), "idHotel", i(p, "idHotel"),
        "prices", o("actual", p.get("actual"), "discounted", p.get("discounted")),
        "bookingAttributes", o("canBeBooked", left > 0, "availability", left, "onRequest", b(p, "onRequest"),
            "creditCardNeeded", b(p, "creditCardNeeded"), "checkInTime", s(p, "checkIn"), "checkOutTime", s(p, "checkOut"),
            "cancellationPolicy", s(p, "policy"), "enabledPaymentMethods", s(p, "payment")),
        "packageAttributes", o("id", i(p, "idAllotment"), "name", s(p, "name"), "description", s(p, "description"),
            "formattedServices", s(p, "services"), "isNightPackage", b(p, "night"),
            "macroCategory", o("id", i(macro, "id"), "name", s(macro, "name"), "reference", s(p, "macro")),
            "packageCategory", o("id", i(p, "category"), "name", s(macro, "name"), "reference", s(p, "macro"))));
  }

  private static float price(JsonObject p) { return (p.has("discounted") ? p.get("discounted") : p.get("actual")).getAsFloat(); }

  /** "yyyy-MM-dd" of a date or timestamp, today when absent; a past day is refused. */
  private static String day(String value) {
    String d = value == null || value.isEmpty() ? LocalDate.now().toString() : value.substring(0, Math.min(10, value.length()));
    try {
      if (!LocalDate.parse(d).isBefore(LocalDate.now())) return d;
    } catch (RuntimeException e) {
      throw no(400, "searchDate", "Invalid date " + value);
    }
    throw no(400, "searchDate", "The date is in the past");
  }

  private JsonElement packages(JsonObject h, String date) {
    String d = day(date);
    JsonArray r = new JsonArray();
    for (JsonElement p : h.getAsJsonArray("packages")) r.add(pkgView(p.getAsJsonObject(), d));
    return hydra(r);
  }

  /** HotelSearch: location kinds 1 city, 2 hotel, 3 POI, 4 address or position, 5 free text; SearchFilters; SortInfo. */
  private JsonElement search(JsonObject in, String cc) {
    String d = day(s(in, "searchDate"));
    JsonObject loc = in.getAsJsonObject("location"), f = in.has("filters") ? in.getAsJsonObject("filters") : new JsonObject();
    fail(loc == null || !loc.has("idSearchType"), 400, "location", "Choose where to search");
    int type = i(loc, "idSearchType");
    Double[] ref = loc.has("lat") && loc.has("lng") ? new Double[]{d(loc, "lat"), d(loc, "lng")} : null;
    List<JsonObject> candidates = new ArrayList<>();
    if (type == 1) {
      JsonObject city = nonNull(find("cities", "id", loc.get("idSearchEntity")), "No such city");
      for (JsonObject h : list("hotels")) if (i(h, "city").equals(i(city, "id"))) candidates.add(h);
    } else if (type == 2) {
      candidates.add(nonNull(find("hotels", "id", loc.get("idSearchEntity")), "No such hotel"));
    } else if (type == 3 || type == 4) {
      JsonObject place = type == 3 ? find("places", "poiId", loc.get("idSearchEntity")) : find("places", "placeId", loc.get("placeId"));
      if (place != null) ref = new Double[]{d(place, "lat"), d(place, "lng")};
      else fail(type == 3 || loc.has("placeId") || ref == null, 404, "location", "Unknown place");
      candidates.addAll(list("hotels"));
    } else if (type == 5) {
      String text = norm(s(loc, "searchText"));
      fail(text.isEmpty(), 400, "searchText", "Type what to search for");
      for (JsonObject h : list("hotels"))
        if (norm(s(h, "name") + " " + s(h, "address") + " " + s(find("cities", "id", h.get("city")), "name")).contains(text)) candidates.add(h);
    } else throw no(400, "idSearchType", "Unknown kind of location");
    Integer maxMeters = f.has("distance") ? i(f, "distance") : type == 3 || type == 4 ? Integer.valueOf(20000) : null;
    JsonElement query = db.getAsJsonObject("productsQueries").get(String.valueOf(i(in, "idProductsQuery")));
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject h : candidates) {
      if (!cc.equalsIgnoreCase(country(h))) continue;
      Integer dist = ref == null ? null : meters(ref, h.getAsJsonObject("location"));
      boolean ok = (maxMeters == null || dist == null || dist <= maxMeters)
          && (!f.has("starsMin") || i(h, "stars") >= i(f, "starsMin")) && (!f.has("starsMax") || i(h, "stars") <= i(f, "starsMax"));
      if (f.has("idServices"))
        for (JsonElement sid : f.getAsJsonArray("idServices")) ok &= h.getAsJsonArray("services").contains(sid);
      if (!ok) continue;
      JsonArray matching = new JsonArray();
      float min = Float.MAX_VALUE;
      int total = 0;
      for (JsonElement e : h.getAsJsonArray("packages")) {
        JsonObject p = e.getAsJsonObject();
        int left = available(p, d);
        if (query != null && !query.getAsString().equals(s(p, query.getAsJsonPrimitive().isNumber() ? "category" : "macro"))
            || f.has("checkIn") && s(p, "checkIn").compareTo(s(f, "checkIn")) < 0
            || f.has("checkOut") && s(p, "checkOut").compareTo(s(f, "checkOut")) > 0
            || f.has("priceMin") && price(p) < i(f, "priceMin") || f.has("priceMax") && price(p) > i(f, "priceMax")
            || b(f, "onlyBookablePackages") && left == 0) continue;
        matching.add(pkgView(p, d));
        min = Math.min(min, price(p));
        total += left;
      }
      if (matching.size() == 0) continue;
      JsonObject v = hotelView(h);
      v.add("packages", matching);
      v.addProperty("packagesCount", matching.size());
      v.addProperty("totalAvailability", total);
      v.addProperty("distance", dist);
      v.addProperty("minPrice", min);
      found.add(v);
    }
    JsonObject order = in.getAsJsonObject("order");
    int field = order == null ? 1 : i(order, "field");
    String key = field == 2 ? "stars" : field == 3 ? "averageRate" : field == 4 ? "minPrice" : field == 5 ? "distance" : null;
    Comparator<JsonObject> cmp = Comparator.comparingDouble(v -> !v.has(key) || v.get(key).isJsonNull() ? Double.MAX_VALUE : v.get(key).getAsDouble());
    if (key != null) found.sort(order != null && i(order, "direction") == 2 ? cmp.reversed() : cmp);
    for (JsonObject v : found) v.remove("minPrice");
    return hydra(arr(found.toArray()));
  }

  private static Integer meters(Double[] a, JsonObject b) {
    double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(d(b, "lat")), dLo = Math.toRadians(d(b, "lng") - a[1]);
    double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
    return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
  }

  private static String norm(String t) {
    return t == null ? "" : Normalizer.normalize(t, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().trim();
  }

  /** The country code of a city or place, or of a hotel's city. */
  private String country(JsonObject x) {
    return x.has("city") ? s(find("cities", "id", x.get("city")), "country") : s(x, "country");
  }

  /** Cities, hotels, addresses and POIs of the country whose name contains the phrase, grouped by kind, each group limited. */
  private JsonElement autoSuggest(Map<String, String> q, String cc) {
    String phrase = norm(q.get("phrase"));
    int limit = Math.max(1, Math.min(20, q.containsKey("_limit") ? Integer.parseInt(q.get("_limit")) : 5)), total;
    JsonArray groups = new JsonArray();
    for (String key : new String[]{"cities", "hotels", "addresses", "pois"}) {
      JsonArray hits = new JsonArray();
      total = 0;
      for (JsonObject x : list(key.equals("addresses") || key.equals("pois") ? "places" : key)) {
        if (phrase.isEmpty() || !norm(s(x, "name")).contains(phrase) || key.equals("pois") != x.has("poiId") || !cc.equalsIgnoreCase(country(x))) continue;
        if (++total > limit) continue;
        hits.add(o("source", key.equals("hotels") ? o("id", i(x, "id"), "name", s(x, "name"), "url", "/hotel/" + i(x, "id"))
            : key.equals("addresses") ? o("id", s(x, "placeId"), "name", s(x, "name"))
            : key.equals("pois") ? o("id", i(x, "poiId"), "name", s(x, "name"), "lat", x.get("lat"), "lng", x.get("lng"))
            : o("id", i(x, "id"), "name", s(x, "name"))));
      }
      if (total > 0) groups.add(o("key", key, "topGroupedResults", o("hits", o("total", total, "hits", hits))));
    }
    return hydra(groups);
  }

  // ---- accounts and tokens ----

  /** The account of a live "Bearer <token>", else 401. */
  private JsonObject user(String auth) {
    JsonObject token = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
    if (token == null || LocalDateTime.parse(s(token, "expires"), TIMESTAMP).isBefore(LocalDateTime.now()))
      throw no(401, null, "Please sign in again");
    return find("accounts", "id", token.get("account"));
  }

  private static JsonObject owner(JsonObject acc, String email) {
    fail(email != null && !email.equalsIgnoreCase(s(acc, "email")), 403, "email", "This account belongs to someone else");
    return acc;
  }

  private static JsonObject accountView(JsonObject account) {
    JsonObject v = account.deepCopy();
    v.remove("password");
    return v;
  }

  private JsonObject session(JsonObject acc, String provider, boolean first) {
    String token = UUID.randomUUID().toString(), expires = LocalDateTime.now().plusHours(1).format(TIMESTAMP);
    tokens.put(token, o("account", i(acc, "id"), "expires", expires));
    return o("accessToken", o("token", token, "expiresIn", 3600, "expireTimestamp", expires),
        "refreshToken", o("token", UUID.randomUUID().toString(), "expiresIn", 86400 * 30),
        "isFirstSession", first, "provider", provider, "user", accountView(acc));
  }

  private JsonObject newAccount(String email, String password, JsonObject in) {
    JsonObject account = o("id", nextId++, "userName", email, "email", email, "password", password, "firstName", s(in, "firstName"),
        "lastName", s(in, "lastName"), "cityOfInterest", in.get("CityOfInterest"), "allowNewsletters", b(in, "allowNewsletters"),
        "securityStamp", UUID.randomUUID().toString());
    db.getAsJsonArray("accounts").add(account);
    return account;
  }

  private static String password(JsonObject in, String key) {
    String p = s(in, key);
    fail(p == null || p.trim().length() < 8, 400, key, "The password must have at least 8 characters");
    return p;
  }

  private JsonElement createAccount(JsonObject in) {
    String email = s(in, "email") == null ? "" : s(in, "email").trim();
    fail(!email.matches(EMAIL), 400, "email", "Enter a valid e-mail address");
    fail(find("accounts", "email", email) != null, 409, "email", "An account with this e-mail address already exists");
    return session(newAccount(email, password(in, "password"), in), "vallanex", true);
  }

  private JsonElement login(JsonObject in) {
    String email = s(in, "email");
    JsonObject acc = find("accounts", "email", email == null ? null : email.trim());
    if (acc == null || s(acc, "password") == null || !s(acc, "password").equals(s(in, "password")))
      throw no(400, "password", "Wrong e-mail address or password");
    return session(acc, "vallanex", false);
  }

  /** Finds or creates the account for the provider's e-mail. */
  private JsonElement externalLogin(JsonObject in) {
    String email = s(in, "email"), provider = s(in, "provider");
    fail(email == null || !email.matches(EMAIL), 400, "email", "The provider gave no valid e-mail address");
    fail(blank(s(in, "accessToken")), 401, "accessToken", "The sign-in was not accepted");
    fail(!"facebook".equals(provider) && !"google".equals(provider), 400, "provider", "Unknown sign-in provider");
    JsonObject acc = find("accounts", "email", email);
    return acc != null ? session(acc, provider, false) : session(newAccount(email, null, in), provider, true);
  }

  private JsonElement changePassword(JsonObject acc, JsonObject in) {
    if (s(acc, "password") == null || !s(acc, "password").equals(s(in, "oldPassword")))
      throw no(400, "oldPassword", "The current password is wrong");
    String newPassword = password(in, "newPassword");
    fail(!newPassword.equals(s(in, "confirmNewPassword")), 400, "confirmNewPassword", "The passwords do not match");
    acc.addProperty("password", newPassword);
    return o("email", s(acc, "email"));
  }

  private JsonElement updateAccount(JsonObject acc, JsonObject in) {
    for (String k : new String[]{"firstName", "lastName", "phoneNumber", "cityOfInterest", "allowNewsletters"})
      if (in.has(k)) acc.add(k, in.get(k));
    return accountView(acc);
  }

  private boolean knownEmail(String email) {
    for (JsonObject b : list("bookings")) if (email != null && email.equalsIgnoreCase(s(b, "_email"))) return true;
    return find("accounts", "email", email) != null;
  }

  private JsonElement mail(String kind, String email, boolean known) {
    fail(!known, 404, "email", "No account or booking uses this e-mail address");
    mails.add(kind + " " + email);
    return null;
  }

  // ---- application instances ----

  /** A device's instance; one is made on its first call. */
  private JsonObject device(String id) {
    JsonObject instance = find("instances", "deviceIdentifier", id);
    if (instance == null) {
      instance = o("deviceIdentifier", id, "idClientUser", nextId++, "favorites", new JsonArray(), "read", new JsonArray());
      db.getAsJsonArray("instances").add(instance);
    }
    return instance;
  }

  private JsonElement register(JsonObject in) {
    String id = s(in, "deviceIdentifier");
    fail(blank(id), 400, "deviceIdentifier", "The device has no identifier");
    JsonObject instance = device(id), d = db.getAsJsonObject("instanceDefaults");
    for (String k : new String[]{"deviceModel", "androidVersion", "versionCode", "deviceToken", "language", "appLanguage"})
      instance.add(k, in.get(k));
    return o("deviceIdentifier", id, "idClientUser", i(instance, "idClientUser"), "favorites", favorites(instance).get("hydra:member"),
        "hasReservations", i(deviceBookings(instance), "hydra:totalItems") > 0, "skipSplash", d.get("skipSplash"), "bannerInfo", d.get("bannerInfo"));
  }

  private JsonObject favorites(JsonObject instance) {
    JsonArray r = new JsonArray();
    for (JsonElement id : instance.getAsJsonArray("favorites")) r.add(hotelView(find("hotels", "id", id)));
    return hydra(r);
  }

  private JsonElement addFavorite(JsonObject instance, JsonObject in) {
    JsonElement id = nonNull(find("hotels", "id", in.get("idHotel")), "No hotel " + s(in, "idHotel")).get("id");
    if (!instance.getAsJsonArray("favorites").contains(id)) instance.getAsJsonArray("favorites").add(id);
    return null;
  }

  private JsonElement removeFavorite(JsonObject instance, String hotel) {
    JsonArray f = instance.getAsJsonArray("favorites");
    for (int k = 0; k < f.size(); k++)
      if (f.get(k).getAsString().equals(hotel)) {
        f.remove(k);
        return null;
      }
    throw no(404, "idHotel", "This hotel is not among the favourites");
  }

  /** Messages current now, newest first, with this device's read state. */
  private JsonElement messages(JsonObject instance) {
    String now = LocalDateTime.now().format(TIMESTAMP);
    List<JsonObject> r = new ArrayList<>();
    for (JsonObject m : list("appMessages"))
      if (s(m, "startDate").compareTo(now) <= 0 && s(m, "endDate").compareTo(now) >= 0) {
        JsonObject v = m.deepCopy();
        v.addProperty("hasRead", instance.getAsJsonArray("read").contains(m.get("id")));
        r.add(v);
      }
    r.sort(Comparator.comparing((JsonObject m) -> s(m, "startDate")).reversed());
    return hydra(arr(r.toArray()));
  }

  private JsonElement readMessage(JsonObject instance, String msgId, JsonObject in) {
    JsonObject m = nonNull(find("appMessages", "id", msgId), "No message " + msgId);
    JsonArray read = instance.getAsJsonArray("read");
    read.remove(m.get("id"));
    if (!in.has("hasRead") || b(in, "hasRead")) read.add(m.get("id"));
    return null;
  }

  /** Bookings made with the device's idClientUser. */
  private JsonObject deviceBookings(JsonObject instance) {
    JsonArray r = new JsonArray();
    for (JsonObject b : list("bookings")) if (i(instance, "idClientUser").equals(i(b, "_idClientUser"))) r.add(bookingView(b, false));
    return hydra(r);
  }

  // ---- shopping carts ----

  /** A cart for the day: the chosen package at 1, the hotel's other available packages at 0. */
  private JsonElement createCart(JsonObject in, JsonObject acc) {
    JsonObject chosen = pkg(i(in, "idAllotment")), h = find("hotels", "id", chosen.get("idHotel"));
    String d = day(s(in, "searchDate"));
    fail(available(chosen, d) == 0, 409, "idAllotment", "This package is sold out on that day");
    JsonArray items = new JsonArray();
    int n = 1;
    for (JsonElement e : h.getAsJsonArray("packages"))
      if (e == chosen || available(e.getAsJsonObject(), d) > 0)
        items.add(o("idShoppingCartItem", n++, "idAllotment", e.getAsJsonObject().get("idAllotment"), "quantity", e == chosen ? 1 : 0));
    JsonObject c = o("idShoppingCart", nextId++, "_day", d, "_hotel", i(h, "id"), "_account", acc == null ? null : acc.get("id"), "items", items);
    db.getAsJsonArray("carts").add(c);
    return cartView(c);
  }

  /** Totals and the payment terms of the lines with a quantity; refuses lines that cannot be paid the same way. */
  private JsonObject cartView(JsonObject c) {
    JsonArray items = new JsonArray();
    float actual = 0, best = 0;
    boolean card = false, onRequest = false;
    String pay = "A";
    for (JsonElement e : c.getAsJsonArray("items")) {
      JsonObject it = e.getAsJsonObject(), p = pkg(i(it, "idAllotment"));
      int qty = i(it, "quantity");
      items.add(o("package", pkgView(p, s(c, "_day")), "idAllotment", i(it, "idAllotment"),
          "idShoppingCartItem", i(it, "idShoppingCartItem"), "quantity", qty));
      if (qty == 0) continue;
      actual += p.get("actual").getAsFloat() * qty;
      best += price(p) * qty;
      card |= b(p, "creditCardNeeded");
      onRequest |= b(p, "onRequest");
      String packagePay = s(p, "payment");
      pay = pay.equals("A") ? packagePay : packagePay.equals("A") || packagePay.equals(pay) ? pay : "";
    }
    fail(pay.isEmpty(), 409, "items", "These packages cannot be paid the same way; book them separately");
    return o("idShoppingCart", i(c, "idShoppingCart"), "items", items, "pricesTotal", o("actual", actual, "discounted", best),
        "hotel", hotelView(find("hotels", "id", c.get("_hotel"))),
        "bookingAttributes", o("enabledPaymentMethods", pay, "creditCardNeeded", card, "onRequest", onRequest));
  }

  private JsonObject cart(JsonObject in) {
    JsonObject c = nonNull(find("carts", "idShoppingCart", in.get("idShoppingCart")), "No shopping cart " + s(in, "idShoppingCart"));
    fail(b(c, "_booked"), 409, "idShoppingCart", "This shopping cart has already been booked");
    return c;
  }

  private JsonElement updateCart(JsonObject in) {
    JsonObject c = cart(in);
    JsonElement before = c.get("items").deepCopy();
    try {
      for (JsonElement e : in.getAsJsonArray("items")) {
        JsonObject want = e.getAsJsonObject();
        JsonObject it = nonNull(findIn(c.getAsJsonArray("items"), "idShoppingCartItem", want.get("idShoppingCartItem")), "No such cart line");
        int qty = i(want, "quantity"), left = available(pkg(i(it, "idAllotment")), s(c, "_day"));
        fail(qty < 0 || qty > left, 409, "quantity", "Only " + left + " left of this package");
        it.addProperty("quantity", qty);
      }
      return cartView(c);
    } catch (RuntimeException r) {
      c.add("items", before);
      throw r;
    }
  }

  // ---- bookings ----

  private static boolean luhn(String n) {
    if (n == null || !n.matches("\\d{13,19}")) return false;
    int sum = 0;
    for (int k = 0; k < n.length(); k++) {
      int digit = (n.charAt(n.length() - 1 - k) - '0') * (k % 2 + 1);
      sum += digit > 9 ? digit - 9 : digit;
    }
    return sum % 10 == 0;
  }

  /**
   * BookingData on a cart. Pay at hotel (idPaymentMethod 1) checks the card when the cart needs one; prepaid (2)
   * needs a payment nonce. An on-request cart gives a tentative booking that waits for its code; others are reserved.
   */
  private JsonElement createBooking(JsonObject in, JsonObject acc) {
    JsonObject c = cart(in), attrs = cartView(c).getAsJsonObject("bookingAttributes");
    JsonArray items = new JsonArray();
    for (JsonElement e : c.getAsJsonArray("items")) if (i(e.getAsJsonObject(), "quantity") > 0) items.add(e);
    fail(items.size() == 0, 400, "items", "The shopping cart is empty");
    fail(blank(s(in, "firstName")), 400, "firstName", "Enter your first name");
    fail(blank(s(in, "lastName")), 400, "lastName", "Enter your last name");
    fail(s(in, "email") == null || !s(in, "email").matches(EMAIL), 400, "email", "Enter a valid e-mail address");
    fail(b(attrs, "onRequest") && blank(s(in, "phoneNumber")), 400, "phoneNumber", "A phone number is needed for bookings on request");
    fail(!b(in, "termsAndConditionsAccepted"), 400, "termsAndConditionsAccepted", "Accept the terms and conditions");
    for (JsonElement e : items)
      if (i(e.getAsJsonObject(), "quantity") > available(pkg(i(e.getAsJsonObject(), "idAllotment")), s(c, "_day")))
        throw no(409, "quantity", "Sorry, this package is no longer available");
    String pay = s(attrs, "enabledPaymentMethods");
    int method = in.has("idPaymentMethod") ? i(in, "idPaymentMethod") : 1;
    if (method == 1) {
      fail(pay.equals("P"), 400, "idPaymentMethod", "This booking must be paid online");
      if (b(attrs, "creditCardNeeded")) {
        Integer type = i(in, "idCreditCardType"), year = i(in, "creditCardExpireYear"), month = i(in, "creditCardExpireMonth");
        LocalDate now = LocalDate.now();
        fail(type == null || type < 1 || type > 4, 400, "idCreditCardType", "Choose the card type");
        fail(!luhn(s(in, "creditCardNumber")), 400, "creditCardNumber", "The card number is not valid");
        fail(blank(s(in, "creditCardHolderName")), 400, "creditCardHolderName", "Enter the card holder's name");
        if (year == null || month == null || month < 1 || month > 12
            || (year < 100 ? year + 2000 : year) * 12 + month < now.getYear() * 12 + now.getMonthValue())
          throw no(400, "creditCardExpireYear", "The card has expired");
      }
    } else if (method == 2) {
      fail(pay.equals("H"), 400, "idPaymentMethod", "This booking is paid at the hotel");
      fail(blank(s(in, "braintreePaymentMethodNonce")), 402, "braintreePaymentMethodNonce", "The payment was not completed");
    } else throw no(400, "idPaymentMethod", "Choose how to pay");
    float factor = 1;
    if (!blank(s(in, "discountCode"))) {
      JsonElement pct = db.getAsJsonObject("discountCodes").get(s(in, "discountCode").trim().toUpperCase());
      fail(pct == null, 400, "discountCode", "This discount code is not valid");
      factor = (100 - pct.getAsFloat()) / 100;
    }
    StringBuilder code = new StringBuilder();
    for (int k = 0; k < 6; k++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
    JsonObject bk = booking(nextId++, code.toString(), find("hotels", "id", c.get("_hotel")), items, s(c, "_day"),
        acc, s(in, "email"), i(in, "idClientUser"));
    JsonObject total = bk.getAsJsonObject("pricesTotal");
    total.addProperty("discounted", Math.round(total.get("discounted").getAsFloat() * factor * 100) / 100f);
    state(bk, b(attrs, "onRequest") ? "T" : "R", !b(attrs, "onRequest"));
    c.addProperty("_booked", true);
    return bookingView(bk, false);
  }

  private JsonObject booking(int id, String code, JsonObject h, JsonArray items, String day, JsonObject acc, String email, Integer client) {
    JsonArray res = new JsonArray();
    float actual = 0, best = 0;
    boolean cancellable = true;
    for (JsonElement e : items) {
      JsonObject it = e.getAsJsonObject(), p = pkg(i(it, "idAllotment"));
      int qty = i(it, "quantity");
      res.add(o("package", pkgView(p, day), "idAllotment", i(p, "idAllotment"), "idShoppingCartItem", i(it, "idShoppingCartItem"), "quantity", qty));
      actual += p.get("actual").getAsFloat() * qty;
      best += price(p) * qty;
      cancellable &= !b(p, "noCancel");
    }
    JsonObject bk = o("idBooking", id, "tentativeBookingCode", code, "day", day + "T00:00:00",
        "pricesTotal", o("actual", actual, "discounted", best), "hotel", hotelView(h), "reservations", res,
        "bookingAttributes", new JsonObject(), "user", acc == null ? null : accountView(acc),
        "_email", email, "_account", acc == null ? null : acc.get("id"), "_idClientUser", client, "_cancellable", cancellable);
    db.getAsJsonArray("bookings").add(bk);
    return bk;
  }

  private static void state(JsonObject bk, String state, boolean confirmed) {
    bk.getAsJsonObject("bookingAttributes").addProperty("state", state);
    bk.getAsJsonObject("bookingAttributes").addProperty("codeConfirmed", confirmed);
  }

  /** canBeCancelled: a live booking of refundable packages for a later day. */
  private static JsonObject bookingView(JsonObject bk, boolean internal) {
    JsonObject v = bk.deepCopy();
    v.getAsJsonObject("bookingAttributes").addProperty("canBeCancelled", b(bk, "_cancellable")
        && "TSR".contains(s(bk.getAsJsonObject("bookingAttributes"), "state"))
        && LocalDate.parse(s(bk, "day").substring(0, 10)).isAfter(LocalDate.now()));
    if (!internal) for (String k : new ArrayList<>(v.keySet())) if (k.startsWith("_")) v.remove(k);
    return v;
  }

  /** Bookings made with the account's token or its e-mail address. */
  private JsonElement userBookings(JsonObject acc) {
    JsonArray r = new JsonArray();
    for (JsonObject b : list("bookings"))
      if (i(acc, "id").equals(i(b, "_account")) || s(acc, "email").equalsIgnoreCase(s(b, "_email"))) r.add(bookingView(b, false));
    return hydra(r);
  }

  private JsonObject bookingFor(JsonObject in) {
    JsonObject bk = nonNull(find("bookings", "idBooking", in.get("idBooking")), "No booking " + s(in, "idBooking"));
    if (!s(bk, "tentativeBookingCode").equalsIgnoreCase(String.valueOf(s(in, "tentativeBookingCode"))))
      throw no(400, "tentativeBookingCode", "The booking code is wrong");
    return bk;
  }

  private JsonElement cancelBooking(JsonObject in) {
    JsonObject bk = bookingFor(in);
    fail(!"C".equals(s(in, "state")), 400, "state", "Unknown change of state");
    if (!b(bookingView(bk, true).getAsJsonObject("bookingAttributes"), "canBeCancelled"))
      throw no(409, "state", "This booking can no longer be cancelled");
    bk.getAsJsonObject("bookingAttributes").addProperty("state", "C");
    bk.add("_cancelReason", in.get("idCancellationReason"));
    return bookingView(bk, false);
  }

  /** The right code moves a tentative booking on to the hotel (state S, code confirmed). */
  private JsonElement confirmBooking(JsonObject in) {
    JsonObject bk = bookingFor(in);
    fail(!b(in, "codeConfirmed"), 400, "codeConfirmed", "Nothing to change");
    fail(!"T".equals(s(bk.getAsJsonObject("bookingAttributes"), "state")), 409, "state", "This booking is not waiting for its code");
    state(bk, "S", true);
    return bookingView(bk, false);
  }

  // ---- JSON helpers ----

  /** A refusal: an HTTP error whose body is an APIError. */
  private static final class Refusal extends RuntimeException {
    final int status;
    final String field;

    Refusal(int status, String field, String message) {
      super(message);
      this.status = status;
      this.field = field;
    }
  }

  private static Refusal no(int status, String field, String message) { return new Refusal(status, field, message); }

  private static void fail(boolean refused, int status, String field, String message) {
    if (refused) throw no(status, field, message);
  }

  private static JsonObject nonNull(JsonObject x, String message) {
    fail(x == null, 404, null, message);
    return x;
  }

  private static boolean blank(String t) { return t == null || t.trim().isEmpty(); }

  private static JsonObject copy(JsonObject x) { return x == null ? null : x.deepCopy(); }

  /** An object from key, value pairs; null values are left out of the output. */
  private static JsonObject o(Object... kv) {
    JsonObject o = new JsonObject();
    for (int k = 0; k < kv.length; k += 2)
      o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
    return o;
  }

  private static JsonArray arr(Object... items) {
    JsonArray a = new JsonArray();
    for (Object x : items) a.add(x instanceof JsonElement ? (JsonElement) x : GSON.toJsonTree(x));
    return a;
  }

  private static JsonObject hydra(JsonArray members) {
    return o("@id", "/v1.0", "@type", "hydra:Collection", "hydra:member", members, "hydra:totalItems", members.size());
  }

  private List<JsonObject> list(String key) {
    List<JsonObject> objects = new ArrayList<>();
    for (JsonElement e : db.getAsJsonArray(key)) objects.add(e.getAsJsonObject());
    return objects;
  }

  private JsonObject find(String key, String field, Object value) { return findIn(db.getAsJsonArray(key), field, value); }

  private static JsonObject findIn(JsonArray a, String field, Object value) {
    String v = value instanceof JsonElement ? (((JsonElement) value).isJsonNull() ? null : ((JsonElement) value).getAsString()) : (String) value;
    for (JsonElement e : a)
      if (v != null && v.equalsIgnoreCase(s(e.getAsJsonObject(), field))) return e.getAsJsonObject();
    return null;
  }

  private static String s(JsonObject o, String k) {
    JsonElement e = o == null ? null : o.get(k);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  private static Integer i(JsonObject o, String k) {
    JsonElement e = o == null ? null : o.get(k);
    return e == null || e.isJsonNull() ? null : e.getAsInt();
  }

  private static Double d(JsonObject o, String k) { return o.get(k).getAsDouble(); }

  private static boolean b(JsonObject o, String k) {
    JsonElement e = o == null ? null : o.get(k);
    return e != null && !e.isJsonNull() && e.getAsBoolean();
  }
}
