// Stand-in for Aliyun's ID-check API (the real one cannot be reached here); loopback only.
// Start: java stubs/AliYunApiStub.java PORT APPCODE REGISTRY   (REGISTRY: one "IC,name" line each)
// GET ...?idCard=..&name=.. with "Authorization: APPCODE <APPCODE>" answers {"status","msg","idCard","name"},
// the status being one of com.bv.common.CommonConstants' codes; a wrong or missing APPCODE gets 401.
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class AliYunApiStub {

	public static void main(String[] args) throws Exception {
		Map<String, String> registry = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get(args[2]), StandardCharsets.UTF_8)) {
			String[] pair = line.split(",", 2);
			if (pair.length == 2) {
				registry.put(pair[0].trim(), pair[1].trim());
			}
		}
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		System.out.println("AliYunApiStub listening on " + server.getLocalSocketAddress());
		while (true) {
			try (Socket socket = server.accept()) {
				answer(socket, args[1], registry);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void answer(Socket socket, String appCode, Map<String, String> registry) throws IOException {
		// the client may send the name as raw UTF-8 bytes in the request line
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		String requestLine = in.readLine();
		boolean authorized = false;
		for (String header; (header = in.readLine()) != null && !header.isEmpty();) {
			authorized |= header.equalsIgnoreCase("Authorization: APPCODE " + appCode);
		}
		OutputStream out = socket.getOutputStream();
		if (requestLine == null || !authorized) {
			out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			return;
		}
		Map<String, String> query = new HashMap<>();
		String target = requestLine.split(" ")[1];
		for (String param : target.substring(target.indexOf('?') + 1).split("&")) {
			String[] pair = param.split("=", 2);
			query.put(pair[0], pair.length == 2 ? URLDecoder.decode(pair[1], "UTF-8") : "");
		}
		String idCard = query.getOrDefault("idCard", "");
		String name = query.getOrDefault("name", "");
		String status, msg;
		if (!idCard.matches("\\d{17}[\\dX]")) {
			status = "205"; msg = "IC format is incorrect";
		} else if (!name.matches("[\\u4e00-\\u9fa5\\u00b7]+")) {
			status = "204"; msg = "Name format is incorrect";
		} else if (!registry.containsKey(idCard)) {
			status = "202"; msg = "No record of this IC";
		} else if (registry.get(idCard).equals(name)) {
			status = "01"; msg = "IC and name match";
		} else {
			status = "02"; msg = "IC and name do not match";
		}
		byte[] body = new StringBuilder("{\"status\":\"").append(status).append("\",\"msg\":\"").append(msg)
				.append("\",\"idCard\":\"").append(json(idCard)).append("\",\"name\":\"").append(json(name)).append("\"}")
				.toString().getBytes(StandardCharsets.UTF_8);
		out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=UTF-8\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		out.write(body);
	}

	private static String json(String value) {
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
