// Stand-in for VDoc host: IAttachment, the content of a file or of a process document's attachment field.
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.core.domain.LongStorageKey;
import com.axemble.vdoc.sdk.supports.IProtocolSupport;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public interface IAttachment extends IProtocolSupport {
	LongStorageKey getId();

	String getName();

	String getShortName();

	long getSize();

	Date getCreatedDate();

	String getURI();

	byte[] getContent();

	InputStream getInputStream() throws IOException;
}
