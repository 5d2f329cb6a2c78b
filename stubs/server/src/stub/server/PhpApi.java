/* Backend stand-in (not the real service): the older PHP API under /exchange/index.php/home/ (all POST, no token:
 * the user is the form field userid, or cod = the invite code). Answers are {"code":"success","msg":...,"result":...};
 * a refusal is {"code":"error","msg":...} with status 200, as the PHP callers only read successful answers. */
package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class PhpApi {
    static final String PHP = "/exchange/index.php/home/";
    static final int MIN_INDICES = 3;

    private PhpApi() {
    }

    static void register(Backend b) {
        on(b, "IfMessage/confirmReq", r -> answerRequest(r, true));
        on(b, "IfMessage/reqFalse", r -> answerRequest(r, false));
        on(b, "Ilogin/getshoucangurl", PhpApi::shareUrl);
        on(b, "Iforeign/addMyfore", PhpApi::saveIndices);
        on(b, "Iforeign/getAll", r -> ok("", indices(r)));
        // the indices of the app's assets/js.html, in its order: the 资讯 grid reads the saved positions there
        on(b, "Iforeign/getList", r -> ok("", r.store().indices));
        on(b, "Iforeign/getMyForeAll", r -> ok("", Arrays.asList(indices(r).split(","))));
        on(b, "Iforeign/getMyFund", PhpApi::myFunds);
        on(b, "Iforeign/deleMyFund", PhpApi::removeFund);
        on(b, "Iinvite/getinvitemsg", PhpApi::inviteSummary);
        on(b, "Iinvite/getinvitelist", PhpApi::invitedList);
    }

    private static void on(Backend b, String path, Backend.Handler handler) {
        b.on("POST", PHP + path, r -> {
            try {
                return handler.handle(r);
            } catch (Fail f) {
                Object msg = f.body instanceof Map ? ((Map<?, ?>) f.body).get("msg") : String.valueOf(f.body);
                return J.obj("code", "error", "msg", msg, "result", "");
            }
        });
    }

    static Map<String, Object> ok(String msg, Object result) {
        return J.obj("code", "success", "msg", msg, "result", result);
    }

    /** The user's chosen index positions, comma-joined (the seed's default when none is saved). */
    private static String indices(Req r) {
        User user = r.store().phpUser(r);
        return user.indices.isEmpty() ? r.store().defaultIndices : user.indices;
    }

    /** idstr = positions in the index list, comma-joined; at least three. */
    private static Object saveIndices(Req r) {
        User user = r.store().phpUser(r);
        List<String> chosen = new ArrayList<>();
        for (String part : r.param("idstr").split(",")) {
            String position = part.trim();
            if (position.isEmpty() || chosen.contains(position)) {
                continue;
            }
            int i = (int) TradeApi.parse(position);
            if (!position.equals(String.valueOf(i)) || i < 0 || i >= r.store().indices.size()) {
                throw Fail.bad("指数不存在");
            }
            chosen.add(position);
        }
        if (chosen.size() < MIN_INDICES) {
            throw Fail.bad("请选择至少3个指数");
        }
        user.indices = String.join(",", chosen);
        return ok("保存成功", user.indices);
    }

    /** The watchlist as HedgeBean items (name, value = NAV, rose). */
    private static Object myFunds(Req r) {
        User user = r.store().phpUser(r);
        return ok("", FundApi.items(r, r.store().funds(user.collection), user));
    }

    private static Object removeFund(Req r) {
        User user = r.store().phpUser(r);
        Fund f = r.store().fund(r.param("fundid"));
        if (!user.collection.remove(f.id)) {
            throw Fail.bad("该基金不在自选中");
        }
        return ok("删除成功", "");
    }

    /** lcsid = the advisor's id in the orderkey of an open request (type 3, smalltype 1). */
    private static Object answerRequest(Req r, boolean accept) {
        User user = r.store().phpUser(r);
        for (Model.Message m : r.store().messages) {
            if (m.user == user.id && "3".equals(m.type) && "1".equals(m.smalltype) && m.orderkey.equals(r.param("lcsid"))) {
                m.smalltype = accept ? "2" : "3";
                m.content = accept ? "您已同意" + m.leavemsg + "成为您的理财师。" : "您已拒绝" + m.leavemsg + "成为您的理财师。";
                if (accept) {
                    user.advisor = m.orderkey;
                }
                return ok(accept ? "已同意" : "已拒绝", "");
            }
        }
        throw Fail.bad("该请求不存在或已处理");
    }

    /** The share base of a known user's code: the app appends "cod=" + its code. */
    private static Object shareUrl(Req r) {
        r.store().phpUser(r);
        return ok("", r.root + "/page/invite?");
    }

    /** allnum: users invited; allcoupons: the money of the coupons those invitations gave. */
    private static Object inviteSummary(Req r) {
        User user = r.store().phpUser(r);
        double coupons = 0;
        for (Model.Coupon c : user.coupons) {
            if ("invite".equals(c.source)) {
                coupons += TradeApi.parse(c.money);
            }
        }
        return ok("", J.obj("allnum", String.valueOf(r.store().invited(user).size()), "allcoupons", J.money(coupons)));
    }

    /** page (1-based) of limit (10): AddFriendsBean; type is 已投资 once the friend bought or invested. */
    private static Object invitedList(Req r) {
        User user = r.store().phpUser(r);
        List<User> friends = r.store().invited(user);
        int page = Math.max(1, (int) TradeApi.parse(r.param("page")));
        int limit = r.param("limit").isEmpty() ? 10 : Math.max(1, (int) TradeApi.parse(r.param("limit")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(friends.size(), page * limit); i++) {
            User friend = friends.get(i);
            list.add(J.obj("account", friend.masked(), "neakname", friend.shownName(), "addtime", friend.addtime,
                    "type", invested(r.store(), friend) ? "已投资" : "已注册"));
        }
        return ok("", list);
    }

    private static boolean invested(Store store, User user) {
        for (Model.Order o : store.orders) {
            if (o.user == user.id) {
                return true;
            }
        }
        for (Model.Investment i : store.investments) {
            if (i.user == user.id) {
                return true;
            }
        }
        return false;
    }
}
