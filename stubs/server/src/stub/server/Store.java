/* Backend stand-in (not the real service): the state in memory, seeded from seed.json.
 *
 * The seeded users (all log in with the password abc123; their codes are B00001.. in this order):
 *   1 13800000001      张三  trade password 123456, verified (validate pass, ID photos pass), cash 50000.00;
 *                      holds funds 1, 3 and 19 (bought 2024-07-01, 2024-10-08, 2025-01-06; a fifth of fund 1 sold
 *                      2025-04-01), a 随心宝 investment of 5000 made 20 days before the start, watchlist 1, 2, 5;
 *                      invited users 2 and 4 (so it holds two invite coupons besides the two register coupons);
 *                      a trade-status message (type 1, smalltype 3) about its holding of fund 1.
 *   2 13800000002      李四  trade password 123456, verified, cash 3000.00, holds fund 5 (bought 2025-03-03);
 *                      invited by B00001; has an open advisor request (type 3, smalltype 1) from 张三 (lcsid 1).
 *   3 13800000003      no real name, no trade password (validate wait), cash 0, nothing held.
 *   4 user@example.com 王五  trade password 654321, verified, ID photos checking, cash 10000.00, holds fund 7;
 *                      invited by B00001.
 * Every user gets the register coupons of the seed (10 off from 1000, 50 off from 5000) and a welcome message.
 * Seeded purchases are history: they were paid from earlier cash and leave the cash above as it is.
 * The NAV series run from each fund's inception to the last weekday before today (or to the seed's "asof" when it
 * has one), so the latest NAVs move on day by day while every past NAV stays the same.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    /** the last verification code sent to each account (a phone or an e-mail address) */
    final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** the day of the latest NAV: the seed's asof, else the last weekday before today */
    LocalDate asof = lastWeekdayBefore(LocalDate.now());
    final List<Fund> funds = new ArrayList<>();
    final List<Model.Company> companies = new ArrayList<>();
    final List<Model.Manager> managers = new ArrayList<>();
    final Map<String, Model.Profile> profiles = new HashMap<>();
    final Map<String, String> titles = new HashMap<>();
    final List<Model.Banner> banners = new ArrayList<>();
    final List<Model.News> news = new ArrayList<>();
    final List<Model.Question> questions = new ArrayList<>();
    final List<Model.Product> products = new ArrayList<>();
    final Map<String, Model.Page> pages = new HashMap<>();
    final Map<String, Model.Page> articles = new HashMap<>();
    JsonArray searchitems = new JsonArray();
    final List<String> indices = new ArrayList<>();
    String defaultIndices = "";
    final List<Model.CouponTemplate> registerCoupons = new ArrayList<>();
    Model.CouponTemplate inviteCoupon;
    String ad = "";
    /** the app version offered at /versions/android */
    int version = 1;

    final List<Model.Order> orders = new ArrayList<>();
    final List<Model.CashRecord> cashRecords = new ArrayList<>();
    final List<Model.Message> messages = new ArrayList<>();
    final List<Model.Comment> comments = new ArrayList<>();
    final List<Model.Investment> investments = new ArrayList<>();
    private int sequence;

    /** seed.json as read; the parts that go into the state through the same rules as requests */
    private static final class Seed {
        String asof;
        List<User> users = new ArrayList<>();
        List<Fund> funds = new ArrayList<>();
        List<Model.Company> companies = new ArrayList<>();
        List<Model.Manager> managers = new ArrayList<>();
        Map<String, Model.Profile> profiles = new HashMap<>();
        Map<String, String> titles = new HashMap<>();
        List<Model.Banner> banners = new ArrayList<>();
        List<Model.News> news = new ArrayList<>();
        List<Model.Question> questions = new ArrayList<>();
        List<Model.Product> products = new ArrayList<>();
        Map<String, Model.Page> pages = new HashMap<>();
        Map<String, Model.Page> articles = new HashMap<>();
        JsonArray searchitems = new JsonArray();
        List<String> indices = new ArrayList<>();
        String defaultIndices = "";
        List<Model.CouponTemplate> registerCoupons = new ArrayList<>();
        Model.CouponTemplate inviteCoupon;
        String ad = "";
        int version = 1;
        /** past trades: a buy of money, or a sale of a part (0..1) of the holding, on a date */
        List<JsonObject> orders = new ArrayList<>();
        /** cash paid in some days before the start */
        List<JsonObject> recharges = new ArrayList<>();
        /** investments made some days before the start */
        List<JsonObject> investments = new ArrayList<>();
        List<Model.Message> messages = new ArrayList<>();
        List<Model.Comment> comments = new ArrayList<>();
    }

    static Store seeded() {
        Store store = new Store();
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            return store;
        }
        Seed seed = Backend.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        if (seed.asof != null) {
            store.asof = LocalDate.parse(seed.asof);
        }
        for (Fund fund : seed.funds) {
            fund.build(store.asof);
            store.funds.add(fund);
        }
        store.companies.addAll(seed.companies);
        store.managers.addAll(seed.managers);
        store.profiles.putAll(seed.profiles);
        store.titles.putAll(seed.titles);
        store.banners.addAll(seed.banners);
        store.news.addAll(seed.news);
        store.questions.addAll(seed.questions);
        store.products.addAll(seed.products);
        store.pages.putAll(seed.pages);
        store.articles.putAll(seed.articles);
        store.searchitems = seed.searchitems;
        store.indices.addAll(seed.indices);
        store.defaultIndices = seed.defaultIndices;
        store.registerCoupons.addAll(seed.registerCoupons);
        store.inviteCoupon = seed.inviteCoupon;
        store.ad = seed.ad;
        store.version = seed.version;
        for (User user : seed.users) {
            store.add(user);
        }
        for (JsonObject o : seed.orders) {
            User user = store.byId(o.get("user").getAsString());
            Fund fund = store.fund(o.get("fund").getAsInt());
            LocalDate date = LocalDate.parse(o.get("date").getAsString());
            long at = date.atTime(10, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            if (o.has("money")) {
                TradeApi.buy(store, user, fund, o.get("money").getAsDouble(), null, date, at);
            } else {
                double shares = J.round2(user.holdings.get(fund.id).shares * o.get("part").getAsDouble());
                TradeApi.sell(store, user, fund, shares, date, at);
            }
        }
        for (JsonObject o : seed.recharges) {
            Model.CashRecord record = new Model.CashRecord();
            record.id = store.nextId();
            record.user = o.get("user").getAsInt();
            record.kind = "recharge";
            record.type = o.get("type").getAsString();
            record.money = o.get("money").getAsDouble();
            record.bankname = o.get("bankname").getAsString();
            record.status = "pass";
            record.addtime = System.currentTimeMillis() - o.get("daysago").getAsLong() * 86400000L;
            store.cashRecords.add(record);
        }
        for (JsonObject o : seed.investments) {
            User user = store.byId(o.get("user").getAsString());
            long at = System.currentTimeMillis() - o.get("daysago").getAsLong() * 86400000L;
            IncomeApi.invest(store, user, store.product(o.get("name").getAsString()), o.get("money").getAsDouble(), at);
        }
        for (Model.Message m : seed.messages) {
            m.id = Integer.parseInt(store.nextId());
            m.time = System.currentTimeMillis() - 3600000L;
            store.messages.add(m);
        }
        for (Model.Comment c : seed.comments) {
            c.id = Integer.parseInt(store.nextId());
            store.comments.add(c);
        }
        return store;
    }

    /** Adds an account: its id and invite code, the register coupons, a welcome message and the inviter's reward. */
    void add(User user) {
        user.id = users.size() + 1;
        if (user.code.isEmpty()) {
            user.code = String.format("B%05d", user.id);
        }
        if (user.addtime.isEmpty()) {
            user.addtime = now();
        }
        users.add(user);
        for (Model.CouponTemplate template : registerCoupons) {
            giveCoupon(user, template, "register");
        }
        message(user, "5", "欢迎加入", "欢迎注册示例基金，新人优惠券已放入您的账户，请在我的优惠券中查看。", "优惠券", "1", "");
        User inviter = byCode(user.invitedBy);
        if (inviter != null && inviteCoupon != null) {
            giveCoupon(inviter, inviteCoupon, "invite");
            message(inviter, "5", "邀请奖励", "您邀请的好友" + user.masked() + "已注册，" + inviteCoupon.money
                    + "美元优惠券已放入您的账户。", inviteCoupon.money + "美元", "1", "");
        }
    }

    void giveCoupon(User user, Model.CouponTemplate template, String source) {
        Model.Coupon coupon = new Model.Coupon();
        coupon.id = nextId();
        coupon.money = template.money;
        coupon.check = template.check;
        coupon.endtime = LocalDate.now().plusDays(template.days).toString();
        coupon.source = source;
        user.coupons.add(coupon);
    }

    /** Adds a message for the user and returns it. */
    Model.Message message(User user, String type, String title, String content, String leavemsg, String smalltype,
                          String orderkey) {
        Model.Message m = new Model.Message();
        m.id = Integer.parseInt(nextId());
        m.user = user.id;
        m.type = type;
        m.title = title;
        m.content = content;
        m.leavemsg = leavemsg;
        m.smalltype = smalltype;
        m.orderkey = orderkey;
        m.time = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    String nextId() {
        return String.valueOf(++sequence);
    }

    User byAccount(String account) {
        for (User user : users) {
            if (account.equals(user.tel) || account.equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        return null;
    }

    User byId(String id) {
        for (User user : users) {
            if (String.valueOf(user.id).equals(id)) {
                return user;
            }
        }
        return null;
    }

    User byCode(String code) {
        for (User user : users) {
            if (!code.isEmpty() && code.equals(user.code)) {
                return user;
            }
        }
        return null;
    }

    /** The PHP API's user: the form field userid (the id) or cod (the invite code); 400 without one. */
    User phpUser(Req r) {
        User user = r.param("userid").isEmpty() ? byCode(r.param("cod")) : byId(r.param("userid"));
        if (user == null) {
            throw Fail.bad("用户不存在");
        }
        return user;
    }

    Fund fund(int id) {
        for (Fund fund : funds) {
            if (fund.id == id) {
                return fund;
            }
        }
        return null;
    }

    /** The fund of a path or form value; 404 when there is none. */
    Fund fund(String id) {
        Fund fund = null;
        try {
            fund = fund(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            // not a fund id
        }
        if (fund == null) {
            throw new Fail(404, "基金不存在");
        }
        return fund;
    }

    Model.Company company(int id) {
        for (Model.Company company : companies) {
            if (company.fundcompanyid == id) {
                return company;
            }
        }
        return new Model.Company();
    }

    Model.Product product(String name) {
        for (Model.Product product : products) {
            if (product.name.equals(name)) {
                return product;
            }
        }
        throw new Fail(404, "产品不存在");
    }

    Model.Profile profile(Fund fund) {
        Model.Profile profile = profiles.get(fund.profile);
        return profile == null ? new Model.Profile() : profile;
    }

    /** The managers of a fund, comma-joined. */
    String managerNames(Fund fund) {
        List<String> names = new ArrayList<>();
        for (Model.Manager manager : managers) {
            if (manager.funds.contains(fund.id)) {
                names.add(manager.name);
            }
        }
        return String.join("、", names);
    }

    /** The funds with the given ids, in that order. */
    List<Fund> funds(Iterable<Integer> ids) {
        List<Fund> list = new ArrayList<>();
        for (Integer id : ids) {
            Fund fund = fund(id);
            if (fund != null) {
                list.add(fund);
            }
        }
        return list;
    }

    /** Unused and unexpired coupons of the user. */
    List<Model.Coupon> coupons(User user) {
        List<Model.Coupon> list = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (Model.Coupon coupon : user.coupons) {
            if (!coupon.used && coupon.endtime.compareTo(today) >= 0) {
                list.add(coupon);
            }
        }
        return list;
    }

    /** Users invited with this user's code, the first registered first. */
    List<User> invited(User user) {
        List<User> list = new ArrayList<>();
        for (User other : users) {
            if (other.invitedBy.equals(user.code)) {
                list.add(other);
            }
        }
        return list;
    }

    String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    String newCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        return code;
    }

    /** Checks the code sent to the account and uses it up. */
    void useCode(String account, String code) {
        if (code.isEmpty() || !code.equals(codes.get(account))) {
            throw Fail.bad("验证码错误");
        }
        codes.remove(account);
    }

    static LocalDate lastWeekdayBefore(LocalDate day) {
        LocalDate d = day.minusDays(1);
        while (d.getDayOfWeek().getValue() > 5) {
            d = d.minusDays(1);
        }
        return d;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
