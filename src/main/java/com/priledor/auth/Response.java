package com.priledor.auth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The body of a response from the sign-in server.
 */
public class Response {
	private final InputStream is;
	private String body;

	public Response(InputStream is) {
		this.is = is;
	}

	public String asString() throws WeiboException {
		if (body == null) {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				for (int n; (n = is.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				is.close();
				body = out.toString("UTF-8");
			} catch (IOException e) {
				throw new WeiboException(e.getMessage(), e);
			}
		}
		return body;
	}
}
