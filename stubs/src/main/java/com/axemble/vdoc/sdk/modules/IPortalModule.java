// Stand-in for VDoc host: IPortalModule, static strings and mail sending.
package com.axemble.vdoc.sdk.modules;

import com.axemble.vdoc.sdk.exceptions.PortalModuleException;

import javax.mail.internet.MimeMessage;

public interface IPortalModule extends IModule {
	String getStaticString(String key);

	void send(MimeMessage message) throws PortalModuleException;
}
