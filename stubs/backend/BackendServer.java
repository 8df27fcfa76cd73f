package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend server: a small HTTPS server (com.sun.net.httpserver) answering
 * the masseur interfaces at https://api.app.example/masseur/... on port 443 of the address that
 * host resolves to (127.0.0.1 by stubs/hosts), with the self-signed certificate for that host in
 * stubs/backend/backend.p12. Every request is a form-encoded POST; every answer is HTTP 200 with
 * the UTF-8 JSON envelope {"Code","Tips","Result"}. State is in memory (BackendState), seeded from
 * stubs/backend/seed.json. Runs need -Djdk.net.hosts.file=stubs/hosts so the app's host resolves
 * to 127.0.0.1, and that key store as the trust store (-Djavax.net.ssl.trustStore) so the app
 * trusts the certificate.
 */
public final class BackendServer
{
	private static final String HOST = "api.app.example";
	private static final int PORT = 443;
	/** The seeded masseur (seed.json): login phone, plain password, its md5 and id. */
	public static final String PHONE = "13800138000";
	public static final String PASSWORD = "123456";
	public static final String PASSWORD_MD5 = BackendState.md5(PASSWORD);
	public static final String MASSEUR_ID = "1001";
	/** The seed file, relative to the project root; -Dbackend.seed=path overrides it. */
	public static final String SEED_FILE = "stubs/backend/seed.json";
	/** The server's key and certificate (PKCS12), relative to the project root. */
	private static final String KEY_STORE = "stubs/backend/backend.p12";
	private static final char[] KEY_STORE_PASSWORD = "backend".toCharArray();

	/**
	 * The port is JVM-wide, but each Robolectric sandbox loads its own copy of this class. The
	 * tests share one sandbox (one SDK), so the class is loaded once, and this static, which
	 * Robolectric does not clear, keeps the one running server from test to test.
	 */
	private static BackendServer running;

	private final BackendState state = new BackendState();

	private BackendServer()
	{
		state.load(readSeed());
	}

	/** Starts the server on the address api.app.example resolves to (stubs/hosts), port 443, once per JVM and returns the running instance. */
	public static synchronized BackendServer start()
	{
		if (running == null)
		{
			BackendServer server = new BackendServer();
			server.bind();
			running = server;
		}
		return running;
	}

	/** Puts the state back to the seed (re-read from the seed file, dates from today). */
	public void reset()
	{
		state.load(readSeed());
	}

	/** Runs the step while the server holds back its answers: requests sent meanwhile are answered after it returns. */
	public void holding(Runnable step)
	{
		synchronized (state)
		{
			step.run();
		}
	}

	/** The last location uploaded by 1062 ({masseurId, longitude, latitude, uploadTime}), or null. */
	public JSONObject lastLocation()
	{
		return state.lastLocation(MASSEUR_ID);
	}

	/** The seeded masseur's leave entries as 1068 lists them. */
	public List<JSONObject> leaves()
	{
		return state.leaves(MASSEUR_ID);
	}

	/** The seeded masseur's bookable-time configs as 1067 lists them. */
	public List<JSONObject> scheduleConfigs()
	{
		return state.configs(MASSEUR_ID);
	}

	/** An order as 1056 answers it, plus "report" (null until one is stored); unknown ids throw. */
	public JSONObject order(String orderId)
	{
		return state.order(orderId);
	}

	/** An order's status: 1 待服务, 2 已出发, 3 已到达, 4 服务中, 5 已完成. */
	public int orderStatus(String orderId)
	{
		return order(orderId).getIntValue("status");
	}

	/** The health report stored by 1059 for an order ({reportIds, reportIdStr, reportText, ...}), or null. */
	public JSONObject report(String orderId)
	{
		return order(orderId).getJSONObject("report");
	}

	/** Operations recorded by 1060 and 1063, oldest first. */
	public List<JSONObject> operationLog()
	{
		return state.operationLog();
	}

	private void bind()
	{
		try (InputStream in = Files.newInputStream(new File(KEY_STORE).toPath()))
		{
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, KEY_STORE_PASSWORD);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, KEY_STORE_PASSWORD);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			https.createContext("/", this::handle);
			https.start();
		}
		catch (IOException | GeneralSecurityException e)
		{
			throw new IllegalStateException("backend: cannot listen on " + HOST + ":" + PORT, e);
		}
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		JSONObject answer;
		try (InputStream in = exchange.getRequestBody())
		{
			Map<String, String> params = new LinkedHashMap<>();
			parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
			String path = exchange.getRequestURI().getPath();
			String host = exchange.getRequestHeaders().getFirst("Host");
			if (host == null)
			{
				host = HOST;
			}
			answer = path.startsWith("/masseur/")
					? state.answer(path.substring("/masseur/".length()), new BackendState.Form(params), "https://" + host)
					: BackendState.object("Code", "2", "Tips", "接口不存在", "Result", "");
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			answer = BackendState.object("Code", "2", "Tips", "服务器忙，请稍后重试", "Result", "");
		}
		byte[] body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	/** Adds the pairs of a form-encoded (UTF-8) string; the first value of a repeated name wins. */
	private static void parseForm(String form, Map<String, String> params)
	{
		if (form == null || form.isEmpty())
		{
			return;
		}
		for (String pair : form.split("&"))
		{
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			if (!name.isEmpty())
			{
				params.putIfAbsent(name, value);
			}
		}
	}

	private static JSONObject readSeed()
	{
		String configured = System.getProperty("backend.seed");
		File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
		File file = configured != null ? new File(configured) : null;
		for (int up = 0; file == null && dir != null && up < 4; up++, dir = dir.getParentFile())
		{
			file = new File(dir, SEED_FILE).isFile() ? new File(dir, SEED_FILE) : null;
		}
		try
		{
			if (file == null)
			{
				throw new IllegalStateException("backend: " + SEED_FILE + " not found from " + System.getProperty("user.dir"));
			}
			return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
