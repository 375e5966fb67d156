// Stand-in for the socket relay server that SocketUtil talks to (the real one cannot be reached here); loopback only.
// Start: java stubs/SocketRelayStub.java PORT APPCODE
// For each connection it reads one line (a full URL), GETs it with "Authorization: APPCODE <APPCODE>"
// (non-ASCII characters percent-encoded as UTF-8), and writes the answer's body back as one line.
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;

public class SocketRelayStub {

	public static void main(String[] args) throws Exception {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		System.out.println("SocketRelayStub listening on " + server.getLocalSocketAddress());
		while (true) {
			try (Socket socket = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				String url = in.readLine();
				if (url == null) { // a connection that only checks the port
					continue;
				}
				HttpURLConnection con = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
				con.setRequestProperty("Authorization", "APPCODE " + args[1]);
				StringBuilder body = new StringBuilder();
				BufferedReader answer = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
				for (String line; (line = answer.readLine()) != null;) {
					body.append(line);
				}
				PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
				out.println(body);
			} catch (IOException | URISyntaxException e) {
				e.printStackTrace();
			}
		}
	}
}
