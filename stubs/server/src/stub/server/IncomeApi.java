/* Backend stand-in (not the real service): the fixed-income products (美元余额宝 "try" 新手标 and "normal" 随心宝)
 * and the investments in them. An investment starts earning the day after it is made (status wait until then,
 * normal after), pays money x rate x days / 365 at the end date (status done, cash back), and can be redeemed early
 * (status calling, cash back at once less a 1% fee; called from the next day). */
package stub.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class IncomeApi {
    /** the fee of an early redemption, a fraction of what is redeemed */
    static final double CALL_FEE = 0.01;

    private IncomeApi() {
    }

    static void register(Backend b) {
        b.on("GET", "/v1/fixedincomes", IncomeApi::products);
        b.on("GET", "/v1/fixedincomes/{name}", IncomeApi::product);
        b.on("POST", "/v1/investments", IncomeApi::create);
        b.on("GET", "/v1/investments/{id}", IncomeApi::get);
        b.on("PUT", "/v1/investments/{id}", IncomeApi::redeem);
        b.on("POST", "/stub/investments", IncomeApi::made);
    }

    /** Test hook: account, name, money, daysago: an investment made days ago, paid from earlier cash (as the seed's). */
    private static Object made(Req r) {
        Store store = r.store();
        User user = store.byAccount(r.need("account", "请输入账号"));
        if (user == null) {
            throw new Fail(404, "该账号未注册");
        }
        long at = System.currentTimeMillis() - (long) r.number("daysago", "请输入天数") * 86400000L;
        Model.Investment i = invest(store, user, store.product(r.need("name", "请选择产品")), r.number("money", "请输入投资金额"), at);
        return J.obj("id", i.id);
    }

    private static Object products(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Product p : r.store().products) {
            list.add(J.obj("name", p.name, "title", p.title, "head", p.head, "tags", p.tags, "rate", p.rate));
        }
        return J.obj("fixedincomes", list);
    }

    private static Object product(Req r) {
        Model.Product p = r.store().product(r.path("name"));
        return J.obj("fixedincome", J.obj("title", p.title, "min", p.min, "max", p.max, "days", p.days, "rate", p.rate));
    }

    private static Object create(Req r) {
        User user = r.user();
        Store store = r.store();
        if (!"pass".equals(user.validate)) {
            throw Fail.bad("请先完成实名认证");
        }
        Model.Product p = store.product(r.need("name", "请选择产品"));
        double money = r.number("money", "请输入投资金额");
        if (money < TradeApi.parse(p.min)) {
            throw Fail.bad("输入最小金额为" + p.min + "美元");
        }
        if (money > TradeApi.parse(p.max)) {
            throw Fail.bad("输入最大金额为" + p.max + "美元");
        }
        if ("try".equals(p.name) && hasTry(store, user)) {
            throw Fail.bad("新手标每人限投一次");
        }
        TradeApi.checkTradePassword(user, r.param("password"));
        if (money > user.cash + 1e-9) {
            throw Fail.bad("余额不足，请先充值");
        }
        user.cash = J.round2(user.cash - money);
        Model.Investment i = invest(store, user, p, money, System.currentTimeMillis());
        store.message(user, "2", "投资成功", "您已投资美元余额宝-" + p.title + J.money(money) + "美元，" + start(i) + "起息。",
                J.money(money), "", i.id);
        return J.obj("id", i.id);
    }

    static boolean hasTry(Store store, User user) {
        for (Model.Investment i : store.investments) {
            if (i.user == user.id && "try".equals(i.name)) {
                return true;
            }
        }
        return false;
    }

    /** A new investment (the caller takes the cash). */
    static Model.Investment invest(Store store, User user, Model.Product p, double money, long at) {
        Model.Investment i = new Model.Investment();
        i.id = store.nextId();
        i.code = String.format("FI%s%06d", J.date(at).replace("-", ""), Integer.parseInt(i.id));
        i.user = user.id;
        i.name = p.name;
        i.title = p.title;
        i.money = money;
        i.rate = TradeApi.parse(p.rate);
        i.days = p.days;
        i.addtime = at;
        i.status = "wait";
        store.investments.add(i);
        return i;
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static LocalDate start(Model.Investment i) {
        return day(i.addtime).plusDays(1);
    }

    static LocalDate end(Model.Investment i) {
        return start(i).plusDays(i.days);
    }

    /** Interest earned from the value date up to the day (at most to the end date). */
    static double accrued(Model.Investment i, LocalDate day) {
        LocalDate until = day.isAfter(end(i)) ? end(i) : day;
        long days = Math.max(0, ChronoUnit.DAYS.between(start(i), until));
        return J.round2(i.money * i.rate / 100 * days / 365);
    }

    static double endmoney(Model.Investment i) {
        return J.round2(i.money + i.money * i.rate / 100 * i.days / 365);
    }

    /** Brings the user's investments up to today: wait -> normal -> done (paid out), calling -> called. */
    static void settle(Store store, User user) {
        LocalDate today = LocalDate.now();
        for (Model.Investment i : store.investments) {
            if (i.user != user.id) {
                continue;
            }
            if ("calling".equals(i.status) && day(i.calltime).plusDays(1).compareTo(today) <= 0) {
                i.status = "called";
            } else if ("wait".equals(i.status) || "normal".equals(i.status)) {
                if (today.isBefore(start(i))) {
                    i.status = "wait";
                } else if (today.isBefore(end(i))) {
                    i.status = "normal";
                } else {
                    i.status = "done";
                    user.cash = J.round2(user.cash + endmoney(i));
                }
            }
        }
    }

    /** {held (principal and interest so far), income (all interest), yesterday's interest} of the user. */
    static double[] totals(Store store, User user) {
        LocalDate today = LocalDate.now();
        double held = 0;
        double income = 0;
        double yesterday = 0;
        for (Model.Investment i : store.investments) {
            if (i.user != user.id) {
                continue;
            }
            if ("wait".equals(i.status) || "normal".equals(i.status)) {
                held += i.money + accrued(i, today);
                income += accrued(i, today);
                if (!today.minusDays(1).isBefore(start(i)) && today.minusDays(1).isBefore(end(i))) {
                    yesterday += i.money * i.rate / 100 / 365;
                }
            } else if ("done".equals(i.status)) {
                income += endmoney(i) - i.money;
            } else {
                income += i.returnmoney - i.money;
            }
        }
        return new double[]{held, income, yesterday};
    }

    private static Model.Investment own(Req r, User user) {
        IncomeApi.settle(r.store(), user);
        for (Model.Investment i : r.store().investments) {
            if (i.id.equals(r.path("id")) && i.user == user.id) {
                return i;
            }
        }
        throw new Fail(404, "投资不存在");
    }

    /** {"investment": InvestmentOrderBean}; for one not yet redeemed, call* are what redeeming today would give. */
    private static Object get(Req r) {
        Model.Investment i = own(r, r.user());
        LocalDate today = LocalDate.now();
        boolean called = "calling".equals(i.status) || "called".equals(i.status);
        double callmoney = called ? i.returnmoney + i.callfee : J.round2(i.money + accrued(i, today));
        double callfee = called ? i.callfee : J.round2(callmoney * CALL_FEE);
        String returndate = (called ? day(i.calltime) : today).plusDays(1).toString();
        List<Map<String, Object>> history = new ArrayList<>();
        history.add(J.obj("time", J.time(i.addtime), "msg", "买入", "money", J.money(i.money)));
        if (!today.isBefore(start(i))) {
            history.add(J.obj("time", start(i).toString(), "msg", "起息", "money", J.money(i.money)));
        }
        if (called) {
            history.add(J.obj("time", J.time(i.calltime), "msg", "提前赎回，手续费" + J.money(i.callfee), "money",
                    J.money(i.returnmoney)));
        } else if ("done".equals(i.status)) {
            history.add(J.obj("time", end(i).toString(), "msg", "到期转出", "money", J.money(endmoney(i))));
        }
        return J.obj("investment", J.obj(
                "name", i.name, "title", i.title, "code", i.code, "money", J.money(i.money),
                "addtime", J.time(i.addtime), "enddate", end(i).toString(), "status", i.status,
                "term", String.valueOf(Math.max(1, i.days / 30)), "returnrate", i.rate, "endmoney", endmoney(i),
                "callmoney", callmoney, "callfee", callfee, "returnmoney", J.round2(callmoney - callfee),
                "returndate", returndate, "history", history));
    }

    /** status=calling, tradepassword: early redemption; the cash comes back at once less the fee. */
    private static Object redeem(Req r) {
        User user = r.user();
        Model.Investment i = own(r, user);
        if (!"calling".equals(r.param("status"))) {
            throw Fail.bad("不支持的操作");
        }
        if (!"wait".equals(i.status) && !"normal".equals(i.status)) {
            throw Fail.bad("该投资不可赎回");
        }
        TradeApi.checkTradePassword(user, r.param("tradepassword"));
        double callmoney = J.round2(i.money + accrued(i, LocalDate.now()));
        i.callfee = J.round2(callmoney * CALL_FEE);
        i.returnmoney = J.round2(callmoney - i.callfee);
        i.calltime = System.currentTimeMillis();
        i.status = "calling";
        user.cash = J.round2(user.cash + i.returnmoney);
        r.store().message(user, "2", "赎回成功", "您的美元余额宝-" + i.title + "已提前赎回，到账" + J.money(i.returnmoney)
                + "美元，手续费" + J.money(i.callfee) + "美元。", J.money(i.returnmoney), "", i.id);
        return Fail.msg("赎回成功");
    }

    /** {"investments": InvestmentInfo} for GET /users/my?type=investments. */
    static Object mine(Req r, User user) {
        settle(r.store(), user);
        double[] totals = totals(r.store(), user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Investment i : r.store().investments) {
            if (i.user == user.id) {
                list.add(0, J.obj("id", i.id, "title", i.title, "money", J.money(i.money),
                        "enddate", end(i).toString(), "status", i.status));
            }
        }
        return J.obj("investments", J.obj("total", J.money(totals[0]), "income", J.money(totals[1]),
                "yesterday", J.money(totals[2]), "investments", list));
    }
}
