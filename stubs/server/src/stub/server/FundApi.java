/* Backend stand-in (not the real service): fund lists (ranking, picked, home, watchlist, banner, search), fund
 * details and NAV histories, managers, companies, search items, the watchlist, likes and comments. */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class FundApi {
    /** at most this many points in a history answer */
    static final int CHART_POINTS = 120;

    private FundApi() {
    }

    static void register(Backend b) {
        b.on("GET", "/v1/funds", FundApi::list);
        b.on("GET", "/v1/funds/{id}", FundApi::detail);
        b.on("GET", "/v1/funds/{id}/managers", FundApi::managers);
        b.on("GET", "/v1/funds/{id}/histories", FundApi::histories);
        b.on("PUT", "/v1/funds/{id}/collection", r -> collect(r, true));
        b.on("DELETE", "/v1/funds/{id}/collection", r -> collect(r, false));
        b.on("PUT", "/v1/funds/{id}/like", r -> like(r, true));
        b.on("DELETE", "/v1/funds/{id}/like", r -> like(r, false));
        b.on("GET", "/v1/funds/{id}/comments", FundApi::comments);
        b.on("POST", "/v1/funds/{id}/comments", FundApi::comment);
        b.on("PUT", "/v1/funds/{id}/comments/{cid}/like", r -> likeComment(r, true));
        b.on("DELETE", "/v1/funds/{id}/comments/{cid}/like", r -> likeComment(r, false));
        b.on("GET", "/v1/companies/{id}", FundApi::company);
        b.on("GET", "/v1/searchitems", r -> J.obj("items", r.store().searchitems));
    }

    static String nav(double value) {
        return String.format("%.4f", value);
    }

    static String percent(double value) {
        return String.format("%.2f", value);
    }

    /** A fund in a list: the fields of HeadFundBean and HedgeBean (value = the NAV). */
    static Map<String, Object> item(Req r, Fund f, User user) {
        Model.Company c = r.store().company(f.fundcompanyid);
        return J.obj("id", f.id, "name", f.name, "enname", f.enname, "nav", nav(f.nav()), "value", nav(f.nav()),
                "rose", percent(f.rose()), "collection", user != null && user.collection.contains(f.id),
                "day", J.round2(f.rose()), "week", J.round2(f.week()), "month", J.round2(f.month()),
                "sixmonths", J.round2(f.sixmonths()), "year", J.round2(f.year()), "ydt", J.round2(f.ydt()),
                "sweetyear", J.round2(f.annual(3)), "fiveyear", J.round2(f.annual(5)),
                "bg", r.url("/img/fund" + f.id + ".png"), "companylogo", r.url(c.logo), "companyname", c.name,
                "desc", f.desc, "lowprice", f.lowprice, "type", f.type, "morningstarid", f.morningstarid);
    }

    static List<Map<String, Object>> items(Req r, List<Fund> funds) {
        return items(r, funds, r.userOrNull());
    }

    static List<Map<String, Object>> items(Req r, List<Fund> funds, User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Fund f : funds) {
            list.add(item(r, f, user));
        }
        return list;
    }

    /** type=head | choice | collection | search, banner=id, or every fund; order 1..7, page (0-based), count. */
    private static Object list(Req r) {
        Store store = r.store();
        if (!r.param("banner").isEmpty()) {
            return bannerFunds(r);
        }
        List<Fund> funds = new ArrayList<>();
        String type = r.param("type");
        switch (type) {
            case "head":
                for (Fund f : store.funds) {
                    if (f.head) {
                        funds.add(f);
                    }
                }
                return J.obj("funds", items(r, funds));
            case "choice":
                for (Fund f : store.funds) {
                    if (f.choice) {
                        funds.add(f);
                    }
                }
                break;
            case "collection":
                funds.addAll(store.funds(r.user().collection));
                break;
            case "search":
                for (Fund f : store.funds) {
                    if (matches(r, f)) {
                        funds.add(f);
                    }
                }
                break;
            case "":
                funds.addAll(store.funds);
                break;
            default:
                throw Fail.bad("不支持的类型");
        }
        String order = r.param("order").isEmpty() ? "4" : r.param("order");
        funds.sort(Comparator.comparingDouble((Fund f) -> f.byOrder(order)).reversed());
        if (!r.param("page").isEmpty()) {
            int page = (int) TradeApi.parse(r.param("page"));
            int count = r.param("count").isEmpty() ? 10 : (int) TradeApi.parse(r.param("count"));
            int from = Math.min(funds.size(), Math.max(0, page) * count);
            funds = funds.subList(from, Math.min(funds.size(), from + count));
        }
        return J.obj("funds", items(r, funds));
    }

    /** The funds of a batch or screen banner: FundsBatchBean (number 0: the app counts the units). */
    private static Object bannerFunds(Req r) {
        for (Model.Banner banner : r.store().banners) {
            if (banner.id.equals(r.param("banner"))) {
                List<Map<String, Object>> list = new ArrayList<>();
                User user = r.userOrNull();
                for (Fund f : r.store().funds(banner.funds)) {
                    Map<String, Object> item = item(r, f, user);
                    item.put("shortname", f.shortname);
                    item.put("feature", f.feature);
                    item.put("number", 0);
                    list.add(item);
                }
                return J.obj("funds", list);
            }
        }
        throw new Fail(404, "活动不存在");
    }

    /** The fund's value of a search-item category key. */
    static String attribute(Fund f, String key) {
        switch (key) {
            case "market":
                return f.market;
            case "risk":
                return f.risk;
            case "star":
                return f.star;
            case "lowprice":
                return f.lowprice;
            case "fundcompanyid":
                return String.valueOf(f.fundcompanyid);
            case "category":
                return f.category;
            default:
                return "";
        }
    }

    /**
     * Search: for each category of /searchitems sent as key=itemkey,itemkey (item "0" = all), the fund's value
     * must equal one chosen item's key or name; keyword must be in the name, English name or short name.
     */
    private static boolean matches(Req r, Fund f) {
        for (JsonElement element : r.store().searchitems) {
            JsonObject category = element.getAsJsonObject();
            String key = category.get("key").getAsString();
            if (r.param(key).isEmpty()) {
                continue;
            }
            List<String> chosen = Arrays.asList(r.param(key).split(","));
            if (chosen.contains("0")) {
                continue;
            }
            boolean any = false;
            for (JsonElement item : category.getAsJsonArray("list")) {
                String itemKey = item.getAsJsonObject().get("key").getAsString();
                String itemName = item.getAsJsonObject().get("name").getAsString();
                String value = attribute(f, key);
                if (chosen.contains(itemKey) && (value.equals(itemKey) || value.equals(itemName))) {
                    any = true;
                }
            }
            if (!any) {
                return false;
            }
        }
        String keyword = r.param("keyword").trim().toLowerCase();
        return keyword.isEmpty() || f.name.toLowerCase().contains(keyword) || f.enname.toLowerCase().contains(keyword)
                || f.shortname.toLowerCase().contains(keyword);
    }

    /** {"fund": ...}: FundsInfoBean and UsersFundBean in one object (hold, earnings and history of the user). */
    private static Object detail(Req r) {
        Store store = r.store();
        Fund f = store.fund(r.path("id"));
        User user = r.userOrNull();
        Model.Company c = store.company(f.fundcompanyid);
        Model.Profile p = store.profile(f);
        Model.Holding h = user == null ? null : user.holdings.get(f.id);
        double shares = h == null ? 0 : h.shares;
        double holdWorth = shares * f.nav();
        double earn = h == null || shares <= 0 ? 0 : holdWorth - h.cost;
        List<Map<String, Object>> history = new ArrayList<>();
        for (Model.Order o : store.orders) {
            if (user != null && o.user == user.id && o.fund == f.id) {
                history.add(0, J.obj("time", J.time(o.addtime), "msg", o.buy ? "买入" : "卖出",
                        "price", nav(o.price), "confirmnum", J.money(o.shares), "money", J.money(o.money)));
            }
        }
        LocalDate last = f.navDate();
        List<Map<String, Object>> performance = Arrays.asList(
                J.obj("name", "近一月", "value", J.round2(f.month())),
                J.obj("name", "近三月", "value", J.round2(f.changeSince(last.minusMonths(3)))),
                J.obj("name", "近六月", "value", J.round2(f.sixmonths())),
                J.obj("name", "近一年", "value", J.round2(f.year())),
                J.obj("name", "近三年", "value", J.round2(f.changeSince(last.minusYears(3)))),
                J.obj("name", "近五年", "value", J.round2(f.changeSince(last.minusYears(5)))),
                J.obj("name", "今年以来", "value", J.round2(f.ydt())),
                J.obj("name", "成立以来", "value", J.round2(f.changeSince(f.dates.get(0)))));
        int commentCount = 0;
        for (Model.Comment comment : store.comments) {
            if (comment.fund == f.id) {
                commentCount++;
            }
        }
        Map<String, Object> fund = J.obj(
                "id", f.id, "name", f.name, "enname", f.enname, "toplogo", r.url(c.toplogo), "nav", nav(f.nav()),
                "rose", percent(f.rose()), "navtime", last.toString().replace("-", "/"), "lowprice", f.lowprice,
                "hold", J.money(shares), "holdWorth", J.money(holdWorth), "earn", J.money(earn),
                "totalEarn", J.money(earn + (h == null ? 0 : h.realised)), "history", history,
                "collection", user != null && user.collection.contains(f.id),
                "like", user != null && f.likedBy.contains(user.id), "likeCount", f.likes + f.likedBy.size(),
                "commentCount", commentCount, "strength", f.strength, "archive", r.url("/page/archive?id=" + f.id),
                "type", f.type, "category", f.category, "market", f.market, "risk", f.risk, "star", f.star,
                "buyrate", f.buyrate, "sellrate", f.sellrate, "companyname", c.name, "companyword", c.word,
                "companylogo", r.url(c.logo), "fundcompanyid", String.valueOf(f.fundcompanyid),
                "manager", store.managerNames(f), "isin", f.isin, "assetsize", f.assetsize, "addtime", f.addtime,
                "maturity", p.maturity, "duration", p.duration);
        String[] lists = {"performance", "dividend", "asset", "area", "industry", "credit"};
        Object[] values = {performance, p.dividend, p.asset, p.area, p.industry, p.credit};
        for (int i = 0; i < lists.length; i++) {
            String title = store.titles.get(lists[i]);
            fund.put(lists[i] + "Title", title == null ? "" : title);
            fund.put(lists[i], values[i]);
        }
        fund.put("holdings", p.holdings);
        return J.obj("fund", fund);
    }

    private static Object managers(Req r) {
        Fund f = r.store().fund(r.path("id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Manager m : r.store().managers) {
            if (m.funds.contains(f.id)) {
                list.add(J.obj("intime", m.intime, "fundmanagerid", m.fundmanagerid, "name", m.name,
                        "content", m.content, "funds", items(r, r.store().funds(m.funds))));
            }
        }
        if (list.isEmpty()) {
            throw new Fail(404, "暂无基金经理信息");
        }
        return J.obj("managers", list);
    }

    /**
     * type 1 month, 2 six months, 3 a year, 4 three years, 5 five years, 0 since inception: the change in percent
     * from the period's first NAV at each point (at most CHART_POINTS of them), and the period's change as rose.
     */
    private static Object histories(Req r) {
        Fund f = r.store().fund(r.path("id"));
        LocalDate last = f.navDate();
        LocalDate from;
        switch (r.param("type")) {
            case "1":
                from = last.minusMonths(1);
                break;
            case "2":
                from = last.minusMonths(6);
                break;
            case "4":
                from = last.minusYears(3);
                break;
            case "5":
                from = last.minusYears(5);
                break;
            case "0":
                from = f.dates.get(0);
                break;
            default:
                from = last.minusYears(1);
                break;
        }
        int start = f.indexOn(from);
        double base = f.navs.get(start);
        int step = Math.max(1, (f.last() - start + CHART_POINTS - 1) / CHART_POINTS);
        List<Map<String, Object>> points = new ArrayList<>();
        for (int i = f.last(); i >= start; i -= step) {
            points.add(0, J.obj("time", f.dates.get(i).toString(), "value", percent((f.navs.get(i) / base - 1) * 100)));
        }
        return J.obj("histories", points, "rose", percent((f.nav() / base - 1) * 100));
    }

    private static Object collect(Req r, boolean add) {
        User user = r.user();
        Fund f = r.store().fund(r.path("id"));
        if (add) {
            user.collection.add(f.id);
            return Fail.msg("已加入自选");
        }
        user.collection.remove(f.id);
        return Fail.msg("已取消自选");
    }

    private static Object like(Req r, boolean add) {
        User user = r.user();
        Fund f = r.store().fund(r.path("id"));
        if (add) {
            f.likedBy.add(user.id);
        } else {
            f.likedBy.remove(user.id);
        }
        return J.obj("msg", add ? "已点赞" : "已取消点赞", "likeCount", f.likes + f.likedBy.size());
    }

    private static Object comments(Req r) {
        Fund f = r.store().fund(r.path("id"));
        User user = r.userOrNull();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Comment c : r.store().comments) {
            if (c.fund == f.id) {
                User author = r.store().byId(String.valueOf(c.user));
                list.add(0, J.obj("id", c.id, "username", author == null ? "" : author.shownName(),
                        "content", c.content, "time", c.time, "replyid", c.replyid, "replyname", c.replyname,
                        "likes", c.likedBy.size(), "like", user != null && c.likedBy.contains(user.id)));
            }
        }
        return J.obj("comments", list);
    }

    /** content, and replyid when it answers another comment of the fund. */
    private static Object comment(Req r) {
        User user = r.user();
        Fund f = r.store().fund(r.path("id"));
        Model.Comment c = new Model.Comment();
        c.content = r.need("content", "请输入评论内容");
        if (!r.param("replyid").isEmpty()) {
            Model.Comment replied = comment(r, r.param("replyid"));
            User author = r.store().byId(String.valueOf(replied.user));
            c.replyid = String.valueOf(replied.id);
            c.replyname = author == null ? "" : author.shownName();
        }
        c.id = Integer.parseInt(r.store().nextId());
        c.fund = f.id;
        c.user = user.id;
        c.time = Store.now();
        r.store().comments.add(c);
        return Fail.msg("评论成功");
    }

    private static Model.Comment comment(Req r, String id) {
        Fund f = r.store().fund(r.path("id"));
        for (Model.Comment c : r.store().comments) {
            if (String.valueOf(c.id).equals(id) && c.fund == f.id) {
                return c;
            }
        }
        throw new Fail(404, "评论不存在");
    }

    private static Object likeComment(Req r, boolean add) {
        User user = r.user();
        Model.Comment c = comment(r, r.path("cid"));
        if (add) {
            c.likedBy.add(user.id);
        } else {
            c.likedBy.remove(user.id);
        }
        return J.obj("msg", add ? "已点赞" : "已取消点赞", "likes", c.likedBy.size());
    }

    private static Object company(Req r) {
        for (Model.Company c : r.store().companies) {
            if (String.valueOf(c.fundcompanyid).equals(r.path("id"))) {
                List<Fund> funds = new ArrayList<>();
                for (Fund f : r.store().funds) {
                    if (f.fundcompanyid == c.fundcompanyid) {
                        funds.add(f);
                    }
                }
                return J.obj("company", J.obj("fundcompanyid", c.fundcompanyid, "name", c.name,
                        "logo", r.url(c.logo), "toplogo", r.url(c.toplogo), "image", r.url(c.image),
                        "imgcon", r.url(c.imgcon), "word", c.word, "content", c.content, "funds", items(r, funds)));
            }
        }
        throw new Fail(404, "基金公司不存在");
    }
}
