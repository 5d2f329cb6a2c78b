/* Backend stand-in (not the real service): one request, its form and query fields, and its user. */
package stub.server;

import java.util.Map;

final class Req {
    final Backend backend;
    final String method;
    final String path;
    final Map<String, String> params;
    final String token;
    /** http://host:port the request came to, for the links and images of the answers */
    final String root;
    Map<String, String> vars;

    Req(Backend backend, String method, String path, Map<String, String> params, String token, String host) {
        this.backend = backend;
        this.method = method;
        this.path = path;
        this.params = params;
        this.token = token;
        this.root = "http://" + host;
    }

    Store store() {
        return backend.store;
    }

    /** A form or query field, "" when absent. */
    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** A field that must be there. */
    String need(String name, String msg) {
        String value = param(name).trim();
        if (value.isEmpty()) {
            throw Fail.bad(msg);
        }
        return value;
    }

    /** A field holding a number; a 400 with the message when it is missing or not a number. */
    double number(String name, String msg) {
        try {
            return Double.parseDouble(need(name, msg));
        } catch (NumberFormatException e) {
            throw Fail.bad(msg);
        }
    }

    /** A link on the stand-in itself ("/img/a.png") made absolute; other links as they are. */
    String url(String link) {
        return link.startsWith("/") ? root + link : link;
    }

    /** A {name} segment of the route. */
    String path(String name) {
        return vars.get(name);
    }

    /** The signed-in user of the Authorization header; 401 without a valid token. */
    User user() {
        User user = token == null ? null : backend.store.tokens.get(token);
        if (user == null) {
            throw new Fail(401, "请先登录");
        }
        return user;
    }

    /** The signed-in user, or null when the request has no valid token (for what anyone may read). */
    User userOrNull() {
        return token == null ? null : backend.store.tokens.get(token);
    }
}
