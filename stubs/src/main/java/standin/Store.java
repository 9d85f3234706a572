/*
 * The media-management server stand-in's one in-memory store. Each service stand-in keeps its
 * objects in a named table (id -> object) that every other stand-in can read and write; a table
 * starts from the seed file standin/seed/<name>.json (a JSON array of objects) when there is one,
 * so what an administrator would have set up is there from the start. Not the server's own code.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class Store {
	private static final Store INSTANCE = new Store();

	private final Map<String, Map<String, ?>> tables = new ConcurrentHashMap<String, Map<String, ?>>();
	private final AtomicLong lastId = new AtomicLong(100000);
	private final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private Store() {
	}

	public static Store get() {
		return INSTANCE;
	}

	/** The table of that name; on first use it is filled from its seed file, keyed by {@code key}. */
	@SuppressWarnings("unchecked")
	public <T> Map<String, T> table(String name, Class<T> type, Function<T, String> key) {
		return (Map<String, T>) tables.computeIfAbsent(name, n -> seed(n, type, key));
	}

	/** A new id, unique across all tables. */
	public String newId() {
		return Long.toString(lastId.incrementAndGet());
	}

	/** A deep copy of the (serializable) object, so that a caller's changes do not reach the store. */
	@SuppressWarnings("unchecked")
	public static <T> T copy(T object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(object);
			}
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
				return (T) in.readObject();
			}
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("Cannot copy " + object, e);
		}
	}

	private <T> Map<String, T> seed(String name, Class<T> type, Function<T, String> key) {
		Map<String, T> table = new ConcurrentHashMap<String, T>();
		try (InputStream in = Store.class.getClassLoader().getResourceAsStream("standin/seed/" + name + ".json")) {
			if (in != null) {
				List<T> rows = mapper.readValue(in, mapper.getTypeFactory().constructCollectionType(List.class, type));
				for (T row : rows) {
					table.put(key.apply(row), row);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Unable to read the seed data of table " + name, e);
		}
		return table;
	}
}
