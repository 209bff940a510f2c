package com.lenovo.leos.push;

import java.io.InputStream;
import java.io.Reader;

/**
 * The answer of a PsPushHttpRequest: status code (-1/-2 when no answer came), the body as text and
 * as a reader, or the body as a stream.
 */
public class PsPushHttpReturn {
	public int code;
	public String body;
	public Reader reader;
	public InputStream stream;
}
