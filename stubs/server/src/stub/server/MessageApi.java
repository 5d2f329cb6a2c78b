/* Backend stand-in (not the real service): the user's messages (type 1 trades, 2 cash, 3 advisor requests,
 * 5 system: smalltype 1 points to the coupons, 2 to account security, 3 to recharge). Reading a type's list marks
 * its messages read; msgcount in the user's info counts the unread. Test hook: POST /stub/advisorrequests
 * (account, advisor) makes an open advisor request (type 3, smalltype 1, orderkey = the advisor's id), as the
 * advisor's side, which is not part of this app, would. */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageApi {
    private MessageApi() {
    }

    static void register(Backend b) {
        b.on("GET", "/v1/messages", MessageApi::messages);
        b.on("POST", "/stub/advisorrequests", MessageApi::advisorRequest);
    }

    private static Object advisorRequest(Req r) {
        User user = r.store().byAccount(r.need("account", "请输入账号"));
        User advisor = r.store().byAccount(r.need("advisor", "请输入理财师账号"));
        if (user == null || advisor == null) {
            throw new Fail(404, "该账号未注册");
        }
        String name = advisor.name.isEmpty() ? advisor.masked() : advisor.name;
        Model.Message m = r.store().message(user, "3", "理财师请求", "您的推荐人" + name + "请求成为您的理财师。", name, "1",
                String.valueOf(advisor.id));
        return J.obj("msg", "已发送", "orderkey", m.orderkey);
    }

    static Map<String, Object> bean(Model.Message m) {
        return J.obj("title", m.title, "content", m.content, "leavemsg", m.leavemsg, "time", J.time(m.time),
                "addtime", J.seconds(m.time), "smalltype", m.smalltype, "orderkey", m.orderkey);
    }

    /** The user's messages, newest first. */
    static List<Model.Message> of(Store store, User user) {
        List<Model.Message> list = new ArrayList<>();
        for (Model.Message m : store.messages) {
            if (m.user == user.id) {
                list.add(m);
            }
        }
        list.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Integer.compare(b.id, a.id));
        return list;
    }

    static int unread(Store store, User user) {
        int count = 0;
        for (Model.Message m : of(store, user)) {
            if (!m.read) {
                count++;
            }
        }
        return count;
    }

    /** form=snap: {"1": latest of type 1, ...}; type=t: that type's list. */
    private static Object messages(Req r) {
        User user = r.user();
        if ("snap".equals(r.param("form"))) {
            Map<String, Object> snap = new LinkedHashMap<>();
            for (Model.Message m : of(r.store(), user)) {
                if (!snap.containsKey(m.type)) {
                    snap.put(m.type, bean(m));
                }
            }
            return J.obj("messages", snap);
        }
        String type = r.need("type", "请选择消息类型");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Message m : of(r.store(), user)) {
            if (m.type.equals(type)) {
                m.read = true;
                list.add(bean(m));
            }
        }
        return J.obj("messages", list);
    }
}
