// Stand-in for the app's server (which cannot be had): an in-memory REST server on 127.0.0.1
// answering every path the app calls (base URL http://127.0.0.1:<port>/api/) with JSON computed
// from the requests and its state. It also takes the calls the driver's app would make
// (/api/driver/*), queues the push messages the passenger would get (GET /api/pushQueue), answers
// the Pusher auth call (/api/pusherAuth) and stands in for Google's directions server
// (/directions/json). main() starts it together with PusherServer.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import static stub.Http.obj;

/**
 * Every request goes through handle, which serves stored files and generated pages directly and
 * passes /api/ paths to api while holding the lock on this object, so the shared maps and lists
 * change one request at a time; the directions and Pusher-auth routes use no shared state and run
 * outside that lock. A ride booking moves through the status codes by way of the driver/accept,
 * arrive, start, end and finish paths. Each of those queues a push message under the booking's
 * user, and pushQueue hands that queue out once and removes it. Ids for users, bookings,
 * favourites, contacts, shares, tickets, orders and uploaded file names all come from the one
 * counter nextId, while drivers keep fixed ids from 501. now() gives strictly increasing times
 * that order the history lists, and all state lives in memory only.
 */
public class AppServer {
    // ride status codes (com.melletix.exteas.RideStatus)
    static final int PENDING = 0, ACCEPT = 1, ARRIVED = 2, START = 3, CANCEL = 4, END = 5, SCHEDULE = 6,
            FINISH = 7, FREE = 9;
    static final String CURRENCY = "$";
    static final double REFERRAL_BONUS = 50;
    /** How far from a point a free driver is listed as near it. */
    static final double NEAR_KM = 5;

    static final class User {
        int id;
        String mobile, password, name, email = "", city = "", state = "", country = "", picture = "",
                rating = "5", payment = "cash", referral, deviceId = "", deviceToken = "";
        double wallet;
        int ratingSum, ratingCount;
    }

    static final class Vehicle {
        final int id, capacity, rgb;
        final String type;
        final double base, perKm, perMin, waiting, cancel;

        Vehicle(int id, String type, double base, double perKm, double perMin, double waiting, double cancel,
                int capacity, int rgb) {
            this.id = id;
            this.type = type;
            this.base = base;
            this.perKm = perKm;
            this.perMin = perMin;
            this.waiting = waiting;
            this.cancel = cancel;
            this.capacity = capacity;
            this.rgb = rgb;
        }
    }

    static final class Driver {
        final int id, vehicle;
        final String name, mobile, plate;
        String rating;
        double lat, lng;
        boolean located;
        int ratingSum, ratingCount;

        Driver(int id, String name, String mobile, String plate, int vehicle, String rating) {
            this.id = id;
            this.name = name;
            this.mobile = mobile;
            this.plate = plate;
            this.vehicle = vehicle;
            this.rating = rating;
        }
    }

    static final class Booking {
        int id, userId, vehicle, status, couponId, driverId;
        double pLat, pLng, dLat, dLng;
        String pAddr = "", dAddr = "", payment = "cash", polyline = "", rider = "", riderMobile = "",
                distance = "", total = "", promo = "0.00", rating = "", comment = "", complement = "";
        long created, updated, pickupTime;
        boolean rated, scheduled;

        String code() {
            return "BK" + (1000 + id);
        }
    }

    static final class Coupon {
        final int id, percent;
        final double max;
        final String code, title, description, terms;

        Coupon(int id, String code, int percent, double max, String title, String description, String terms) {
            this.id = id;
            this.code = code;
            this.percent = percent;
            this.max = max;
            this.title = title;
            this.description = description;
            this.terms = terms;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private PusherServer pusher;
    private final Random random = new Random();
    private int nextId = 1;

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> otps = new LinkedHashMap<>();
    private final List<Map<String, Object>> favs = new ArrayList<>();
    private final List<Map<String, Object>> contacts = new ArrayList<>();
    private final Map<Integer, Booking> bookings = new LinkedHashMap<>();
    private final List<Map<String, Object>> tickets = new ArrayList<>();
    private final List<Map<String, Object>> txns = new ArrayList<>();
    private final List<Map<String, Object>> referrals = new ArrayList<>();
    private final List<Map<String, Object>> shares = new ArrayList<>();
    private final Map<Integer, List<Map<String, String>>> pushes = new LinkedHashMap<>();
    private final Map<String, String> appInfo = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new LinkedHashMap<>();
    private int pushSeq;
    private long lastTime;

    // fixed data: geography, vehicles, drivers, coupons, compliments, support subjects
    private static final String[][] GEO = {
            {"India", "Maharashtra:Mumbai,Pune,Nagpur", "Karnataka:Bengaluru,Mysuru", "Delhi:New Delhi"},
            {"United States", "California:San Francisco,Los Angeles,San Diego", "New York:New York City,Buffalo"},
            {"United Kingdom", "England:London,Manchester,Bristol", "Scotland:Edinburgh,Glasgow"}};
    private final List<Map<String, Object>> countries = new ArrayList<>(), states = new ArrayList<>(),
            cities = new ArrayList<>();
    private final Map<Integer, Vehicle> vehicles = new LinkedHashMap<>();
    private final Map<Integer, Driver> drivers = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private static final String[] COMPLIMENTS = {"Excellent service", "Clean car", "Expert navigation",
            "Great conversation", "Safe driving", "Polite driver"};
    private static final String[] SUBJECTS = {"I was charged more than the estimate", "I lost an item",
            "My driver was unprofessional", "The route taken was too long", "Payment issue", "Other"};

    public AppServer() {
        this(0);
    }

    public AppServer(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        int countryId = 0, stateId = 0, cityId = 0;
        for (String[] country : GEO) {
            countries.add(obj("id", ++countryId, "name", country[0]));
            for (int i = 1; i < country.length; i++) {
                String[] stateCities = country[i].split(":");
                states.add(obj("id", ++stateId, "name", stateCities[0], "country_id", countryId));
                for (String city : stateCities[1].split(",")) cities.add(obj("id", ++cityId, "name", city, "state_id", stateId));
            }
        }
        addVehicle(new Vehicle(1, "Mini", 40, 10, 1, 1, 25, 4, 0x3F88C5));
        addVehicle(new Vehicle(2, "Sedan", 60, 14, 1.5, 1.5, 40, 4, 0x2E7D32));
        addVehicle(new Vehicle(3, "SUV", 80, 18, 2, 2, 60, 6, 0x6A1B9A));
        String[][] driverSeeds = {{"Ravi Kumar", "1"}, {"Anita Sharma", "1"}, {"John Miller", "2"}, {"Maria Lopez", "2"},
                {"Arjun Mehta", "3"}, {"Sara Khan", "3"}};
        for (int i = 0; i < driverSeeds.length; i++) {
            Driver d = new Driver(501 + i, driverSeeds[i][0], "98765000" + (10 + i), "MH 01 AB " + (4321 + i * 111),
                    Integer.parseInt(driverSeeds[i][1]), i % 2 == 0 ? "5" : "4");
            drivers.put(d.id, d);
            files.put("driver_" + d.id + ".png", Http.png(0x8D6E63 + i * 0x050505, 96));
        }
        coupons.add(new Coupon(1, "WELCOME50", 50, 100, "50% off your ride",
                "<b>50% off</b> up to " + CURRENCY + "100 on your ride.", "<p>Valid once per ride. Maximum discount "
                + CURRENCY + "100.</p>"));
        coupons.add(new Coupon(2, "SAVE10", 10, 30, "10% off",
                "Save <b>10%</b> up to " + CURRENCY + "30.", "<p>Valid on all cab types.</p>"));
        coupons.add(new Coupon(3, "RIDE20", 20, 50, "20% off any ride",
                "Get <b>20%</b> off up to " + CURRENCY + "50.", "<p>Valid on all rides. Not combinable.</p>"));
        for (int i = 0; i < COMPLIMENTS.length; i++) files.put("compliment_" + (i + 1) + ".png", Http.png(0xFFA000 - i * 0x1000, 64));
        files.put("avatar.png", Http.png(0x9E9E9E, 96));
        files.put("aerial_car.png", Http.png(0x212121, 48));
        files.put("map.png", Http.png(0xC8E6C9, 160));
        appInfo.put("android_version_user", "1");
        appInfo.put("app_update_msg", "A new version of the app is available. Please update to continue.");
        appInfo.put("android_url_user", "");
        appInfo.put("android_update_user", "0");
    }

    private void addVehicle(Vehicle v) {
        vehicles.put(v.id, v);
        files.put("vehicle_" + v.id + ".png", Http.png(v.rgb, 96));
        files.put("vehicle_" + v.id + "_gray.png", Http.png(0xBDBDBD, 96));
    }

    public AppServer start() {
        http.start();
        if (appInfo.get("android_url_user").isEmpty()) appInfo.put("android_url_user", root() + "pages/update");
        return this;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Lets /api/driver/location send the driver's position over the Pusher stand-in. */
    public AppServer setPusher(PusherServer pusher) {
        this.pusher = pusher;
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String baseUrl() {
        return root() + "api/";
    }

    public String pusherAuthUrl() {
        return baseUrl() + "pusherAuth";
    }

    public String directionsUrl() {
        return root() + "directions/json";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Http.Req r = Http.read(ex);
            String path = r.path;
            if (path.startsWith("/files/")) {
                byte[] content;
                String name = path.substring(7), type;
                synchronized (this) {
                    content = files.get(name);
                    type = fileTypes.getOrDefault(name, "image/png");
                }
                if (content == null) Http.send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else Http.send(ex, 200, type, content);
            } else if (path.startsWith("/pages/")) {
                String title = path.substring(7).replaceAll("[^A-Za-z0-9_-]", " ");
                Http.send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
                        + title + "</h1><p>TaxiApp " + title + " page.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/directions/json")) {
                Http.json(ex, 200, directions(r));
            } else if (path.equals("/api/pusherAuth")) {
                if (!r.has("socket_id") || !r.has("channel_name")) Http.json(ex, 403, obj("error", "socket_id and channel_name are required"));
                else Http.json(ex, 200, obj("auth", PusherServer.sign(r.s("socket_id"), r.s("channel_name"))));
            } else if (path.startsWith("/api/")) {
                Object reply;
                synchronized (this) {
                    reply = api(path.substring(5), r);
                }
                if (reply == null) Http.json(ex, 404, obj("status", 404, "message", "Unknown path " + path));
                else Http.json(ex, 200, reply);
            } else {
                Http.json(ex, 404, obj("status", 404, "message", "Unknown path " + path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Http.json(ex, 500, obj("status", 500, "message", "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private Object api(String path, Http.Req r) {
        switch (path) {
            // account
            case "isMobileNumberExist": return mobileExist(r);
            case "forgotPassword": return forgotPassword(r);
            case "updatePassword": return updatePassword(r);
            case "userRegister": return register(r);
            case "login": return login(r);
            case "logout": return logout(r);
            case "updateProfile": return updateProfile(r);
            case "changePassword": return changePassword(r);
            case "paymentMethod": return paymentMethod(r);
            case "getUserRating": return userRating(r);
            case "getUserDetail": return userDetail(r);
            case "countryList": return list("Countries", countries);
            case "stateList": return geo(r, "country_id", states, "country");
            case "cityList": return geo(r, "state_id", cities, "state");
            // places and people
            case "getFavLocation": return favourites(r, null);
            case "addFavLocation": return addFavourite(r);
            case "deleteFavLocation": return deleteFavourite(r);
            case "getTrustedContacts": return contacts(r, null);
            case "addTrustedContacts": return addContact(r);
            case "deleteContact": return deleteContact(r);
            // cabs and fares
            case "driverList": return driverList(r);
            case "cabList": return cabList(r);
            case "getVehicleType": return vehicleTypes(r);
            case "getFareEstimate": return fareEstimate(r);
            case "getCouponCodes": return couponList(r);
            case "isCouponCodeExist": return couponCheck(r);
            // rides
            case "bookRide": return bookRide(r);
            case "bookRideAgain": return bookAgain(r);
            case "cancelRide": return cancelRide(r);
            case "scheduleRide": return schedule(r, null);
            case "editScheduledRide": return editSchedule(r);
            case "cancelSchduledRide": return cancelSchedule(r);
            case "upcomingRide": return upcoming(r);
            case "previousRide": return previous(r);
            case "updateRunningRide": return changeDestination(r);
            case "shareRide": return shareRide(r);
            case "getSharedRide": return sharedRides(r);
            case "getComplements": return compliments();
            case "userRating": return rateDriver(r);
            // support
            case "getSupportSubject": return subjects();
            case "bookingSupport": return addTicket(r);
            case "getBookingSupport": return ticketList(r);
            // wallet
            case "getWalletBalance": return walletBalance(r);
            case "getWalletHistory": return walletHistory(r);
            case "paytmConfigure": return paytmOrder(r);
            // the driver's app, the push host and the admin, played by tests
            case "driver/accept": return driverAccept(r);
            case "driver/arrive": return driverStep(r, ACCEPT, ARRIVED, "Your driver has arrived at the pickup point");
            case "driver/start": return driverStep(r, ARRIVED, START, "Your ride has started");
            case "driver/end": return driverEnd(r);
            case "driver/finish": return driverStep(r, END, FINISH, "Your ride is finished. Please rate your driver");
            case "driver/location": return driverLocation(r);
            case "pushQueue": return pushQueue(r);
            case "admin/appInfo": return setAppInfo(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The clock, made strictly increasing so that events keep their order even on a coarse or paused clock. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static Map<String, Object> ok(String message) {
        return obj("status", 200, "message", message);
    }

    private static Map<String, Object> fail(String message) {
        return obj("status", 400, "message", message);
    }

    private static Map<String, Object> with(Map<String, Object> m, Object... kv) {
        m.putAll(obj(kv));
        return m;
    }

    private Map<String, Object> list(String message, List<?> data) {
        return with(ok(message), "data", data);
    }

    private User user(Http.Req r) {
        Integer id = r.i("user_id");
        return id == null ? null : users.get(id);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private Booking booking(Http.Req r, User owner) {
        Integer id = r.i("booking_id");
        Booking b = id == null ? null : bookings.get(id);
        return b == null || (owner != null && b.userId != owner.id) ? null : b;
    }

    private Vehicle vehicle(int id) {
        Vehicle v = vehicles.get(id);
        return v == null ? vehicles.values().iterator().next() : v;
    }

    private static boolean active(int status) {
        return status == PENDING || status == ACCEPT || status == ARRIVED || status == START || status == END;
    }

    private String file(String name) {
        return root() + "files/" + name;
    }

    private String picture(User u) {
        return u.picture.isEmpty() ? file("avatar.png") : u.picture;
    }

    private String referMessage(User u) {
        return "Sign up on TaxiApp with my referral code " + u.referral + " and get " + CURRENCY
                + Http.money(REFERRAL_BONUS) + " in your wallet after your first ride.";
    }

    private String storeUpload(Http.Req r, String prefix) {
        Http.Upload up = r.files.get("profile_picture");
        if (up == null) return null;
        String ext = up.filename.contains(".") ? up.filename.substring(up.filename.lastIndexOf('.')) : ".jpg";
        String name = prefix + "_" + (nextId++) + ext.replaceAll("[^A-Za-z0-9.]", "");
        files.put(name, up.bytes);
        fileTypes.put(name, up.contentType.startsWith("image/") ? up.contentType
                : ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg");
        return file(name);
    }

    private Map<String, Object> userData(User u) {
        return obj("id", u.id, "name", u.name, "email", u.email, "mobile_number", u.mobile,
                "profile_picture", picture(u), "city", u.city, "state", u.state, "country", u.country,
                "rating", u.rating, "payment_method", u.payment, "referral_code", u.referral,
                "refer_message", referMessage(u), "wallet_balance", Http.money(u.wallet));
    }

    // ---------------------------------------------------------------- account

    private Object mobileExist(Http.Req r) {
        String mobile = r.s("mobile_number");
        if (mobile.length() < 6) return fail("Please enter a valid mobile number");
        if (byMobile(mobile) != null) return with(ok("Mobile number is registered, please enter your password"),
                "mobile_number", mobile);
        int otp = 1000 + random.nextInt(9000);
        otps.put(mobile, otp);
        return obj("status", 201, "message", "OTP sent to " + mobile, "otp", otp, "mobile_number", mobile);
    }

    private Object forgotPassword(Http.Req r) {
        String mobile = r.s("mobile_number");
        if (byMobile(mobile) == null) return fail("This mobile number is not registered");
        int otp = 1000 + random.nextInt(9000);
        otps.put(mobile, otp);
        return with(ok("OTP sent to " + mobile), "otp", otp, "mobile_number", mobile);
    }

    private Object updatePassword(Http.Req r) {
        User u = byMobile(r.s("mobile_number"));
        if (u == null) return fail("This mobile number is not registered");
        if (r.s("password").length() < 4) return fail("Password must have at least 4 characters");
        if (!r.s("password").equals(r.s("re_password"))) return fail("Passwords do not match");
        u.password = r.s("password");
        return ok("Password updated successfully");
    }

    private Object register(Http.Req r) {
        String mobile = r.s("mobile_number");
        if (mobile.length() < 6) return fail("Please enter a valid mobile number");
        if (!r.has("name")) return fail("Please enter your name");
        if (r.s("password").length() < 4) return fail("Password must have at least 4 characters");
        if (byMobile(mobile) != null) return fail("This mobile number is already registered");
        User referrer = null;
        if (r.has("referral_code")) {
            for (User o : users.values()) if (o.referral.equalsIgnoreCase(r.s("referral_code"))) referrer = o;
            if (referrer == null) return fail("Invalid referral code");
        }
        User u = new User();
        u.id = nextId++;
        u.mobile = mobile;
        u.password = r.s("password");
        u.name = r.s("name");
        u.email = r.s("email");
        u.city = r.s("city");
        u.state = r.s("state");
        u.country = r.s("country");
        u.deviceId = r.s("device_id");
        u.deviceToken = r.s("device_token");
        String letters = u.name.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "");
        u.referral = (letters.length() >= 4 ? letters.substring(0, 4) : (letters + "USER").substring(0, 4)) + (1000 + u.id);
        String pic = storeUpload(r, "profile_" + u.id);
        if (pic != null) u.picture = pic;
        users.put(u.id, u);
        otps.remove(mobile);
        if (referrer != null) {
            referrer.wallet += REFERRAL_BONUS;
            referrals.add(obj("user_id", referrer.id, "ref_code", referrer.referral, "amount", Http.money(REFERRAL_BONUS),
                    "time", now(), "friend", u.name));
        }
        return with(ok("Registration successful"), "data", userData(u));
    }

    private Object login(Http.Req r) {
        User u = byMobile(r.s("mobile_number"));
        if (u == null || !u.password.equals(r.s("password"))) return fail("Invalid mobile number or password");
        if (r.has("device_id")) u.deviceId = r.s("device_id");
        if (r.has("device_token")) u.deviceToken = r.s("device_token");
        return with(ok("Login successful"), "data", userData(u));
    }

    private Object logout(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        u.deviceToken = "";
        return ok("Logged out successfully");
    }

    private Object updateProfile(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        if (r.params.containsKey("name") && !r.has("name")) return fail("Please enter your name");
        if (r.has("name")) u.name = r.s("name");
        String pic = storeUpload(r, "profile_" + u.id);
        if (pic != null) u.picture = pic;
        return with(ok("Profile updated successfully"), "data", userData(u));
    }

    private Object changePassword(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        if (!u.password.equals(r.s("password"))) return fail("Old password is incorrect");
        if (r.s("new_password").length() < 4) return fail("New password must have at least 4 characters");
        u.password = r.s("new_password");
        return ok("Password changed successfully");
    }

    private Object paymentMethod(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        String mode = r.s("payment_mode").toLowerCase(Locale.ROOT);
        if (!mode.equals("cash") && !mode.equals("wallet")) return fail("Payment mode must be cash or wallet");
        u.payment = mode;
        return with(ok("Payment method updated"), "data", userData(u));
    }

    private Object userRating(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        return with(ok("User rating"), "data", obj("rating", u.rating));
    }

    private Object geo(Http.Req r, String key, List<Map<String, Object>> all, String parent) {
        Integer id = r.i(key);
        List<Map<String, Object>> out = all.stream().filter(m -> m.get(parent + "_id").equals(id))
                .collect(Collectors.toList());
        return out.isEmpty() ? fail("Unknown " + parent) : list("List", out);
    }

    /** Current ride: the newest booking in an active state, or finished and not rated yet. */
    private Booking current(int userId) {
        Booking cur = null;
        for (Booking b : bookings.values()) {
            if (b.userId == userId && (active(b.status) || (b.status == FINISH && !b.rated))) cur = b;
        }
        return cur;
    }

    private boolean running(int userId) {
        return bookings.values().stream().anyMatch(b -> b.userId == userId && active(b.status));
    }

    private Object userDetail(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        Booking cur = current(u.id), last = cur;
        if (last == null) {
            for (Booking b : bookings.values()) if (b.userId == u.id && b.status != SCHEDULE) last = b;
        }
        long shareCount = shares.stream().filter(s -> s.get("user_id").equals(u.id)).count();
        Driver d = last == null ? null : drivers.get(last.driverId);
        return with(ok("User detail"), "refer_message", referMessage(u),
                "user_status", obj("id", u.id, "name", u.name, "email", u.email, "mobile_number", u.mobile,
                        "profile_picture", picture(u), "rating", u.rating, "share_ride_count", "" + shareCount,
                        "payment_method", u.payment, "currency_symbol", CURRENCY,
                        "user_status", cur == null ? FREE : cur.status),
                "last_booking", last == null ? null : obj("id", last.id, "booking_status", last.status,
                        "pickup_latitude", "" + last.pLat, "pickup_longitude", "" + last.pLng,
                        "pickup_address", last.pAddr, "dropoff_latitude", "" + last.dLat,
                        "dropoff_longitude", "" + last.dLng, "dropoff_address", last.dAddr,
                        "payment_mode", last.payment, "path_image", pathImage(last), "distance", last.distance,
                        "total", last.total, "promo_deduct", last.promo),
                "driver_status", d == null ? null : obj("user_id", d.id, "name", d.name, "mobile_number", d.mobile,
                        "profile_picture", file("driver_" + d.id + ".png"), "rating", d.rating,
                        "latitude", "" + d.lat, "longitude", "" + d.lng, "number_plate", d.plate,
                        "vehicle_type", vehicle(d.vehicle).type, "aerial_image", file("aerial_car.png")),
                "app_info", appInfo.entrySet().stream().map(e -> obj("rule_name", e.getKey(), "rule_value", e.getValue()))
                        .collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- favourites, contacts

    private List<Map<String, Object>> owned(List<Map<String, Object>> all, int userId) {
        return all.stream().filter(m -> m.get("user_id").equals(userId)).collect(Collectors.toList());
    }

    private Object favourites(Http.Req r, String message) {
        User u = user(r);
        if (u == null) return fail("User not found");
        return list(message != null ? message : "Favourite locations", owned(favs, u.id));
    }

    private Object addFavourite(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        if (!r.has("label") || r.d("latitude") == null || r.d("longitude") == null) {
            return fail("Label, latitude and longitude are required");
        }
        favs.removeIf(m -> m.get("user_id").equals(u.id) && ((String) m.get("label")).equalsIgnoreCase(r.s("label")));
        favs.add(obj("id", nextId++, "user_id", u.id, "label", r.s("label"), "latitude", r.s("latitude"),
                "longitude", r.s("longitude"), "address", r.s("address")));
        return favourites(r, "Favourite location saved");
    }

    private Object deleteFavourite(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        Integer id = r.i("favourite_id");
        if (!favs.removeIf(m -> m.get("user_id").equals(u.id) && m.get("id").equals(id))) {
            return fail("Favourite location not found");
        }
        return favourites(r, "Favourite location deleted");
    }

    private Object contacts(Http.Req r, String message) {
        User u = user(r);
        if (u == null) return fail("User not found");
        return list(message != null ? message : "Trusted contacts", owned(contacts, u.id));
    }

    private Object addContact(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        String mobile = r.s("mobile_number").replaceAll("[\\s()-]", "");
        if (!r.has("name") || mobile.length() < 6) return fail("Name and a valid mobile number are required");
        if (owned(contacts, u.id).stream().anyMatch(m -> m.get("mobile_number").equals(mobile))) {
            return fail("This contact is already added");
        }
        contacts.add(obj("id", nextId++, "user_id", u.id, "name", r.s("name"), "mobile_number", mobile));
        return contacts(r, "Contact added");
    }

    private Object deleteContact(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        Integer id = r.i("trusted_id");
        if (!contacts.removeIf(m -> m.get("user_id").equals(u.id) && m.get("id").equals(id))) {
            return fail("Contact not found");
        }
        return contacts(r, "Contact deleted");
    }

    // ---------------------------------------------------------------- cabs and fares

    private boolean busy(Driver d) {
        return bookings.values().stream().anyMatch(b -> b.driverId == d.id && active(b.status));
    }

    /** Free drivers whose last reported position is within NEAR_KM of a point, nearest first. */
    private List<Map<String, Object>> driversAround(double lat, double lng) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Driver d : drivers.values()) {
            double dist = Http.haversineKm(lat, lng, d.lat, d.lng);
            if (busy(d) || !d.located || dist > NEAR_KM) continue;
            out.add(obj("user_id", d.id, "name", d.name, "vehicle_type_id", d.vehicle,
                    "vehicle_type", vehicle(d.vehicle).type, "latitude", "" + d.lat, "longitude", "" + d.lng,
                    "aerial_image", file("aerial_car.png"), "rating", d.rating, "distance", Http.km(dist)));
        }
        out.sort(Comparator.comparingDouble(m -> Double.parseDouble((String) m.get("distance"))));
        return out;
    }

    /** Minutes for the nearest free driver of a vehicle type to reach a point, or null when none is free. */
    private Integer arrival(int vehicleId, double lat, double lng) {
        for (Map<String, Object> d : driversAround(lat, lng)) {
            if (d.get("vehicle_type_id").equals(vehicleId)) return Http.minutes(Double.parseDouble((String) d.get("distance")));
        }
        return null;
    }

    private Object driverList(Http.Req r) {
        Double lat = r.d("latitude"), lng = r.d("longitude");
        if (lat == null || lng == null) return fail("Latitude and longitude are required");
        List<Map<String, Object>> list = driversAround(lat, lng);
        return list.isEmpty() ? with(fail("No drivers available near you"), "data", list) : list("Drivers near you", list);
    }

    private Map<String, Object> vehicleData(Vehicle v) {
        return obj("id", v.id, "vehicle_type", v.type, "price", Http.money(v.perKm), "image", file("vehicle_" + v.id + ".png"),
                "gray_image", file("vehicle_" + v.id + "_gray.png"), "capacity", v.capacity,
                "per_minute", Http.money(v.perMin), "waiting_charge", Http.money(v.waiting), "waiting_time", Http.money(v.waiting),
                "cancellation_charge", Http.money(v.cancel), "base_fare", Http.money(v.base));
    }

    private Object cabList(Http.Req r) {
        Double lat = r.d("pickup_latitude"), lng = r.d("pickup_longitude");
        if (lat == null || lng == null) return fail("Pickup location is required");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Vehicle v : vehicles.values()) {
            Integer min = arrival(v.id, lat, lng);
            if (min != null) out.add(with(vehicleData(v), "distance_time", "" + min));
        }
        return out.isEmpty() ? with(fail("No cabs available near you"), "data", out) : list("Cabs available", out);
    }

    private Object vehicleTypes(Http.Req r) {
        return list("Vehicle types", vehicles.values().stream().map(this::vehicleData).collect(Collectors.toList()));
    }

    /** Ride distance in km: the "distance" sent, else the straight line between the two points. */
    private static double distance(Http.Req r, double pLat, double pLng, double dLat, double dLng) {
        Double d = r.d("distance");
        return d != null && d >= 0 ? d : Http.haversineKm(pLat, pLng, dLat, dLng);
    }

    static double fare(Vehicle v, double km) {
        return Math.round((v.base + v.perKm * km) * 100) / 100.0;
    }

    private Object fareEstimate(Http.Req r) {
        Integer vid = r.i("vehicle_type_id");
        Vehicle v = vid == null ? null : vehicles.get(vid);
        if (v == null) return fail("Please select a cab type");
        Double pLat = r.d("pickup_latitude"), pLng = r.d("pickup_longitude"),
                dLat = r.d("dropoff_latitude"), dLng = r.d("dropoff_longitude");
        if (pLat == null || pLng == null || dLat == null || dLng == null) return fail("Pickup and drop locations are required");
        double km = distance(r, pLat, pLng, dLat, dLng);
        Double t = r.d("time");
        int min = t != null && t >= 0 ? (int) Math.ceil(t) : Http.minutes(km);
        Integer arrive = arrival(v.id, pLat, pLng);
        String stamp = Http.date(now());
        Map<String, Object> data = with(vehicleData(v), "fare_charge", Http.money(fare(v, km)),
                "estimate_arrival_time", "" + (arrive == null ? Http.minutes(2) : arrive),
                "distance_time", "" + min, "distance", Http.km(km), "driver_charge", Http.money(fare(v, km)),
                "pickup_latitude", "" + pLat, "pickup_longitude", "" + pLng,
                "dropoff_latitude", "" + dLat, "dropoff_longitude", "" + dLng,
                "city", r.s("city"), "state", r.s("state"), "status", "1", "created_at", stamp, "updated_at", stamp);
        return with(ok("Fare estimate"), "data", data);
    }

    private Object couponList(Http.Req r) {
        return list("Coupons", coupons.stream().map(c -> obj("id", c.id, "coupon_code", c.code, "title", c.title,
                "description", c.description, "terms", c.terms)).collect(Collectors.toList()));
    }

    static double discount(Coupon c, double fare) {
        return Math.round(Math.min(c.max, fare * c.percent / 100.0) * 100) / 100.0;
    }

    private Coupon coupon(String code) {
        for (Coupon c : coupons) if (c.code.equalsIgnoreCase(code.trim())) return c;
        return null;
    }

    private Object couponCheck(Http.Req r) {
        Coupon c = coupon(r.s("coupon_code"));
        if (c == null) return fail("Invalid coupon code");
        Double fare = r.d("fare_amount");
        if (fare == null || fare < 0) return fail("Invalid fare amount");
        double off = discount(c, fare);
        return obj("status", 200, "message", "Coupon " + c.code + " applied: you save " + CURRENCY + Http.money(off)
                        + ", fare " + CURRENCY + Http.money(fare - off), "coupon_code_id", c.id, "coupon_code", c.code,
                "discount_amount", Http.money(off), "fare_amount", Http.money(fare),
                "discounted_fare", Http.money(fare - off));
    }

    // ---------------------------------------------------------------- rides

    /** Fills a booking's places, cab and payment from a request; null when fine, else the failure. */
    private Map<String, Object> fill(Booking b, Http.Req r, User u) {
        Double pLat = r.d("pickup_latitude"), pLng = r.d("pickup_longitude"),
                dLat = r.d("dropoff_latitude"), dLng = r.d("dropoff_longitude");
        if (pLat == null || pLng == null || dLat == null || dLng == null) return fail("Pickup and drop locations are required");
        Integer vid = r.i("vehicle_type_id");
        if (vid == null || !vehicles.containsKey(vid)) return fail("Please select a cab type");
        String mode = r.has("payment_mode") ? r.s("payment_mode").toLowerCase(Locale.ROOT) : u.payment;
        if (!mode.equals("cash") && !mode.equals("wallet")) return fail("Payment mode must be cash or wallet");
        b.pLat = pLat;
        b.pLng = pLng;
        b.dLat = dLat;
        b.dLng = dLng;
        b.pAddr = r.s("pickup_address");
        b.dAddr = r.s("dropoff_address");
        b.vehicle = vid;
        b.payment = mode;
        if (r.has("polyline")) b.polyline = r.s("polyline");
        b.rider = r.has("name") ? r.s("name") : u.name;
        b.riderMobile = r.has("mobile_number") ? r.s("mobile_number") : u.mobile;
        b.updated = now();
        return null;
    }

    private Booking newBooking(User u, int status) {
        Booking b = new Booking();
        b.id = nextId++;
        b.userId = u.id;
        b.status = status;
        b.created = b.updated = now();
        return b;
    }

    private Object bookRide(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        if (running(u.id)) return fail("You already have a ride in progress");
        Booking b = newBooking(u, PENDING);
        Map<String, Object> err = fill(b, r, u);
        if (err != null) return err;
        if (r.has("coupon_code_id")) {
            Integer cid = r.i("coupon_code_id");
            if (cid == null || coupons.stream().noneMatch(c -> c.id == cid)) return fail("Invalid coupon code");
            b.couponId = cid;
        }
        bookings.put(b.id, b);
        return obj("status", 146, "message", "Your request has been sent. Searching for a driver", "booking_id", b.id);
    }

    private Object bookAgain(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        Booking old = booking(r, u);
        if (old == null) return fail("Booking not found");
        if (running(u.id)) return fail("You already have a ride in progress");
        Booking b = newBooking(u, PENDING);
        b.pLat = old.pLat;
        b.pLng = old.pLng;
        b.dLat = old.dLat;
        b.dLng = old.dLng;
        b.pAddr = old.pAddr;
        b.dAddr = old.dAddr;
        b.vehicle = old.vehicle;
        b.payment = old.payment;
        b.polyline = old.polyline;
        b.rider = old.rider;
        b.riderMobile = old.riderMobile;
        bookings.put(b.id, b);
        return obj("status", 146, "message", "Your request has been sent again. Searching for a driver", "booking_id", b.id);
    }

    private Object cancelRide(Http.Req r) {
        Booking b = booking(r, user(r));
        if (b == null) return fail("Booking not found");
        if (b.status != PENDING && b.status != ACCEPT && b.status != ARRIVED) {
            return fail("This ride can not be cancelled now");
        }
        b.status = CANCEL;
        b.total = "0.00";
        b.updated = now();
        return obj("status", 135, "message", "Your ride has been cancelled");
    }

    private Object schedule(Http.Req r, Booking existing) {
        User u = user(r);
        if (u == null) return fail("User not found");
        long at;
        try {
            at = Long.parseLong(r.s("pickup_dateTime"));
        } catch (NumberFormatException e) {
            return fail("Please select the pickup date and time");
        }
        // no "in the future" check: the app may run on a test's fake clock
        if (at <= 0) return fail("Please select the pickup date and time");
        Booking b = existing != null ? existing : newBooking(u, SCHEDULE);
        Map<String, Object> err = fill(b, r, u);
        if (err != null) return err;
        b.pickupTime = at;
        b.scheduled = true;
        bookings.put(b.id, b);
        return existing != null ? obj("status", 327, "message", "Your scheduled ride has been updated", "booking_id", b.id)
                : with(ok("Your ride has been scheduled"), "booking_id", b.id);
    }

    private Object editSchedule(Http.Req r) {
        Booking b = booking(r, user(r));
        if (b == null || b.status != SCHEDULE) return fail("Scheduled ride not found");
        return schedule(r, b);
    }

    private Object cancelSchedule(Http.Req r) {
        Booking b = booking(r, user(r));
        if (b == null || b.status != SCHEDULE) return fail("Scheduled ride not found");
        b.status = CANCEL;
        b.total = "0.00";
        b.updated = now();
        return ok("Your scheduled ride has been cancelled");
    }

    private Object upcoming(Http.Req r) {
        User u = user(r);
        if (u == null) return obj("status", false, "message", "User not found");
        List<Map<String, Object>> out = bookings.values().stream()
                .filter(b -> b.userId == u.id && b.status == SCHEDULE)
                .sorted(Comparator.comparingLong(b -> b.pickupTime))
                .map(b -> obj("booking_id", "" + b.id, "pickup_latitude", "" + b.pLat, "pickup_longitude", "" + b.pLng,
                        "pickup_address", b.pAddr, "dropoff_latitude", "" + b.dLat, "dropoff_longitude", "" + b.dLng,
                        "dropoff_address", b.dAddr, "vehicle_type", vehicle(b.vehicle).type,
                        "vehicle_type_id", "" + b.vehicle, "payment_mode", b.payment,
                        "booking_status", "" + b.status, "date", "" + b.pickupTime))
                .collect(Collectors.toList());
        return obj("status", true, "message", out.isEmpty() ? "No upcoming rides" : "Upcoming rides", "data", out);
    }

    private String pathImage(Booking b) {
        return file("map.png") + "?booking_id=" + b.id;
    }

    private Object previous(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        List<Map<String, Object>> out = new ArrayList<>();
        List<Booking> done = bookings.values().stream().filter(b -> b.userId == u.id && (b.status == FINISH || b.status == CANCEL))
                .sorted(Comparator.comparingLong((Booking b) -> b.updated).reversed()).collect(Collectors.toList());
        for (Booking b : done) {
            Driver d = drivers.get(b.driverId);
            out.add(obj("booking_id", b.id, "booking_code", b.code(), "booking_status", b.status,
                    "pickup_latitude", "" + b.pLat, "pickup_longitude", "" + b.pLng, "pickup_address", b.pAddr,
                    "dropoff_latitude", "" + b.dLat, "dropoff_longitude", "" + b.dLng, "dropoff_address", b.dAddr,
                    "name", d == null ? "" : d.name, "mobile_number", d == null ? "" : d.mobile,
                    "number_plate", d == null ? "" : d.plate, "profile_picture", d == null ? "" : file("driver_" + d.id + ".png"),
                    "vehicle_type", vehicle(b.vehicle).type, "rating", b.rating, "total", b.total,
                    "cost", b.status == FINISH ? b.total : "", "payment_method", b.payment,
                    "date", "" + (b.scheduled ? b.pickupTime : b.created), "distance", b.distance,
                    "path_image", pathImage(b)));
        }
        return list(out.isEmpty() ? "No previous rides" : "Previous rides", out);
    }

    private Object changeDestination(Http.Req r) {
        Booking b = booking(r, null);
        if (b == null) return fail("Booking not found");
        if (b.status != PENDING && b.status != ACCEPT && b.status != ARRIVED && b.status != START) {
            return fail("The destination can not be changed now");
        }
        Double lat = r.d("dropoff_latitude"), lng = r.d("dropoff_longitude");
        if (lat == null || lng == null) return fail("Drop location is required");
        b.dLat = lat;
        b.dLng = lng;
        b.dAddr = r.s("dropoff_address");
        b.polyline = Http.polyline(b.pLat, b.pLng, lat, lng);
        b.updated = now();
        return ok("Destination updated");
    }

    private Object shareRide(Http.Req r) {
        Booking b = booking(r, null);
        if (b == null) return obj("status", 0, "message", "Ride not found");
        if (!active(b.status)) return obj("status", 0, "message", "This ride is not running");
        String type = r.has("share_type") ? r.s("share_type") : "trusted_contacts";
        List<String> to = owned(contacts, b.userId).stream().map(m -> (String) m.get("mobile_number")).collect(Collectors.toList());
        if (to.isEmpty()) return obj("status", 0, "message", "Please add a trusted contact first");
        shares.add(obj("id", nextId++, "booking_id", b.id, "user_id", b.userId, "share_type", type, "to", to,
                "time", now()));
        return ok(type.equals("sos") ? "SOS alert sent to " + to.size() + " trusted contact(s)"
                : "Ride shared with " + to.size() + " trusted contact(s)");
    }

    /** Shares made by the user and shares sent to the user's mobile number. */
    private Object sharedRides(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : shares) {
            if (!s.get("user_id").equals(u.id) && !((List<?>) s.get("to")).contains(u.mobile)) continue;
            Booking b = bookings.get(s.get("booking_id"));
            User owner = users.get(b.userId);
            Driver d = drivers.get(b.driverId);
            out.add(obj("booking_id", b.id, "name", b.rider, "mobile_number", b.riderMobile,
                    "profile_picture", picture(owner), "pickup_address", b.pAddr, "pickup_latitude", "" + b.pLat,
                    "pickup_longitude", "" + b.pLng, "dropoff_address", b.dAddr, "dropoff_latitude", "" + b.dLat,
                    "dropoff_longitude", "" + b.dLng, "latitude", "" + (d == null ? b.pLat : d.lat),
                    "longitude", "" + (d == null ? b.pLng : d.lng), "vehicle_type", vehicle(b.vehicle).type,
                    "number_plate", d == null ? "" : d.plate, "user_status", "" + b.status,
                    "share_type", s.get("share_type"), "created_at", Http.date((Long) s.get("time"))));
        }
        return list(out.isEmpty() ? "No shared rides" : "Shared rides", out);
    }

    private Object compliments() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < COMPLIMENTS.length; i++) {
            out.add(obj("id", i + 1, "name", COMPLIMENTS[i], "image", file("compliment_" + (i + 1) + ".png")));
        }
        return list("Compliments", out);
    }

    private Object rateDriver(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        Booking b = booking(r, u);
        if (b == null) return fail("Booking not found");
        if (b.status != FINISH) return fail("Only a finished ride can be rated");
        if (b.rated) return fail("This ride is already rated");
        Double stars = r.d("rating");
        if (stars == null || stars < 1 || stars > 5) return fail("Please give a rating from 1 to 5");
        Integer cid = r.i("complement_id");
        if (r.has("complement_id") && (cid == null || cid < 1 || cid > COMPLIMENTS.length)) return fail("Unknown compliment");
        b.rated = true;
        b.rating = "" + Math.round(stars);
        b.comment = r.s("comment");
        b.complement = cid == null ? "" : COMPLIMENTS[cid - 1];
        Driver d = drivers.get(b.driverId);
        if (d != null) {
            d.ratingSum += (int) Math.round(stars);
            d.ratingCount++;
            d.rating = "" + Math.round((double) d.ratingSum / d.ratingCount);
        }
        return ok("Thank you for rating your ride");
    }

    // ---------------------------------------------------------------- support

    private Object subjects() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < SUBJECTS.length; i++) out.add(obj("id", i + 1, "subject", SUBJECTS[i]));
        return list("Support subjects", out);
    }

    private Object addTicket(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        Booking b = booking(r, u);
        if (b == null) return fail("Booking not found");
        Integer sid = r.i("subject_id");
        if (sid == null || sid < 1 || sid > SUBJECTS.length) return fail("Please select a subject");
        if (!r.has("comment")) return fail("Please describe your issue");
        int id = nextId++;
        Map<String, Object> t = obj("id", id, "user_id", u.id, "booking_id", b.id, "subject_id", sid,
                "subject", SUBJECTS[sid - 1], "support_code", "SUP" + (10000 + id), "booking_code", b.code(),
                "comment", r.s("comment"), "status", "AC", "created_at", Http.date(now()));
        tickets.add(t);
        return with(ok("Your support request has been submitted. Ticket " + t.get("support_code")), "data", t);
    }

    private Object ticketList(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        List<Map<String, Object>> out = owned(tickets, u.id);
        return list(out.isEmpty() ? "No support tickets" : "Support tickets", out);
    }

    // ---------------------------------------------------------------- wallet

    private Object walletBalance(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        return with(ok("Wallet balance"), "data", obj("wallet_balance", Http.money(u.wallet)));
    }

    private Object walletHistory(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        List<Object[]> rows = new ArrayList<>();   // {time, row}
        for (Booking b : bookings.values()) {
            boolean charged = b.status == FINISH || (b.status == CANCEL && b.driverId != 0);
            if (b.userId != u.id || !b.payment.equals("wallet") || !charged) continue;
            rows.add(new Object[]{b.updated, obj("type", "booking", "get_booking", obj("booking_code", b.code(),
                    "total", b.total, "booking_status", b.status, "created_at", Http.date(b.updated)))});
        }
        for (Map<String, Object> t : owned(txns, u.id)) {
            rows.add(new Object[]{t.get("time"), obj("type", "transaction", "get_transaction", obj("transaction_code",
                    t.get("code"), "amount", t.get("amount"), "transaction_status", t.get("status"),
                    "created_at", Http.date((Long) t.get("time"))))});
        }
        for (Map<String, Object> f : owned(referrals, u.id)) {
            rows.add(new Object[]{f.get("time"), obj("type", "refer", "get_referrer", obj("ref_code", f.get("ref_code"),
                    "amount", f.get("amount"), "created_at", Http.date((Long) f.get("time"))))});
        }
        rows.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<Object> out = rows.stream().map(a -> a[1]).collect(Collectors.toList());
        return list(out.isEmpty() ? "No wallet history" : "Wallet history", out);
    }

    /** Creates a payment-gateway order; the gateway is not available, so the wallet is never credited. */
    private Object paytmOrder(Http.Req r) {
        User u = user(r);
        if (u == null) return fail("User not found");
        Double amount = r.d("amount");
        if (amount == null || amount <= 0) return fail("Please enter a valid amount");
        int id = nextId++;
        String order = "ORD" + (100000 + id), amt = Http.money(amount);
        txns.add(obj("id", id, "user_id", u.id, "code", order, "amount", amt, "status", "PENDING",
                "time", now()));
        Map<String, Object> o = obj("MID", "MELLETIX0000STUB", "ORDER_ID", order, "CUST_ID", "CUST" + u.id,
                "INDUSTRY_TYPE_ID", "Retail", "CHANNEL_ID", "WAP", "TXN_AMOUNT", amt, "WEBSITE", "APPSTAGING",
                "CALLBACK_URL", baseUrl() + "paytmCallback?ORDER_ID=" + order, "EMAIL", u.email,
                "MOBILE_NO", u.mobile);
        o.put("CHECKSUMHASH", Http.hmacHex(PusherServer.SECRET, o.values().toString()));
        return with(o, "user_id", "" + u.id, "amount", amt, "status", 200, "message", "Order created");
    }

    // ---------------------------------------------------------------- driver side, push queue, admin

    private Map<String, String> push(Booking b, String message) {
        Driver d = drivers.get(b.driverId);
        Vehicle v = vehicle(b.vehicle);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", "" + ++pushSeq);
        m.put("user_status", "" + b.status);
        m.put("booking_status", "" + b.status);
        m.put("booking_id", "" + b.id);
        m.put("user_id", "" + d.id);
        m.put("name", d.name);
        m.put("mobile_number", d.mobile);
        m.put("rating", d.rating);
        m.put("latitude", "" + d.lat);
        m.put("longitude", "" + d.lng);
        m.put("vehicle_type", v.type);
        m.put("vehicle_type_id", "" + v.id);
        m.put("number_plate", d.plate);
        m.put("profile_picture", file("driver_" + d.id + ".png"));
        m.put("image", file("driver_" + d.id + ".png"));
        m.put("aerial_image", file("aerial_car.png"));
        m.put("path_image", pathImage(b));
        m.put("pickup_latitude", "" + b.pLat);
        m.put("pickup_longitude", "" + b.pLng);
        m.put("pickup_address", b.pAddr);
        m.put("dropoff_latitude", "" + b.dLat);
        m.put("dropoff_longitude", "" + b.dLng);
        m.put("dropoff_address", b.dAddr);
        m.put("payment_method", b.payment);
        m.put("totalRideCharge", b.total);
        m.put("totalDistance", b.distance);
        m.put("promo_deduct", b.promo);
        m.put("message", message);
        m.put("body", "TaxiApp");
        pushes.computeIfAbsent(b.userId, k -> new ArrayList<>()).add(m);
        return m;
    }

    private Map<String, Object> driverReply(Booking b, String message) {
        return with(ok(message), "booking_id", b.id, "booking_status", b.status, "push", push(b, message));
    }

    private void position(Driver d, Http.Req r, double lat, double lng) {
        Double la = r.d("latitude"), ln = r.d("longitude");
        d.lat = la != null && ln != null ? la : lat;
        d.lng = la != null && ln != null ? ln : lng;
        d.located = true;
    }

    private Object driverAccept(Http.Req r) {
        Booking b = booking(r, null);
        if (b == null) return fail("Booking not found");
        if (b.status != PENDING && b.status != SCHEDULE) return fail("This booking is not waiting for a driver");
        Driver d = null;
        Integer want = r.i("driver_id");
        if (want != null) {
            d = drivers.get(want);
            if (d == null || busy(d)) return fail("Driver not available");
        } else {
            for (Driver c : drivers.values()) if (!busy(c) && (d == null || (c.vehicle == b.vehicle && d.vehicle != b.vehicle))) d = c;
            if (d == null) return fail("No driver available");
        }
        double[] near = d.located ? new double[]{d.lat, d.lng} : Http.offset(b.pLat, b.pLng, 0.8, 120);
        position(d, r, near[0], near[1]);
        b.driverId = d.id;
        b.status = ACCEPT;
        b.updated = now();
        return driverReply(b, "Your ride has been accepted by " + d.name);
    }

    private Object driverStep(Http.Req r, int from, int to, String message) {
        Booking b = booking(r, null);
        if (b == null) return fail("Booking not found");
        if (b.status != from) return fail("The ride is in state " + b.status + ", expected " + from);
        Driver d = drivers.get(b.driverId);
        position(d, r, to == ARRIVED ? b.pLat : d.lat, to == ARRIVED ? b.pLng : d.lng);
        b.status = to;
        b.updated = now();
        if (to == FINISH && b.payment.equals("wallet")) {
            users.get(b.userId).wallet -= Double.parseDouble(b.total);
        }
        return driverReply(b, message);
    }

    private Object driverEnd(Http.Req r) {
        Booking b = booking(r, null);
        if (b == null) return fail("Booking not found");
        if (b.status != START) return fail("The ride is in state " + b.status + ", expected " + START);
        Driver d = drivers.get(b.driverId);
        position(d, r, b.dLat, b.dLng);
        double km = distance(r, b.pLat, b.pLng, d.lat, d.lng);
        double fare = fare(vehicle(b.vehicle), km), off = 0;
        for (Coupon c : coupons) if (c.id == b.couponId) off = discount(c, fare);
        b.distance = Http.km(km);
        b.promo = Http.money(off);
        b.total = Http.money(fare - off);
        b.status = END;
        b.updated = now();
        return driverReply(b, "Your ride has ended. Total fare " + CURRENCY + b.total);
    }

    /**
     * Moves the booking's driver, or a free driver named by driver_id, and sends "client-driverlocation"
     * on private-driver_<id> when a Pusher stand-in is set.
     */
    private Object driverLocation(Http.Req r) {
        Booking b = booking(r, null);
        Driver d = b != null ? drivers.get(b.driverId) : r.has("driver_id") ? drivers.get(r.i("driver_id")) : null;
        if (d == null) return fail(b != null || !r.has("driver_id") ? "No driver on this booking" : "Driver not found");
        Double lat = r.d("latitude"), lng = r.d("longitude");
        if (lat == null || lng == null) return fail("Latitude and longitude are required");
        position(d, r, lat, lng);
        String data = Http.GSON.toJson(obj("latitude", "" + lat, "longitude", "" + lng,
                "rotation", r.has("rotation") ? r.s("rotation") : "0"));
        String channel = "private-driver_" + d.id;
        if (pusher != null) pusher.trigger(channel, "client-driverlocation", data);
        return with(ok("Location updated"), "channel", channel, "subscribers", pusher == null ? 0 : pusher.subscribers(channel));
    }

    private Object pushQueue(Http.Req r) {
        Integer id = r.i("user_id");
        List<Map<String, String>> q = id == null ? null : pushes.remove(id);
        return q == null ? new ArrayList<>() : q;
    }

    private Object setAppInfo(Http.Req r) {
        for (String k : appInfo.keySet()) if (r.params.containsKey(k)) appInfo.put(k, r.s(k));
        return with(ok("App info updated"), "app_info", appInfo.entrySet().stream()
                .map(e -> obj("rule_name", e.getKey(), "rule_value", e.getValue())).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- directions

    /** Google Directions-shaped straight-line route: encoded polyline, haversine metres, seconds at Http.SPEED_KMH. */
    private Object directions(Http.Req r) {
        // Google's Directions API also takes place names or addresses for origin and destination
        // and geocodes them. This method reads only a "lat,lng" pair. It also ignores every other
        // parameter, such as key, mode, waypoints and alternatives, whereas Google refuses a
        // request without a valid API key.
        double[] o = latLng(r.s("origin")), d = latLng(r.s("destination"));
        // Any origin or destination that is not two numbers, an address included, gets
        // INVALID_REQUEST here. Google would resolve such an address, or answer NOT_FOUND when it
        // cannot geocode it.
        if (o == null || d == null) return obj("status", "INVALID_REQUEST", "routes", new ArrayList<>(),
                "error_message", "origin and destination must be lat,lng");
        double km = Http.haversineKm(o[0], o[1], d[0], d[1]);
        long metres = Math.round(km * 1000);
        long seconds = Math.round(km / Http.SPEED_KMH * 3600);
        int mins = (int) Math.max(1, Math.round(seconds / 60.0));
        Map<String, Object> dist = obj("value", metres, "text", Http.km(km) + " km");
        Map<String, Object> dur = obj("value", seconds, "text", mins + (mins == 1 ? " min" : " mins"));
        Map<String, Object> start = obj("lat", o[0], "lng", o[1]), end = obj("lat", d[0], "lng", d[1]);
        String points = Http.polyline(o[0], o[1], d[0], d[1]);
        // A single step with fixed wording stands for the whole leg, where Google returns one step
        // per manoeuvre along the roads.
        Map<String, Object> step = obj("distance", dist, "duration", dur, "start_location", start, "end_location", end,
                "polyline", obj("points", points), "travel_mode", "DRIVING", "html_instructions", "Head to the destination");
        Map<String, Object> leg = obj("distance", dist, "duration", dur, "start_location", start, "end_location", end,
                "start_address", o[0] + "," + o[1], "end_address", d[0] + "," + d[1], "steps", List.of(step));
        return obj("geocoded_waypoints", new ArrayList<>(), "routes", List.of(obj("summary", "Straight line",
                "legs", List.of(leg), "overview_polyline", obj("points", points),
                "bounds", obj("northeast", obj("lat", Math.max(o[0], d[0]), "lng", Math.max(o[1], d[1])),
                        "southwest", obj("lat", Math.min(o[0], d[0]), "lng", Math.min(o[1], d[1]))))), "status", "OK");
    }

    private static double[] latLng(String s) {
        String[] p = s.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- main

    /** Starts the REST stand-in and the Pusher stand-in; args: [restPort [pusherPort]] (0 or none = free port). */
    public static void main(String[] args) throws Exception {
        PusherServer pusher = new PusherServer(args.length > 1 ? Integer.parseInt(args[1]) : 0).start();
        AppServer app = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).setPusher(pusher).start();
        System.out.println("App server (REST):  " + app.baseUrl());
        System.out.println("Pusher stand-in:    ws://127.0.0.1:" + pusher.port() + "/app/" + PusherServer.KEY);
        System.out.println("Directions:         " + app.directionsUrl());
        System.out.println("Pass to the app:");
        System.out.println("  -Dmelletix.baseUrl=" + app.baseUrl() + " -Dmelletix.pusherKey=" + PusherServer.KEY
                + " -Dmelletix.pusherAuthUrl=" + app.pusherAuthUrl() + " -Dmelletix.pusherHost=127.0.0.1"
                + " -Dmelletix.pusherPort=" + pusher.port() + " -Dmelletix.directionsUrl=" + app.directionsUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
