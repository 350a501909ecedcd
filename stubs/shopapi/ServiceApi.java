package shopapi;

import java.util.Map;

final class ServiceApi {
	private ServiceApi() {
	}

	static void register(Map<String, Api> m) {
	}

	static Upload keep(Req r, Req.Part part) {
		Upload u = new Upload();
		u.path = r.fn;
		u.name = part.fileName;
		u.data = part.data;
		u.userId = r.user() == null ? "" : r.user().id;
		u.url = r.store.img("up" + r.store.uploads().size());
		r.store.uploads().add(u);
		return u;
	}
}
