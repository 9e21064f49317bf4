// Stand-in for the app's backend: one handler per endpoint and the state they keep in memory.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Serves the app's API paths from in-memory state. route looks up the caller by login_token and
 * hands the path to one handler. Other paths fall back to uploaded images, placeholder files and
 * configured web pages, and route returns null for anything else. Handlers return nested maps
 * built with m and wrapped by ok or err (code, message, data), or an Out holding raw bytes with a
 * content type. Accounts, problems, rewards, withdrawals, posts, messages and orders exist only in
 * this object's maps and lists, seeded from the JSON data given to the constructor. Captcha and
 * SMS codes are printed to standard output rather than delivered, and each code is removed once it
 * matches.
 */
class Backend {
    static final long DAY = 24L * 3600 * 1000;

    static class Out {
        final String type;
        final byte[] body;

        Out(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static class User {
        String phone, password, name, avatar, openid = "", alias = "";
        long end, open;
        JsonObject profile = new JsonObject();
        final List<long[]> sessions = new ArrayList<>();
        final List<Long> reviews = new ArrayList<>();
    }

    static class Problem {
        String id, subject, type, image, desc, remark = "";
        User user;
        long created, solved, lastReview;
        int reviewNum;
        boolean again;
        List<String> select = new ArrayList<>();
        List<String> text = new ArrayList<>();
        int textNum;
        String judge = "", images = "", textarea = "";
        boolean haveImages;
    }

    static class Item {
        String id, kind, title, content, status = "0", reply = "";
        User user;
        long time, cents;
    }

    final JsonObject data;
    final File dir;
    final Random rnd = new SecureRandom();
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> resetTokens = new HashMap<>();
    final List<Problem> problems = new ArrayList<>();
    final List<Item> posts = new ArrayList<>();
    final List<Item> messages = new ArrayList<>();
    final List<Item> rewards = new ArrayList<>();
    final List<Item> withdrawals = new ArrayList<>();
    final List<Item> orders = new ArrayList<>();
    int nextId = 1000;

    Backend(JsonObject data, File dir) {
        this.data = data;
        this.dir = dir;
        new File(dir, "uploads").mkdirs();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            User u = new User();
            u.phone = a.get("phone").getAsString();
            u.password = a.get("password").getAsString();
            u.profile = a.getAsJsonObject("profile");
            u.name = u.profile.get("real_name").getAsString();
            u.avatar = data.get("default_avatar").getAsString();
            try {
                u.end = !a.has("end_date") ? 0 : new SimpleDateFormat("yyyy-MM-dd").parse(a.get("end_date").getAsString()).getTime() + DAY - 1000;
            } catch (java.text.ParseException ex) {
                throw new IllegalArgumentException(ex);
            }
            users.put(u.phone, u);
        }
    }

    Object route(String path, Map<String, String> p, byte[] file) throws IOException {
        User u = tokens.get(p.get("login_token"));
        switch (path) {
            case "api/app_login": return appLogin(p);
            case "api/register": return register(p);
            case "api/get_sms_code": return getSmsCode(p);
            case "api/forget_password_stp1": return forgetStp1(p);
            case "api/forget_password_stp2": return forgetStp2(p);
            case "api/update_password": return updatePassword(u, p);
            case "api/go_out_login": return goOutLogin(p);
            case "api/user_info": return userInfo(u);
            case "api/check_token": return ok(m("isLogin", u != null));
            case "api/home_kemu": return ok(m("list", data.get("subjects")));
            case "api/home_timu_list": return homeTimuList(u, p);
            case "api/all_timu_list": return allTimuList(u, p);
            case "api/index_one_review": return oneReview(u, p);
            case "api/index_all_review": return allReview(u);
            case "api/timu_remark": return timuRemark(u, p);
            case "api/learn_statisty": return learnStatisty(u, p);
            case "api/reward_list": return remind(u);
            case "api/end_time": return endTime(u);
            case "api/add_time": return addTime(u);
            case "api/home_zixun_list": return articles(p.get("type") == null ? "case" : p.get("type"), null, 1, num(p.get("size"), pageSize()));
            case "api/zixun_list": return articles(p.get("type"), null, num(p.get("currPage"), 1), pageSize());
            case "api/help_list": return articles(null, p.get("category_id"), num(p.get("currPage"), 1), pageSize());
            case "api/anli_list": return anliList(u, p);
            case "api/anli_type": return ok(m("list", data.get("post_categories")));
            case "api/anli_save": return anliSave(u, p);
            case "api/wait_message": return waitMessage(u, p);
            case "api/my_wait_message": return myWaitMessage(u, p);
            case "api/get_school": return getSchool(p);
            case "api/index_problem": return indexProblem(u, p);
            case "api/index_save_problem": return saveProblem(u, p);
            case "api/image_upload_photo": return upload(file);
            case "api/rotate_img": return rotate(p.get("path"));
            case "api/my_reward": return myReward(u);
            case "api/award_list": return awardList(u, p.get("type"));
            case "api/put_forward_list": return putForwardList(u, p);
            case "api/is_bind_wx": return u == null ? notLoggedIn() : ok(m("is_Withdraw", !u.openid.isEmpty()));
            case "api/put_forward_info": return putForwardInfo(u, p.get("withdraw_price"));
            case "api/bind_wx_openid": return bindWx(u, p.get("open_id"));
            case "api/use_time": return useTime(u);
            case "api/recharge_list": return ok(m("goodslist", data.get("goods")));
            case "api/recharge_info": return rechargeInfo(u, p);
            case "api/app_update": return ok(data.get("app_update"));
            case "api/verification_code": return captchaImage(p.get("img_token"));
            case "sns/oauth2/access_token": return wxAccessToken(p.get("code"));
            case "student.php/news/newsinfo.html": return newsInfo(p.get("news_id"));
        }
        if (path.startsWith("uploads/") && path.matches("uploads/[0-9a-f]+\\.jpg") && new File(dir, path).isFile()) {
            return new Out("image/jpeg", Files.readAllBytes(new File(dir, path).toPath()));
        }
        if (path.startsWith("static/") && path.endsWith(".apk")) {
            return new Out("application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));
        }
        if (path.matches("(static/[a-z0-9_]+\\.png|AppImg/welcome\\.jpg)")) {
            return new Out("image/png", Pages.placeholder(path));
        }
        if (data.getAsJsonObject("pages").has(path)) {
            return Pages.webPage(path, data.getAsJsonObject("pages").getAsJsonObject(path), u, u != null && overdue(u));
        }
        return null;
    }

    // ---- accounts

    private Object appLogin(Map<String, String> p) {
        User u = users.get(p.get("user_name"));
        if (u == null || !u.password.equals(p.get("password"))) {
            return err(400, "账号或密码错误");
        }
        String token = newToken();
        tokens.put(token, u);
        u.alias = str(p.get("alias"));
        return ok(m("login_token", token));
    }

    private Object register(Map<String, String> p) {
        String phone = str(p.get("phone")), password = str(p.get("password"));
        if (!phone.matches("1\\d{10}")) {
            return err(400, "请输入正确的手机号");
        }
        if (password.length() < 6) {
            return err(400, "密码不能少于6位");
        }
        if (users.containsKey(phone)) {
            return err(400, "该手机号已注册");
        }
        if (!checkSms(phone, p.get("scode"))) {
            return err(400, "短信验证码错误");
        }
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.name = "学生" + phone.substring(7);
        u.avatar = data.get("default_avatar").getAsString();
        u.end = startOfDay(System.currentTimeMillis()) + data.get("trial_days").getAsInt() * DAY - 1000;
        users.put(phone, u);
        return ok(m());
    }

    private Object getSmsCode(Map<String, String> p) {
        String phone = str(p.get("phone"));
        if (!phone.matches("1\\d{10}")) {
            return err(400, "请输入正确的手机号");
        }
        String code = captchas.get(p.get("img_token"));
        if (code == null || !code.equalsIgnoreCase(str(p.get("icode")).trim())) {
            return err(400, "图形验证码错误");
        }
        captchas.remove(p.get("img_token"));
        String sms = String.format("%06d", rnd.nextInt(1000000));
        smsCodes.put(phone, sms);
        System.out.println("[backend] SMS code for " + phone + ": " + sms);
        return ok(m());
    }

    private boolean checkSms(String phone, String scode) {
        if (scode == null || !scode.trim().equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private Object forgetStp1(Map<String, String> p) {
        String phone = str(p.get("phone"));
        if (!users.containsKey(phone)) {
            return err(400, "该手机号未注册");
        }
        if (!checkSms(phone, p.get("scode"))) {
            return err(400, "短信验证码错误");
        }
        String token = newToken();
        resetTokens.put(token, phone);
        return ok(m("forget_password_token", token));
    }

    private Object forgetStp2(Map<String, String> p) {
        String phone = resetTokens.get(p.get("token"));
        String password = str(p.get("password"));
        if (phone == null) {
            return err(400, "验证已失效，请重新获取验证码");
        }
        if (password.length() < 6) {
            return err(400, "密码不能少于6位");
        }
        if (!password.equals(p.get("c_password"))) {
            return err(400, "两次输入的密码不一致");
        }
        users.get(phone).password = password;
        resetTokens.remove(p.get("token"));
        return ok(m());
    }

    private Object updatePassword(User u, Map<String, String> p) {
        if (u == null) {
            return notLoggedIn();
        }
        String pw = str(p.get("news_password"));
        if (!u.password.equals(p.get("old_password"))) {
            return err(400, "原密码错误");
        }
        if (pw.length() < 6 || pw.length() > 18) {
            return err(400, "新密码长度为6-18位");
        }
        if (!pw.equals(p.get("news_passwords"))) {
            return err(400, "两次输入的密码不一致");
        }
        u.password = pw;
        return ok(m());
    }

    private Object goOutLogin(Map<String, String> p) {
        tokens.remove(p.get("login_token"));
        return ok(m());
    }

    private Object userInfo(User u) {
        if (u == null) {
            return ok(m("isLogin", false, "is_overdue", false));
        }
        Map<String, Object> info = m("real_name", u.name, "showAvatar", u.avatar);
        for (String k : new String[]{"group", "sex", "birthday", "city", "county_id", "school", "school_id", "grade", "grade_id", "class_name", "class_id", "remark"}) {
            info.put(k, u.profile.has(k) ? u.profile.get(k).getAsString() : "");
        }
        return ok(m("isLogin", true, "is_overdue", overdue(u), "userInfo", info));
    }

    private Object useTime(User u) {
        if (u == null) {
            return notLoggedIn();
        }
        long left = u.end - System.currentTimeMillis();
        return ok(m("is_expire", u.end > 0 ? 1 : 0, "end_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.end)),
                "is_overdue", overdue(u), "dayNum", left <= 0 ? 0 : (left + DAY - 1) / DAY));
    }

    private Object remind(User u) {
        if (u == null) {
            return ok(m("is_remind", false, "remind_content", ""));
        }
        long left = u.end - System.currentTimeMillis();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.end));
        if (left <= 0) {
            return ok(m("is_remind", true, "remind_content", "您的使用期限已于<font color='red'>" + date + "</font>到期，请到家长端充值"));
        }
        if (left <= data.get("remind_days").getAsInt() * DAY) {
            return ok(m("is_remind", true, "remind_content", "您的使用期限将于<font color='red'>" + date + "</font>到期，请及时到家长端充值"));
        }
        return ok(m("is_remind", false, "remind_content", ""));
    }

    // ---- problems and reviews

    private List<Problem> mine(User u, String subject) {
        List<Problem> list = new ArrayList<>();
        for (Problem pr : problems) {
            if (pr.user == u && (subject == null || subject.isEmpty() || subject.equals("0") || subject.equals(pr.subject))) {
                list.add(0, pr);
            }
        }
        return list;
    }

    private Problem find(User u, String id) {
        for (Problem pr : problems) {
            if (pr.user == u && pr.id.equals(id)) {
                return pr;
            }
        }
        return null;
    }

    private Object homeTimuList(User u, Map<String, String> p) {
        String type = p.get("type") == null ? "start_fuxi" : p.get("type");
        List<Object> rows = new ArrayList<>();
        int created = 0, finished = 0, open = 0;
        long today = startOfDay(System.currentTimeMillis());
        for (Problem pr : u == null ? Collections.<Problem>emptyList() : mine(u, p.get("subject_id"))) {
            boolean isToday = pr.created >= today;
            created += isToday ? 1 : 0;
            finished += isToday && pr.solved > 0 ? 1 : 0;
            open += pr.solved == 0 ? 1 : 0;
            if (type.equals("start_fuxi") || type.equals("today_fuxi") && isToday || type.equals("daijie_fuxi") && pr.solved == 0) {
                rows.add(row(pr));
            }
        }
        return ok(m("one_review_interval_time", data.get("one_review_interval_time").getAsInt(),
                "problem_created_num", created, "problem_finish_num", finished, "problem_num", open, "list", rows));
    }

    private Object allTimuList(User u, Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (Problem pr : u == null ? Collections.<Problem>emptyList() : mine(u, p.get("subject_id"))) {
            rows.add(row(pr));
        }
        return ok(page(rows, num(p.get("currPage"), 1), pageSize(), "isNext"));
    }

    private Map<String, Object> row(Problem pr) {
        JsonObject labels = data.getAsJsonObject("problem_types");
        return m("id", pr.id, "problem_image", pr.image, "problem_remark", pr.remark, "create_time", time(pr.created),
                "review_num", pr.reviewNum, "subjectSmallStr", subjectTitle(pr.subject),
                "problem_typeStr", labels.has(pr.type) ? labels.get(pr.type).getAsString() : "",
                "problem_desc", pr.desc, "problem_type", pr.type, "can_review", canReview(pr),
                "problem_answer", pr.type.equals("text") ? String.join("；", pr.text) : "",
                "problem_answers", answers(pr));
    }

    private Map<String, Object> answers(Problem pr) {
        return m("select", pr.select, "text", pr.text, "textNum", pr.textNum, "judge", pr.judge,
                "have_images", pr.haveImages, "images", pr.images, "textarea", pr.textarea);
    }

    private boolean canReview(Problem pr) {
        return pr.again || pr.lastReview < startOfDay(System.currentTimeMillis());
    }

    private String subjectTitle(String id) {
        for (JsonElement e : data.getAsJsonArray("subjects")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("title").getAsString();
            }
        }
        return "";
    }

    private Object oneReview(User u, Map<String, String> p) {
        if (u == null) {
            return notLoggedIn();
        }
        Problem pr = find(u, p.get("id"));
        if (pr == null) {
            return err(400, "题目不存在");
        }
        if (canReview(pr)) {
            reward(u, "review", "复习奖励", "复习了一道" + subjectTitle(pr.subject) + "题");
        }
        long now = System.currentTimeMillis();
        pr.reviewNum++;
        pr.lastReview = now;
        pr.again = false;
        u.reviews.add(now);
        return ok(m());
    }

    private Object allReview(User u) {
        if (u == null) {
            return notLoggedIn();
        }
        for (Problem pr : mine(u, null)) {
            pr.again = true;
        }
        return ok(m());
    }

    private Object timuRemark(User u, Map<String, String> p) {
        if (u == null) {
            return notLoggedIn();
        }
        Problem pr = find(u, p.get("id"));
        if (pr == null) {
            return err(400, "题目不存在");
        }
        pr.remark = str(p.get("problem_remark"));
        return ok(m());
    }

    private Object indexProblem(User u, Map<String, String> p) {
        Map<String, Object> d = m("subject", data.get("subjects"), "problem_type", data.get("problem_types"));
        if (p.get("id") != null && !p.get("id").isEmpty()) {
            if (u == null) {
                return notLoggedIn();
            }
            Problem pr = find(u, p.get("id"));
            if (pr == null) {
                return err(400, "题目不存在");
            }
            d.put("probleminfo", m("id", pr.id, "subject_id", pr.subject, "problem_type", pr.type,
                    "problem_image", pr.image, "problem_desc", pr.desc));
            d.put("problem_answers", answers(pr));
        }
        return ok(d);
    }

    private Object saveProblem(User u, Map<String, String> p) {
        if (u == null) {
            return notLoggedIn();
        }
        String id = str(p.get("id"));
        Problem pr = id.isEmpty() ? new Problem() : find(u, id);
        if (pr == null) {
            return err(400, "题目不存在");
        }
        String type = str(p.get("data_type"));
        if (subjectTitle(str(p.get("subject_id"))).isEmpty()) {
            return err(400, "请选择科目");
        }
        if (!data.getAsJsonObject("problem_types").has(type)) {
            return err(400, "请选择题型");
        }
        if (str(p.get("problem_image")).isEmpty()) {
            return err(400, "请上传题目图片");
        }
        pr.subject = p.get("subject_id");
        pr.type = type;
        pr.image = p.get("problem_image");
        pr.desc = str(p.get("problem_desc"));
        pr.select = new ArrayList<>();
        pr.text = new ArrayList<>();
        pr.textNum = 0;
        pr.judge = "";
        pr.haveImages = false;
        pr.images = "";
        pr.textarea = "";
        for (int i = 0; p.containsKey("answer[select][" + i + "]"); i++) {
            pr.select.add(p.get("answer[select][" + i + "]"));
        }
        if (type.equals("text")) {
            pr.textNum = num(p.get("answer[textNum]"), 0);
            for (int i = 0; i < pr.textNum; i++) {
                pr.text.add(str(p.get("answer[text][" + i + "]")));
            }
        }
        pr.judge = type.equals("judge") ? str(p.get("answer[judge]")) : "";
        if (type.equals("textarea")) {
            pr.haveImages = "true".equals(p.get("answer[have_images]"));
            pr.images = pr.haveImages ? str(p.get("answer[images]")) : "";
            pr.textarea = pr.haveImages ? "" : str(p.get("answer[textarea]"));
        }
        boolean solved = type.equals("select") ? !pr.select.isEmpty()
                : type.equals("text") ? !String.join("", pr.text).trim().isEmpty()
                : type.equals("judge") ? pr.judge.equals("1") || pr.judge.equals("-1")
                : type.equals("textarea") ? !(pr.images + pr.textarea).trim().isEmpty()
                : true;
        long now = System.currentTimeMillis();
        pr.solved = !solved ? 0 : pr.solved > 0 ? pr.solved : now;
        if (pr.id == null) {
            pr.id = "" + nextId++;
            pr.user = u;
            pr.created = now;
            problems.add(pr);
            reward(u, "record", "记录奖励", "记录了一道" + subjectTitle(pr.subject) + "题");
        }
        return ok(m("id", pr.id));
    }

    private Object upload(byte[] file) throws IOException {
        if (file == null || file.length == 0) {
            return err(400, "请选择图片");
        }
        boolean jpeg = file.length > 2 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8;
        if (!jpeg && !(file.length > 8 && new String(file, 1, 3, StandardCharsets.ISO_8859_1).equals("PNG"))) {
            return err(400, "只能上传jpg或png格式的图片");
        }
        String path = "uploads/" + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + nextId++ + ".jpg";
        Files.write(new File(dir, path).toPath(), file);
        return ok(m("path", path));
    }

    private Object rotate(String path) throws IOException {
        if (path == null || !path.matches("uploads/[0-9a-f]+\\.jpg") || !new File(dir, path).isFile()) {
            return err(400, "请先上传图片");
        }
        byte[] rotated = Pages.rotate(Files.readAllBytes(new File(dir, path).toPath()));
        if (rotated == null) {
            return err(400, "图片无法旋转");
        }
        String out = "uploads/" + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + nextId++ + ".jpg";
        Files.write(new File(dir, out).toPath(), rotated);
        return ok(m("path", out));
    }

    // ---- statistics, study time, rewards

    private Object learnStatisty(User u, Map<String, String> p) {
        Map<String, Object> d = m();
        for (int i = 0; u != null && p.containsKey("type[" + i + "]"); i++) {
            String type = p.get("type[" + i + "]");
            long start = periodStart(type);
            if (start < 0) {
                continue;
            }
            int recorded = 0, solved = 0, reviews = 0;
            for (Problem pr : mine(u, null)) {
                recorded += pr.created >= start ? 1 : 0;
                solved += pr.solved >= start ? 1 : 0;
            }
            for (long t : u.reviews) {
                reviews += t >= start ? 1 : 0;
            }
            long ms = u.open > 0 ? System.currentTimeMillis() - Math.max(u.open, start) : 0;
            for (long[] s : u.sessions) {
                ms += Math.max(0, s[1] - Math.max(s[0], start));
            }
            d.put(type, m("jilutimu_num", recorded, "jiejuetimu_num", solved, "fuxi_num", reviews,
                    "xueshi_time", ms / 60000 + "分钟", "reward_price", money(sum(rewards, u, start, Long.MAX_VALUE))));
        }
        return ok(d);
    }

    private Object addTime(User u) {
        if (u != null) {
            endTime(u);
            u.open = System.currentTimeMillis();
        }
        return ok(m());
    }

    private Object endTime(User u) {
        if (u != null && u.open > 0) {
            u.sessions.add(new long[]{u.open, System.currentTimeMillis()});
            u.open = 0;
        }
        return ok(m());
    }

    private void reward(User u, String rule, String title, String desc) {
        Item r = item(u, "reward", title, desc);
        r.cents = cents(data.getAsJsonObject("rewards").get(rule).getAsString());
        rewards.add(r);
    }

    private Object myReward(User u) {
        if (u == null) {
            return notLoggedIn();
        }
        long total = sum(rewards, u, 0, Long.MAX_VALUE), out = sum(withdrawals, u, 0, Long.MAX_VALUE);
        return ok(m("total_reward_price", money(total), "total_can_reward_price", money(total - out), "total_withdraw_price", money(out)));
    }

    private Object awardList(User u, String type) {
        if (u == null) {
            return notLoggedIn();
        }
        long today = startOfDay(System.currentTimeMillis());
        long start = "yesterday".equals(type) ? today - DAY : periodStart(type);
        long end = "yesterday".equals(type) ? today : Long.MAX_VALUE;
        if (start < 0) {
            return err(400, "参数错误");
        }
        List<Object> rows = new ArrayList<>();
        for (Item r : rewards) {
            if (r.user == u && r.time >= start && r.time < end) {
                rows.add(0, m("reward_type", r.title, "reward_desc", r.content, "reward_time", time(r.time), "reward_price", money(r.cents)));
            }
        }
        return ok(m(type, m("reward_price", money(sum(rewards, u, start, end)), "list", rows)));
    }

    private Object putForwardList(User u, Map<String, String> p) {
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> rows = new ArrayList<>();
        for (Item w : withdrawals) {
            if (w.user == u) {
                rows.add(0, m("create_time", time(w.time), "price", money(w.cents), "statusStr", "<font color='#ff9900'>审核中</font>"));
            }
        }
        long total = sum(rewards, u, 0, Long.MAX_VALUE), out = sum(withdrawals, u, 0, Long.MAX_VALUE);
        return ok(m("z_price", money(total), "w_price", money(out), "can_price", money(total - out),
                "list", page(rows, num(p.get("currPage"), 1), num(p.get("pageSize"), pageSize()), "has_more")));
    }

    private Object putForwardInfo(User u, String price) {
        if (u == null) {
            return notLoggedIn();
        }
        if (u.openid.isEmpty()) {
            return err(202, "请先绑定微信");
        }
        long c = cents(price);
        long can = sum(rewards, u, 0, Long.MAX_VALUE) - sum(withdrawals, u, 0, Long.MAX_VALUE);
        if (c <= 0) {
            return err(202, "请输入正确的提取金额");
        }
        if (c < cents(data.get("withdraw_min").getAsString())) {
            return err(202, "单次提取不能少于" + data.get("withdraw_min").getAsString() + "元");
        }
        if (c > can) {
            return err(202, "可提取奖学金不足");
        }
        if (c > cents(data.get("withdraw_max").getAsString())) {
            return err(203, "单次提取超过<font color='red'>" + data.get("withdraw_max").getAsString() + "元</font>，请在线留言联系我们");
        }
        Item w = item(u, "withdraw", "提取", "");
        w.cents = c;
        withdrawals.add(w);
        return ok(m());
    }

    private Object bindWx(User u, String openid) {
        if (u == null) {
            return notLoggedIn();
        }
        if (openid == null || openid.isEmpty()) {
            return err(400, "绑定失败");
        }
        u.openid = openid;
        return ok(m());
    }

    /**
     * The WeChat OAuth endpoint accepts only a code it has issued, and each code works once; other
     * codes get errcode 40029. This stub accepts any non-empty code and builds the tokens, openid
     * and unionid from SHA-1 of that code, so the same code gives the same openid on every call.
     */
    private Object wxAccessToken(String code) {
        if (code == null || code.isEmpty()) {
            return m("errcode", 40029, "errmsg", "invalid code");
        }
        String h = sha1(code);
        return m("access_token", "AT" + sha1(h), "expires_in", 7200, "refresh_token", "RT" + sha1(h + "r"),
                "openid", "o" + h.substring(0, 27), "scope", "snsapi_userinfo", "unionid", "u" + h.substring(10, 37));
    }

    private Object rechargeInfo(User u, Map<String, String> p) {
        if (u == null) {
            return notLoggedIn();
        }
        JsonObject goods = null;
        for (JsonElement e : data.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(p.get("goods_id"))) {
                goods = e.getAsJsonObject();
            }
        }
        String method = str(p.get("pay_method"));
        if (goods == null || !method.equals("wechat_app") && !method.equals("alipay_app")) {
            return err(400, "商品或支付方式不存在");
        }
        Item o = item(u, method, goods.get("id").getAsString(), "");
        o.id = "" + nextId++;
        o.cents = cents(goods.get("price").getAsString());
        orders.add(o);
        String trade = "XYZN" + o.time + o.id;
        // No order is placed with WeChat Pay here. The prepayid is built from the local trade
        // number, and sign is an uppercased SHA-1 of it. WeChat Pay issues the prepayid itself and
        // signs the request fields with the merchant key, so a real payment SDK would not accept
        // these values.
        if (method.equals("wechat_app")) {
            return ok(m("payResult", m("appid", "YOUR_WX_APP_ID", "partnerid", "0000000000", "prepayid", "wx" + trade,
                    "package", "Sign=WXPay", "noncestr", sha1(trade).substring(0, 32), "timestamp", o.time / 1000,
                    "sign", sha1(trade + "sign").toUpperCase())));
        }
        // The Alipay order string names sign_type=RSA2 but carries no sign field. Alipay app
        // payment requires an RSA-SHA256 signature over the parameters, so the only signature here
        // is a SHA-1 hex in payResult, which is not part of the string.
        return ok(m("payResult", m("sign", sha1(trade + "sign")),
                "payResult_str", "app_id=0000000000&charset=utf-8&method=alipay.trade.app.pay&out_trade_no=" + trade
                        + "&total_amount=" + goods.get("price").getAsString() + "&sign_type=RSA2"));
    }

    // ---- articles, posts, messages, schools

    private Object articles(String type, String categoryId, int page, int size) {
        String category = categoryId;
        for (JsonElement e : data.getAsJsonArray("article_categories")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
                category = e.getAsJsonObject().get("id").getAsString();
            }
        }
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("category_id").getAsString().equals(category)) {
                rows.add(0, m("id", a.get("id").getAsString(), "title", a.get("title").getAsString(),
                        "sub_title", a.get("sub_title").getAsString(), "title_img", a.get("title_img").getAsString()));
            }
        }
        return ok(page(rows, page, size, "isNext"));
    }

    private Object newsInfo(String id) {
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("id").getAsString().equals(id)) {
                return Pages.article(a.get("title").getAsString(), a.get("create_time").getAsString(), a.get("content").getAsString());
            }
        }
        for (Item post : posts) {
            if (post.id.equals(id)) {
                return Pages.article(post.title, time(post.time), "<p>" + Pages.esc(post.content).replace("\n", "<br>") + "</p>");
            }
        }
        return Pages.article("文章不存在", "", "<p>该文章不存在或已删除。</p>");
    }

    private Object anliList(User u, Map<String, String> p) {
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> rows = new ArrayList<>();
        for (Item post : posts) {
            if (post.user == u) {
                String sub = post.content.length() > 30 ? post.content.substring(0, 30) + "…" : post.content;
                rows.add(0, m("id", post.id, "title", post.title, "sub_title", sub,
                        "title_img", data.get("post_img").getAsString(), "is_shenhe", post.status));
            }
        }
        return ok(page(rows, num(p.get("currPage"), 1), pageSize(), "isNext"));
    }

    private Object anliSave(User u, Map<String, String> p) {
        if (u == null) {
            return notLoggedIn();
        }
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("post_categories")) {
            known |= e.getAsJsonObject().get("id").getAsString().equals(p.get("category_id"));
        }
        if (str(p.get("title")).trim().isEmpty() || str(p.get("content")).trim().isEmpty() || !known) {
            return err(400, "请填写标题、来源和内容");
        }
        Item post = item(u, p.get("category_id"), p.get("title"), p.get("content"));
        post.id = "" + nextId++;
        posts.add(post);
        return ok(m());
    }

    private Object waitMessage(User u, Map<String, String> p) {
        if (u == null) {
            return notLoggedIn();
        }
        if (str(p.get("content")).trim().isEmpty()) {
            return err(400, "请输入留言内容");
        }
        messages.add(item(u, "message", "", p.get("content")));
        return ok(m());
    }

    private Object myWaitMessage(User u, Map<String, String> p) {
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> rows = new ArrayList<>();
        for (Item msg : messages) {
            if (msg.user == u) {
                rows.add(0, m("real_name", u.name, "create_time", time(msg.time), "content", msg.content,
                        "status", msg.status, "handle_content", msg.reply));
            }
        }
        Map<String, Object> d = page(rows, num(p.get("currPage"), 1), num(p.get("pageSize"), pageSize()), "isNext");
        d.put("avatar", u.avatar);
        return ok(d);
    }

    private Object getSchool(Map<String, String> p) {
        String type = str(p.get("type"));
        if (type.equals("school")) {
            JsonObject schools = data.getAsJsonObject("schools");
            String county = str(p.get("county_id"));
            return ok(m("schoolData", schools.has(county) ? schools.get(county) : schools.get("default")));
        }
        if (type.equals("grade")) {
            return ok(m("gradeConfig", data.get("grades")));
        }
        if (type.equals("class")) {
            List<Object> rows = new ArrayList<>();
            JsonArray names = data.getAsJsonArray("classes");
            for (int i = 0; !str(p.get("school_id")).isEmpty() && i < names.size(); i++) {
                rows.add(m("id", p.get("school_id") + "-" + str(p.get("grade")) + "-" + (i + 1), "class_name", names.get(i).getAsString()));
            }
            return ok(m("classData", rows));
        }
        return err(400, "参数错误");
    }

    private Object captchaImage(String imgToken) {
        String chars = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(chars.charAt(rnd.nextInt(chars.length())));
        }
        captchas.put(str(imgToken), code.toString());
        System.out.println("[backend] captcha for img_token " + imgToken + ": " + code);
        return new Out("image/png", Pages.captcha(code.toString(), rnd));
    }

    // ---- helpers

    private Item item(User u, String kind, String title, String content) {
        Item it = new Item();
        it.user = u;
        it.kind = kind;
        it.title = title;
        it.content = content;
        it.time = System.currentTimeMillis();
        return it;
    }

    private boolean overdue(User u) {
        return u.end < System.currentTimeMillis();
    }

    private int pageSize() {
        return data.get("page_size").getAsInt();
    }

    private static Map<String, Object> page(List<Object> rows, int page, int size, String nextKey) {
        int from = Math.max(0, Math.min(rows.size(), (page - 1) * size));
        int to = Math.min(rows.size(), from + Math.max(size, 1));
        return m(nextKey, to < rows.size(), nextKey.equals("has_more") ? "data" : "list", new ArrayList<>(rows.subList(from, to)));
    }

    private static long sum(List<Item> items, User u, long start, long end) {
        long total = 0;
        for (Item it : items) {
            total += it.user == u && it.time >= start && it.time < end ? it.cents : 0;
        }
        return total;
    }

    private static long periodStart(String type) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(System.currentTimeMillis()));
        if ("today".equals(type)) {
            return c.getTimeInMillis();
        }
        if ("week".equals(type)) {
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            return c.getTimeInMillis();
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        if ("month".equals(type)) {
            return c.getTimeInMillis();
        }
        if ("semester".equals(type)) {
            int month = c.get(Calendar.MONTH);
            c.set(Calendar.MONTH, month >= Calendar.SEPTEMBER ? Calendar.SEPTEMBER : month >= Calendar.FEBRUARY ? Calendar.FEBRUARY : Calendar.SEPTEMBER);
            if (month < Calendar.FEBRUARY) {
                c.add(Calendar.YEAR, -1);
            }
            return c.getTimeInMillis();
        }
        if ("year".equals(type)) {
            c.set(Calendar.MONTH, Calendar.JANUARY);
            return c.getTimeInMillis();
        }
        return -1;
    }

    private static long startOfDay(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    private static long cents(String s) {
        try {
            return new BigDecimal(s.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private String newToken() {
        return Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE);
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object data) {
        return m("code", 200, "message", "ok", "data", data);
    }

    private static Map<String, Object> err(int code, String message) {
        return m("code", code, "message", message, "data", m());
    }

    private static Map<String, Object> notLoggedIn() {
        return err(401, "请先登录");
    }
}
