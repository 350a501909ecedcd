package shopapi;

import static shopapi.Json.fail;
import static shopapi.Json.map;
import static shopapi.Json.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shop API stand-in: accounts. Register by phone (with the SMS code it sent) or email (with the
 * picture code it showed), log in by password or by a sent code, sessions and tokens, password
 * reset, phone and email binding and account merging, profile, sizes, icon, picture codes.
 */
final class AccountApi {

	private AccountApi() {
	}

	static void register(Map<String, Api> m) {
		// log in
		m.put("login", r -> passwordLogin(r, r.p("username")));
		m.put("apiv2/login", r -> passwordLogin(r, r.p("name", "username")));
		m.put("apiv2/userLogin", r -> passwordLogin(r, r.p("userName", "username")));
		m.put("apiv2/convenientLogin", r -> codeLogin(r, r.p("mobile"), r.p("smscode"), true));
		m.put("apiv2/smscodeLogin", r -> codeLogin(r, r.p("phone"), r.p("smscode"), true));
		m.put("apiv2/smsCodeLogin", r -> identityLogin(r, r.p("mobile")));
		m.put("apiv2/emailCodeLogin", r -> identityLogin(r, r.p("email")));
		m.put("thirdlogin", r -> thirdLogin(r, r.p("mode"), r.p("uid"), r.p("nickname"), r.p("sex")));
		m.put("apiv2/userThirdLogin", r -> thirdLogin(r, r.p("mediaType"), r.p("uid"), r.p("nickName"), r.p("gender")));
		m.put("getalipaylogindata", r -> fail("支付宝登录暂不可用"));
		m.put("apiv2/scanLogin", AccountApi::scanLogin);
		m.put("apiv2/validateSession", r -> r.user() == null ? fail("-1", "登录已失效，请重新登录") : ok(map("isValid", "1")));
		m.put("apiv2/logout", AccountApi::logout);
		// register
		m.put("regist", AccountApi::regist);
		m.put("apiv2/regist", AccountApi::regist);
		m.put("apiv2/userRegister", AccountApi::userRegister);
		m.put("checkUser", r -> exists(r, r.p("phone")));
		m.put("apiv2/checkUser", r -> exists(r, r.p("name")));
		m.put("apiv2/isExistUser", AccountApi::isExistUser);
		// codes
		m.put("sendsmscode", AccountApi::sendSmsCode);
		m.put("apiv2/sendPhoneCode", AccountApi::sendPhoneCode);
		m.put("apiv2/sendPhoneCode4User", AccountApi::sendPhoneCode4User);
		m.put("apiv2/sendVerifyCode", AccountApi::sendVerifyCode);
		m.put("apiv2/sendemailvalicode", r -> sendTo(r, r.p("email")));
		m.put("verifysmscode", r -> verify(r, r.p("phonenum"), r.p("smscode")));
		m.put("apiv2/verifyPhoneCode", r -> verify(r, r.p("phoneNum"), r.p("verifyCode")));
		m.put("apiv2/checkVerifyCode", AccountApi::checkVerifyCode);
		m.put("getCaptcha", AccountApi::captcha);
		m.put("apiv2/getCaptcha", AccountApi::captcha);
		m.put("verifyCaptcha", r -> captchaOk(r, r.p("captcha")) ? ok() : fail("验证码错误"));
		// passwords
		m.put("resetUserPassword", AccountApi::resetUserPassword);
		m.put("resetLoginPasswrod", r -> resetWithCode(r, r.p("phoneNum"), r.p("smsCode"), r.p("password")));
		m.put("apiv2/resetLoginPassword", r -> resetWithCode(r, r.p("username"), r.p("smscode"), r.p("password")));
		m.put("apiv2/resetPasswordNew", AccountApi::resetPasswordNew);
		m.put("findpassword", AccountApi::findPassword);
		m.put("apiv2/modifyPassword", AccountApi::modifyPassword);
		// binding
		m.put("bindphone", AccountApi::bindPhone);
		m.put("apiv2/bindMobile", AccountApi::bindMobile);
		m.put("apiv2/changeMobile", AccountApi::changeMobile);
		m.put("apiv2/bindMail", AccountApi::bindMail);
		m.put("apiv2/bindCheckUser", AccountApi::bindCheckUser);
		m.put("apiv2/userBind", AccountApi::userBind);
		m.put("apiv2/userChangeBind", AccountApi::userBind);
		m.put("apiv2/recordBindPromptNumber", AccountApi::recordBindPrompt);
		m.put("apiv2/bindList", AccountApi::bindList);
		m.put("apiv2/bindThird", AccountApi::bindThird);
		m.put("apiv2/unbind", AccountApi::unbind);
		// profile
		m.put("apiv2/getUserInfo", r -> userInfo(r));
		m.put("apiv2/getUserInfoNew", r -> userInfo(r));
		m.put("personalinfo", r -> userInfo(r));
		m.put("apiv2/modifyUserInfo", AccountApi::modifyUserInfo);
		m.put("apiv2/updateUserInfo", AccountApi::modifyUserInfo);
		m.put("apiv2/uploadUserIcon", AccountApi::uploadIcon);
		m.put("apiv2/getMyTaglia", AccountApi::sizes);
		m.put("apiv2/modifyMyTaglia", AccountApi::modifySizes);
	}

	// ---------------------------------------------------------------- views

	/** The user object the app maps onto its User beans (JsonUtil.getUser). */
	static Map<String, Object> user(Store s, Account a) {
		List<Object> media = new ArrayList<Object>();
		if (!a.mobile.isEmpty()) {
			media.add("1");
		}
		if (!a.email.isEmpty()) {
			media.add("2");
		}
		for (String t : a.thirdIds) {
			media.add(t.substring(0, t.indexOf(':')));
		}
		int unpaid = 0;
		for (Order o : s.orders(a.id)) {
			if (Order.UNPAID.equals(o.status) && !o.hidden) {
				unpaid++;
			}
		}
		return map("userid", a.id, "userId", a.id, "sessionid", a.sessionId, "sessionId", a.sessionId,
				"token", a.token, "name", a.name, "account", a.name, "mobile", a.mobile, "email", a.email,
				"nickName", a.nickName.isEmpty() ? a.name : a.nickName,
				"sex", a.gender, "gender", a.gender, "birthday", a.birthday,
				"bindBirthday", a.birthday.isEmpty() ? "0" : "1", "bindPhone", a.mobile.isEmpty() ? "0" : "1",
				"bindGiftPassword", a.payPassword.isEmpty() ? "0" : "1",
				"icon", a.icon.isEmpty() ? s.img("u" + a.id.substring(0, 8)) : a.icon,
				"levelNo", a.levelNo, "levelType", a.levelNo, "levelName", level(a), "levelStr", level(a),
				"levelStrV3", level(a), "cartcount", String.valueOf(CartApi.count(s, a)),
				"nopaycount", String.valueOf(unpaid), "priceindex", "0", "invitefriendcode", a.id.substring(0, 6),
				"inviteCode", a.id.substring(0, 6), "listMediaType", media, "isShowActivateCard", "0",
				"isMinShengUnionCard", "0", "coinTotal", "0", "beanTotal", "0");
	}

	static String level(Account a) {
		return "0001".equals(a.levelNo) ? "普通会员" : "0002".equals(a.levelNo) ? "黄金会员" : "白金会员";
	}

	private static Reply loggedIn(Req r, Account a) {
		r.store.login(a);
		return ok(user(r.store, a));
	}

	// ---------------------------------------------------------------- log in

	private static Reply passwordLogin(Req r, String name) {
		String password = r.p("password");
		if (name.isEmpty() || password.isEmpty()) {
			return fail("请输入账号和密码");
		}
		Account a = r.store.accountByName(name);
		if (a == null) {
			return fail("该账号不存在");
		}
		if (!a.password.equals(password)) {
			return fail("账号或密码错误");
		}
		return loggedIn(r, a);
	}

	/** Log in with a code sent to the phone; an unknown phone is registered on the way. */
	private static Reply codeLogin(Req r, String phone, String code, boolean registerNew) {
		if (!isPhone(phone)) {
			return fail("请输入正确的手机号");
		}
		if (!r.store.checkCode(phone, code)) {
			return fail("短信验证码错误");
		}
		r.store.smsCodes().remove(phone);
		Account a = r.store.accountByName(phone);
		if (a == null) {
			if (!registerNew) {
				return fail("该账号不存在");
			}
			a = r.store.addAccount(phone);
			String password = r.p("password");
			a.password = password;
		}
		return loggedIn(r, a);
	}

	/** Log in with a code sent by sendVerifyCode, named by its identity code. */
	private static Reply identityLogin(Req r, String to) {
		String identity = r.p("userIdentityCode");
		if (to.isEmpty() || !to.equals(r.store.identities().get(identity))) {
			return fail("请先获取验证码");
		}
		if (!r.store.checkCode(to, r.p("verificationCode"))) {
			return fail("验证码错误");
		}
		r.store.smsCodes().remove(to);
		r.store.identities().remove(identity);
		Account a = r.store.accountByName(to);
		if (a == null) {
			a = r.store.addAccount(to);
		}
		return loggedIn(r, a);
	}

	private static Reply thirdLogin(Req r, String mode, String uid, String nick, String sex) {
		if (mode.isEmpty() || uid.isEmpty()) {
			return fail("授权失败");
		}
		String key = mode + ":" + uid;
		for (Account a : r.store.accounts().values()) {
			if (a.thirdIds.contains(key)) {
				return loggedIn(r, a);
			}
		}
		Account a = r.store.addAccount(mode + "_" + uid);
		a.mobile = "";
		a.nickName = nick;
		a.gender = sex;
		a.thirdIds.add(key);
		return loggedIn(r, a);
	}

	private static Reply scanLogin(Req r) {
		r.signedIn();
		return r.p("qrCode").isEmpty() ? fail("二维码无效") : ok(map("status", r.p("status")));
	}

	private static Reply logout(Req r) {
		Account a = r.user();
		if (a != null) {
			a.token = "";
			a.sessionId = "";
			a.loggedIn = false;
		}
		return ok();
	}

	// ---------------------------------------------------------------- register

	private static Reply regist(Req r) {
		String name = r.p("username", "userName");
		String password = r.p("password");
		if (name.isEmpty() || password.isEmpty()) {
			return fail("请输入账号和密码");
		}
		if (password.length() < 6) {
			return fail("密码不能少于6位");
		}
		if (r.store.accountByName(name) != null) {
			return fail("该账号已注册");
		}
		if (isPhone(name)) {
			if (!r.store.checkCode(name, r.p("smscode", "smsCode"))) {
				return fail("短信验证码错误");
			}
			r.store.smsCodes().remove(name);
		} else if (isEmail(name)) {
			if (!captchaOk(r, r.p("imgcode"))) {
				return fail("3", "图片验证码错误");
			}
		} else {
			return fail("请输入正确的手机号或邮箱");
		}
		Account a = r.store.addAccount(name);
		a.password = password;
		if (!r.p("gender").isEmpty()) {
			a.gender = r.p("gender");
		}
		return loggedIn(r, a);
	}

	private static Reply userRegister(Req r) {
		String name = r.p("userName");
		String identity = r.p("userIdentityCode");
		if (!name.isEmpty() && name.equals(r.store.identities().get(identity))) {
			r.params.put("smscode", r.p("smsCode"));
		}
		return regist(r);
	}

	private static Reply exists(Req r, String name) {
		Account a = r.store.accountByName(name);
		return ok(map("isExist", a == null ? "0" : "1", "name", name));
	}

	private static Reply isExistUser(Req r) {
		if (!r.p("imageCode").isEmpty() && !captchaOk(r, r.p("imageCode"))) {
			return fail("图片验证码错误");
		}
		Account a = r.store.accountByName(r.p("userName"));
		return ok(map("isExist", a == null ? "0" : "1"));
	}

	// ---------------------------------------------------------------- codes

	private static Reply sendSmsCode(Req r) {
		String phone = r.p("phonenum", "phoneNum");
		if (!isPhone(phone)) {
			return fail("请输入正确的手机号");
		}
		if ("0".equals(r.p("smstype")) && r.store.accountByName(phone) != null) {
			return fail("该手机号已注册");
		}
		return ok(map("verifycode", r.store.sendCode(phone)));
	}

	private static Reply sendPhoneCode(Req r) {
		String phone = r.p("phone");
		if (!isPhone(phone)) {
			return fail("请输入正确的手机号");
		}
		return ok(map("verifycode", r.store.sendCode(phone), "isOpenCheck", "1"));
	}

	private static Reply sendPhoneCode4User(Req r) {
		String phone = r.p("phone");
		if (!isPhone(phone)) {
			return fail("请输入正确的手机号");
		}
		if (!r.p("verfyCode").isEmpty() && !captchaOk(r, r.p("verfyCode"))) {
			return fail("图片验证码错误");
		}
		r.store.sendCode(phone);
		return ok(map("isOpenCheck", "1"));
	}

	private static Reply sendTo(Req r, String to) {
		if (!isEmail(to) && !isPhone(to)) {
			return fail("请输入正确的手机号或邮箱");
		}
		r.store.sendCode(to);
		return ok(map("to", to));
	}

	/** Sends a code to a phone (codeType 1) or email (codeType 2) and hands back its identity code. */
	private static Reply sendVerifyCode(Req r) {
		String to = r.p("deviceNumber");
		boolean phone = "1".equals(r.p("codeType"));
		if (phone ? !isPhone(to) : !isEmail(to)) {
			return fail(phone ? "请输入正确的手机号" : "请输入正确的邮箱");
		}
		String fn = r.p("functionCode");
		if ("FINDPWD".equals(fn) && r.store.accountByName(to) == null) {
			return fail("该账号不存在");
		}
		r.store.sendCode(to);
		String identity = r.store.newToken();
		r.store.identities().put(identity, to);
		return ok(map("userIdentityCode", identity));
	}

	/** Checks a sent code; a checked phone may then reset its password once. */
	private static Reply verify(Req r, String to, String code) {
		if (to.isEmpty()) {
			return fail("请输入正确的手机号");
		}
		if (!r.store.checkCode(to, code)) {
			return fail("验证码错误");
		}
		r.store.verified().add(to);
		return ok();
	}

	private static Reply checkVerifyCode(Req r) {
		String to = r.p("deviceNumber");
		String identity = r.p("userIdentityCode");
		if (!to.equals(r.store.identities().get(identity))) {
			return fail("请先获取验证码");
		}
		if (!r.store.checkCode(to, r.p("verificationCode"))) {
			return fail("验证码错误");
		}
		r.store.verified().add(to);
		return ok(map("userIdentityCode", identity));
	}

	private static Reply captcha(Req r) {
		String code = r.store.newCode(4);
		r.store.captchas().put(r.device(), code);
		r.store.captchas().put("", code);
		return Reply.png(Png.make(100, 40, Png.colourOf(code)));
	}

	/** True when the text is the last picture code shown to the device (or to anyone). */
	static boolean captchaOk(Req r, String text) {
		if (text.isEmpty()) {
			return false;
		}
		return text.equalsIgnoreCase(r.store.captchas().get(r.device())) || text.equalsIgnoreCase(r.store.captchas().get(""));
	}

	// ---------------------------------------------------------------- passwords

	private static Reply resetUserPassword(Req r) {
		String phone = r.p("phoneNum");
		Account a = r.store.accountByName(phone);
		if (a == null) {
			return fail("该账号不存在");
		}
		if (!r.store.verified().remove(phone)) {
			return fail("请先验证手机号");
		}
		String password = r.p("password");
		if (password.length() < 6) {
			return fail("密码不能少于6位");
		}
		a.password = password;
		return ok();
	}

	private static Reply resetWithCode(Req r, String name, String code, String password) {
		Account a = r.store.accountByName(name);
		if (a == null) {
			return fail("该账号不存在");
		}
		if (!r.store.checkCode(name, code)) {
			return fail("短信验证码错误");
		}
		if (password.length() < 6) {
			return fail("密码不能少于6位");
		}
		r.store.smsCodes().remove(name);
		a.password = password;
		return ok();
	}

	private static Reply resetPasswordNew(Req r) {
		String to = r.p("deviceNumber");
		String identity = r.p("userIdentityCode");
		Account a = r.store.accountByName(to);
		if (a == null) {
			return fail("该账号不存在");
		}
		boolean checked = r.store.verified().remove(to) || (to.equals(r.store.identities().get(identity))
				&& r.store.checkCode(to, r.p("verificationCode")));
		if (!checked) {
			return fail("验证码错误");
		}
		String password = r.p("newPassword");
		if (password.length() < 6) {
			return fail("密码不能少于6位");
		}
		a.password = password;
		r.store.identities().remove(identity);
		r.store.smsCodes().remove(to);
		return ok();
	}

	private static Reply findPassword(Req r) {
		String email = r.p("email");
		if (!isEmail(email)) {
			return fail("请输入正确的邮箱");
		}
		if (r.store.accountByName(email) == null) {
			return fail("该邮箱未注册");
		}
		r.store.sendCode(email);
		return ok(map("email", email));
	}

	private static Reply modifyPassword(Req r) {
		Account a = r.signedIn();
		// type "1" the login password, "2" the gift card pay password
		boolean pay = "2".equals(r.p("type"));
		String now = r.p("nowPassword");
		String next = r.p("newPassword");
		if (!(pay ? a.payPassword : a.password).equals(now)) {
			return fail("当前密码错误");
		}
		if (next.length() < 6) {
			return fail("密码不能少于6位");
		}
		if (!next.equals(r.p("confirmPassword"))) {
			return fail("两次输入的密码不一致");
		}
		if (pay) {
			a.payPassword = next;
		} else {
			a.password = next;
		}
		return ok();
	}

	// ---------------------------------------------------------------- binding

	private static Reply bindPhone(Req r) {
		Account a = r.signedIn();
		String phone = r.p("phonenum");
		if (!r.store.checkCode(phone, r.p("smscode"))) {
			return fail("短信验证码错误");
		}
		Account other = r.store.accountByName(phone);
		if (other != null && other != a) {
			return fail("该手机号已绑定其他账号");
		}
		r.store.smsCodes().remove(phone);
		a.mobile = phone;
		return ok(user(r.store, a));
	}

	private static Reply bindMobile(Req r) {
		Account a = r.signedIn();
		r.params.put("phonenum", r.p("mobile"));
		Reply reply = bindPhone(r);
		if (!r.p("password").isEmpty() && a.mobile.equals(r.p("mobile"))) {
			a.password = r.p("password");
		}
		return reply;
	}

	private static Reply changeMobile(Req r) {
		Account a = r.signedIn();
		if (!a.mobile.equals(r.p("oriMobile"))) {
			return fail("原手机号不正确");
		}
		r.params.put("phonenum", r.p("mobile"));
		return bindPhone(r);
	}

	private static Reply bindMail(Req r) {
		Account a = r.signedIn();
		String email = r.p("email");
		if (!r.store.checkCode(email, r.p("verifyCode"))) {
			return fail("验证码错误");
		}
		Account other = r.store.accountByName(email);
		if (other != null && other != a) {
			return fail("该邮箱已绑定其他账号");
		}
		a.email = email;
		return ok(user(r.store, a));
	}

	/**
	 * Whether a new login name can be bound to the user: "1" free, "2" it belongs to another
	 * account (merge), "3" it is the user's own already.
	 */
	private static Reply bindCheckUser(Req r) {
		Account a = r.signedIn();
		String name = r.p("newUserName");
		if ("2".equals(r.p("mediaType")) ? !isEmail(name) : !isPhone(name)) {
			return fail("账号格式不正确");
		}
		if (!r.p("imageCode").isEmpty() && !captchaOk(r, r.p("imageCode"))) {
			return fail("图片验证码错误");
		}
		Account other = r.store.accountByName(name);
		if (other == null) {
			return ok(map("userBindState", "1", "prompt", ""));
		}
		if (other == a) {
			return ok(map("userBindState", "3", "prompt", "该账号已绑定到当前用户"));
		}
		return ok(map("userBindState", "2", "prompt", "该账号已注册，可以合并"));
	}

	/**
	 * Binds a phone (mediaType 1) or email (2) to the user. checkType 1 proves it with the other
	 * account's password and merges that account into the user; otherwise with a sent code.
	 */
	private static Reply userBind(Req r) {
		Account a = r.signedIn();
		String name = r.p("newUserName");
		Account other = r.store.accountByName(name);
		if ("1".equals(r.p("checkType"))) {
			if (other == null || !other.password.equals(r.p("verificationCode"))) {
				return fail("密码错误");
			}
		} else if (!r.store.checkCode(name, r.p("verificationCode"))) {
			return fail("验证码错误");
		}
		if (other != null && other != a) {
			merge(r.store, other, a);
		}
		if (isEmail(name)) {
			a.email = name;
		} else {
			a.mobile = name;
		}
		if (!r.p("newPassword").isEmpty()) {
			a.password = r.p("newPassword");
		}
		return loggedIn(r, a);
	}

	/** Moves what the other account holds to the user and removes it. */
	private static void merge(Store s, Account from, Account to) {
		to.collectedProducts.addAll(from.collectedProducts);
		to.collectedBrands.addAll(from.collectedBrands);
		for (Map.Entry<String, String> c : from.coupons.entrySet()) {
			to.coupons.put(c.getKey(), c.getValue());
		}
		s.addGiftBalance(to, from.giftBalance, "账号合并");
		for (Order o : s.orders()) {
			if (o.userId.equals(from.id)) {
				o.userId = to.id;
			}
		}
		s.cart(to.id).addAll(s.cart(from.id));
		s.addresses(to.id).addAll(s.addresses(from.id));
		s.accounts().remove(from.id);
	}

	private static Reply recordBindPrompt(Req r) {
		Account a = r.signedIn();
		a.bindPrompts++;
		return ok(map("number", String.valueOf(a.bindPrompts)));
	}

	private static Reply bindList(Req r) {
		Account a = r.signedIn();
		List<Object> l = new ArrayList<Object>();
		l.add(map("mode", "1", "name", a.mobile, "isBind", a.mobile.isEmpty() ? "0" : "1"));
		l.add(map("mode", "2", "name", a.email, "isBind", a.email.isEmpty() ? "0" : "1"));
		for (String t : a.thirdIds) {
			l.add(map("mode", t.substring(0, t.indexOf(':')), "name", t.substring(t.indexOf(':') + 1), "isBind", "1"));
		}
		return ok(map("list", l));
	}

	private static Reply bindThird(Req r) {
		Account a = r.signedIn();
		String key = r.p("mode") + ":" + r.p("uid");
		if (r.p("uid").isEmpty()) {
			return fail("授权失败");
		}
		if (!a.thirdIds.contains(key)) {
			a.thirdIds.add(key);
		}
		return ok(user(r.store, a));
	}

	private static Reply unbind(Req r) {
		Account a = r.signedIn();
		String mode = r.p("type", "mode");
		for (String t : new ArrayList<String>(a.thirdIds)) {
			if (t.startsWith(mode + ":")) {
				a.thirdIds.remove(t);
			}
		}
		return ok(user(r.store, a));
	}

	// ---------------------------------------------------------------- profile

	private static Reply userInfo(Req r) {
		Account a = r.signedIn();
		return ok(user(r.store, a));
	}

	private static Reply modifyUserInfo(Req r) {
		Account a = r.signedIn();
		String nick = r.p("nickName", "nickname");
		if (r.params.containsKey("nickName") && nick.isEmpty()) {
			return fail("昵称不能为空");
		}
		if (nick.length() > 20) {
			return fail("昵称不能超过20个字");
		}
		if (!nick.isEmpty()) {
			a.nickName = nick;
		}
		if (!r.p("gender").isEmpty()) {
			a.gender = r.p("gender");
		}
		if (!r.p("birthday", "birthDay").isEmpty()) {
			a.birthday = r.p("birthday", "birthDay");
		}
		if (!r.p("email").isEmpty() && isEmail(r.p("email"))) {
			a.email = r.p("email");
		}
		return ok(user(r.store, a));
	}

	private static Reply uploadIcon(Req r) {
		Account a = r.signedIn();
		if (r.files.isEmpty() || r.files.get(0).length == 0) {
			return fail("请选择图片");
		}
		Upload u = ServiceApi.keep(r, r.files.get(0));
		a.icon = u.url;
		return ok(map("icon", a.icon));
	}

	private static final String[][] SIZE_ITEMS = { { "1", "身高", "cm" }, { "2", "体重", "kg" },
			{ "3", "上装尺码", "" }, { "4", "下装尺码", "" }, { "5", "鞋码", "" } };

	private static Reply sizes(Req r) {
		Account a = r.signedIn();
		List<Object> l = new ArrayList<Object>();
		for (String[] it : SIZE_ITEMS) {
			String v = a.sizes.containsKey(it[0]) ? a.sizes.get(it[0]) : "";
			l.add(map("id", it[0], "name", it[1], "value", map("id", it[0], "name", v, "value", v, "unit", it[2])));
		}
		return ok(map("list", l));
	}

	/** modifyData is "id:value" pairs joined by "," (or "|"). */
	private static Reply modifySizes(Req r) {
		Account a = r.signedIn();
		for (String pair : r.p("modifyData").split("[,|;]")) {
			int i = pair.indexOf(':');
			if (i > 0) {
				a.sizes.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
			}
		}
		return sizes(r);
	}

	// ---------------------------------------------------------------- checks

	static boolean isPhone(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	static boolean isEmail(String s) {
		return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}
}
