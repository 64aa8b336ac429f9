/*
 * Stand-in for the game's pay server (pay-users.example:8100, not rebuilt), for the tests and the
 * example: it listens on 127.0.0.1:8100, keeps each request as "path?form", answers
 * /Apporder/getSmsCode with the SMS to send for the asked charge point, and every other path
 * with status "1".
 */
package payserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

public class PayServer {

	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	public static String payType = "SMS";
	private static HttpServer mServer;

	public static synchronized void start() throws IOException {
		if (mServer != null) {
			return;
		}
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 8100), 0);
		mServer.createContext("/", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			requests.add(path + "?" + form);
			HashMap<String, String> params = new HashMap<String, String>();
			for (NameValuePair pair : URLEncodedUtils.parse(form, StandardCharsets.UTF_8)) {
				params.put(pair.getName(), pair.getValue());
			}
			JSONObject resp = new JSONObject();
			try {
				resp.put("status", "1");
				if (path.endsWith("/getSmsCode")) {
					JSONObject data = new JSONObject();
					data.put("smsNumber", "10660" + params.get("chargeId"));
					data.put("smsCode", "PJ" + params.get("gameId") + "_" + params.get("chargeId") + "_" + params.get("money"));
					data.put("smsCount", "1");
					data.put("name", "TYDX" + params.get("chargeId"));
					resp.put("payType", payType);
					resp.put("data", data.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] body = resp.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		mServer.start();
	}
}
