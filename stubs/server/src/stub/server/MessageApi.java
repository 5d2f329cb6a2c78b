/* Backend stand-in (not the real service): the user's messages (type 1 trades, 2 cash, 3 advisor requests,
 * 5 system). Reading a type's list marks its messages read; msgcount in the user's info counts the unread. */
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
