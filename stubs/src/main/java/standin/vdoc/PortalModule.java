// Stand-in for VDoc host: the portal module: static strings, and mail sent to the outbox folder the settings name.
package standin.vdoc;

import com.axemble.vdoc.sdk.exceptions.PortalModuleException;
import com.axemble.vdoc.sdk.modules.IPortalModule;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

public class PortalModule extends Module implements IPortalModule {
	@Override
	public String getStaticString(String key) {
		return Vdoc.string(key, null);
	}

	/** Writes the message, as an .eml file, into the folder named by the setting standin.mail.outbox. */
	@Override
	public void send(MimeMessage message) throws PortalModuleException {
		try {
			// Unlike VDoc, which sends the message, this stub only saves it.
			Path outbox = Paths.get(Vdoc.setting("standin.mail.outbox"));
			Files.createDirectories(outbox);
			try (OutputStream out = Files.newOutputStream(Files.createTempFile(outbox, "mail-", ".eml"))) {
				message.writeTo(out);
			}
		} catch (IOException | MessagingException | RuntimeException e) {
			throw new PortalModuleException("Unable to send the mail: " + e.getMessage(), e);
		}
	}
}
