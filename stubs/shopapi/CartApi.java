package shopapi;

import java.util.Map;

final class CartApi {
	private CartApi() {
	}

	static void register(Map<String, Api> m) {
	}

	static int count(Store s, Account a) {
		int n = 0;
		for (CartItem c : s.cart(a.id)) {
			n += c.count;
		}
		return n;
	}
}
