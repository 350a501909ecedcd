package shopapi;

import java.nio.charset.StandardCharsets;

/**
 * Shop API stand-in: one answer of the server (status, content type and body bytes).
 */
final class Reply {

	final int status;
	final String type;
	final byte[] body;

	Reply(int status, String type, byte[] body) {
		this.status = status;
		this.type = type;
		this.body = body;
	}

	static Reply json(Object value) {
		return new Reply(200, "application/json;charset=UTF-8",
				Json.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
	}

	static Reply png(byte[] bytes) {
		return new Reply(200, "image/png", bytes);
	}

	static Reply notFound() {
		return new Reply(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
	}
}
