// Stand-in for VDoc host: the content of a file, or an attachment of a process document.
package standin.vdoc;

import com.axemble.vdoc.core.domain.LongStorageKey;
import com.axemble.vdoc.sdk.interfaces.IAttachment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;

public class Attachment implements IAttachment {
	final long id;
	String shortName;
	final byte[] content;
	final Date created = new Date();

	public Attachment(String shortName, byte[] content) {
		this.shortName = shortName;
		this.content = content;
		this.id = Vdoc.register(this);
	}

	@Override
	public LongStorageKey getId() {
		return new LongStorageKey(id);
	}

	@Override
	public String getName() {
		return shortName;
	}

	@Override
	public String getShortName() {
		return shortName;
	}

	@Override
	public long getSize() {
		return content.length;
	}

	@Override
	public Date getCreatedDate() {
		return created;
	}

	/** Where the host serves the content, from the site's base URL. */
	@Override
	public String getURI() {
		return "/portal/action/WebdriveActionEvent/oid/" + id + "/fname/" + shortName;
	}

	@Override
	public String getProtocolURI() {
		return Vdoc.uri("attachment", id);
	}

	@Override
	public byte[] getContent() {
		return content.clone();
	}

	@Override
	public InputStream getInputStream() {
		return new ByteArrayInputStream(content);
	}
}
