// Stand-in for ActiveAndroid (com.activeandroid): shared helpers of the query builders. Values are
// always bound as parameters, never written into the SQL text.
package com.activeandroid.query;

import java.util.List;

final class Sqlable {

    private Sqlable() {
    }

    static void addArgs(List<Object> to, Object[] args) {
        if (args == null) {
            return;
        }
        for (Object a : args) {
            to.add(a instanceof Boolean ? ((Boolean) a ? 1 : 0) : a);
        }
    }

    static String[] asStrings(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object a = args.get(i);
            out[i] = a == null ? null : a.toString();
        }
        return out;
    }

    static String quote(String name) {
        return "\"" + name + "\"";
    }
}
