/*
 * Something that writes its own fields to a data output stream.
 */
package com.ixsarex.ijen3D.net;

import java.io.DataOutputStream;
import java.io.IOException;

public interface Packet {

    void write(DataOutputStream dataOutputStream) throws IOException;

}
