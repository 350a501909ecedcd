package shopapi;

import java.util.Map;

final class CatalogApi {
	private CatalogApi() {
	}

	static void register(Map<String, Api> m) {
	}
}
