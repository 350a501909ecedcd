package shopapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop API stand-in: shared JSON helpers. Every answer is the envelope the app's parsers read
 * ({"code":"0","msg":...,"content":...}); a refusal keeps an empty content object so that the
 * parsers that map content before checking the code still carry the server's message.
 */
final class Json {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private Json() {
	}

	/** An ordered map from key/value pairs; null values are left out. */
	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			if (kv[i + 1] != null) {
				m.put(String.valueOf(kv[i]), kv[i + 1]);
			}
		}
		return m;
	}

	static List<Object> list(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	static Reply ok(Object content) {
		return Reply.json(map("code", "0", "msg", "成功", "content", content == null ? map() : content));
	}

	static Reply ok() {
		return ok(map());
	}

	static Reply fail(String code, String msg) {
		return Reply.json(map("code", code, "msg", msg, "content", map()));
	}

	static Reply fail(String msg) {
		return fail("1", msg);
	}

	/** A price as the app shows it: whole numbers without decimals, else two places. */
	static String money(double v) {
		long l = Math.round(v * 100);
		if (l % 100 == 0) {
			return String.valueOf(l / 100);
		}
		return String.format(java.util.Locale.US, "%.2f", l / 100.0);
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	/** One page of a list: pageIndex counts from 1. */
	static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
		if (pageSize < 1) {
			pageSize = 20;
		}
		if (pageIndex < 1) {
			pageIndex = 1;
		}
		int from = (pageIndex - 1) * pageSize;
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
	}
}
