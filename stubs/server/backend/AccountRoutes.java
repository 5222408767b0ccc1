// Stand-in for the app's backend (which can't be had here): account routes (SMS code, register, phone login).
package backend;

import com.google.gson.JsonObject;


class AccountRoutes {
    static void register() {
        BackendServer.route("users/send_sms_code/", AccountRoutes::sendSmsCode);
        BackendServer.route("users/create_with_phone/", AccountRoutes::createWithPhone);
        BackendServer.route("users/check_phone", AccountRoutes::checkPhone);
        BackendServer.route("users/check_phone/", AccountRoutes::checkPhone);
    }

    private static String phone(Req r) {
        String p = r.str("userPhone");
        return p == null ? "" : p.trim();
    }

    /** The app makes the code itself; it is recorded here as the message that would be sent. */
    static Object sendSmsCode(Req r) {
        String phone = phone(r), code = r.str("userCode");
        if (phone.isEmpty() || code == null || code.isEmpty()) return BackendServer.reply("error", "手机号码或验证码为空");
        Store.smsCodes.put(phone, code);
        return BackendServer.reply("success", "验证码已发送");
    }

    static Object createWithPhone(Req r) {
        String phone = phone(r);
        if (phone.isEmpty()) return BackendServer.reply("error", "手机号码不能为空");
        if (Store.byPhone(phone) != null) return BackendServer.reply("error", "该手机号已注册");
        Store.addUser(phone, "1".equals(r.str("GenToken")));
        return BackendServer.reply("success", "注册成功");
    }

    static Object checkPhone(Req r) {
        User u = Store.byPhone(phone(r));
        JsonObject o = BackendServer.reply("success", u == null ? "该手机号未注册,请先注册" : "登录成功");
        o.addProperty("exists", u != null);
        if (u != null) o.add("data", u.json(true));
        return o;
    }
}
