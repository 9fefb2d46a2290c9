// Stand-in for the phone's resource: protocol, which MicroEmulator lacks: "resource:A\B\name" reads
// the class-path resource /A/B/name.
package org.microemu.cldc.resource;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.InputConnection;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, InputConnection {

	private String path;

	public javax.microedition.io.Connection open(String name) throws IOException {
		path = "/" + name.substring(name.indexOf(':') + 1).replace('\\', '/');
		if (getClass().getResource(path) == null)
			throw new ConnectionNotFoundException(name);
		return this;
	}

	public InputStream openInputStream() throws IOException {
		return getClass().getResourceAsStream(path);
	}

	public DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(openInputStream());
	}

	public void close() {
	}
}
