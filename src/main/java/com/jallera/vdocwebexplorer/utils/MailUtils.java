/*
 * Builds and sends HTML notification mails about library files. getNotifyEmailContent resolves
 * each protocol URI to a file and turns the files into a list of links into the explorer. It fills
 * the template variables with localized, HTML-escaped texts and renders a FreeMarker template.
 * sendMail sends a given HTML body to recipients in BCC through the portal module, using SMTP
 * settings from configuration. Modules are acquired at the start of each method and released in
 * finally.
 */
package com.jallera.vdocwebexplorer.utils;

import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.PortalModuleException;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.modules.IPortalModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.jallera.sdk.commons.freemarker.FreemarkerUtils;

import freemarker.template.DefaultObjectWrapper;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class MailUtils {

    /**
     * @param protocolsURI list of protocol URI
     * @param language     language of the mail
     * @param message      custom message (Optional)
     * @return the mail content for the list of protocolsURI
     * @throws ModuleException
     */
    public static String getNotifyEmailContent(String[] protocolsURI, String language, String message) throws IOException, TemplateException, ModuleException {

        IWorkflowModule workflowModule = null;
        IDirectoryModule directoryModule = null;
        ILibraryModule libraryModule = null;
        try {
            workflowModule = Modules.getWorkflowModule();
            directoryModule = Modules.getDirectoryModule();
            libraryModule = Modules.getLibraryModule();

            // get configuration value for the mail base URL
            String mailBaseURL = ConfigurationUtils.getStringProperty("MAIL_BASE_URL", workflowModule);
            // Throws IllegalArgumentException, with the localized detail text, when MAIL_BASE_URL
            // is missing or blank, so no content is built without a base for the links.
            Validate.notBlank(mailBaseURL, workflowModule.getStaticString("ezs.plugin.sys.profile.init-send-mail.nosmtp.details"));

            // explorer link
            String explorerLink = getFullExplorerLink(workflowModule);

            // variables map for freemarker template
            Map<String, Object> map = new HashMap<>();
            map.put("mailBaseURL", mailBaseURL);
            // language is parsed as a BCP 47 tag, so "fr" selects the French texts.
            map.put("signatureMessage", htmlEntities(workflowModule.getStaticString("LG_NOTIFY_SIGNATURE_MAIL", Locale.forLanguageTag(language))));
            map.put("footerMessage", htmlEntities(workflowModule.getStaticString("LG_NOTIFY_FOOTER_MAIL", Locale.forLanguageTag(language))));
            map.put("explorerLink", explorerLink);

            // The user's full name fills the ${FullName} placeholder of a custom message and is
            // also the argument of the default message.
            String userName = workflowModule.getLoggedOnUser().getFullName();

            if (StringUtils.isNotEmpty(message)) {
                // The placeholder is replaced before escaping, so the user name is escaped along
                // with the message. "Hi from ${FullName}" becomes "Hi from <name>" and is then
                // escaped.
                map.put("headerMessage", htmlEntities(message.replace("${FullName}", userName)));
            } else {
                map.put("headerMessage", htmlEntities(workflowModule.getStaticString("LG_NOTIFY_DEFAULT_MESSAGE_MAIL", Locale.forLanguageTag(language), userName)));
            }

            StringBuilder filesBuilder = new StringBuilder();
            for (IFile iFile : getFiles(libraryModule, protocolsURI)) {
                String hash = URIUtils.encodeProtocolURI(iFile);
                String phash;

                // A file whose parent folder has no parent sits at the library root, so the
                // library serves as the parent link target; otherwise its folder does.
                if (iFile.getParentFolder().getParentFolder() == null) {
                    phash = URIUtils.encodeProtocolURI(iFile.getLibrary());
                } else {
                    phash = URIUtils.encodeProtocolURI(iFile.getParentFolder());
                }
                filesBuilder.append("<li>").append("<a href=").append(explorerLink).append("#elf_")
                        .append(phash).append('#').append(hash).append('>')
                        .append("<span>").append(htmlEntities(iFile.getName())).append("</span>").append("</a>")
                        .append("</li>");
            }
            // Raw HTML list items; this is empty when no protocol URI resolves to a file.
            map.put("filesLink", filesBuilder.toString());

            // The template is loaded from the /templates path.
            return FreemarkerUtils.getTemplateContent("/templates", "SendEmailTemplate.ftl",
                    new DefaultObjectWrapper(), map);

        } finally {

            Modules.releaseModule(workflowModule);
            Modules.releaseModule(directoryModule);
            Modules.releaseModule(libraryModule);

        }
    }

    /**
     * @param recipients List of recipients
     * @param subject    subject of the mail
     * @param message    message of the mail in HTML format
     * @throws MessagingException
     * @throws PortalModuleException
     */
    public static void sendMail(List<String> recipients, String subject, String message) throws MessagingException,
            PortalModuleException {

        IPortalModule portalModule = null;
        IWorkflowModule workflowModule = null;
        try {
            // System.getProperties returns the JVM-wide properties object, so the SMTP keys set
            // below change it for the whole process.
            Properties properties = System.getProperties();

            workflowModule = Modules.getWorkflowModule();

            String smtpHost = ConfigurationUtils.getStringProperty("mail.server", workflowModule);
            properties.setProperty("mail.smtp.host", smtpHost);
            String smtpPort = ConfigurationUtils.getStringProperty("mail.smtp.port", workflowModule);
            properties.setProperty("mail.smtp.port", smtpPort);
            String from = ConfigurationUtils.getStringProperty("mail.smtp.from", workflowModule);
            properties.setProperty("mail.smtp.from", from);

            // getDefaultInstance returns the process-wide shared JavaMail session.
            Session session = Session.getDefaultInstance(properties);

            MimeMessage mimeMessage = new MimeMessage(session);

            mimeMessage.setFrom(new InternetAddress(from));

            for (String recipient : recipients) {
                // Every recipient is added as BCC, so recipients do not see each other's
                // addresses. An empty list adds no recipient.
                mimeMessage.addRecipient(Message.RecipientType.BCC, new InternetAddress(recipient));
            }

            // The subject is encoded in UTF-8, while the body is set as text/html with no explicit
            // charset.
            mimeMessage.setSubject(subject, "UTF-8");

            mimeMessage.setContent(message, "text/html");

            portalModule = Modules.getPortalModule();
            // Delivery is delegated to the portal module's send.
            portalModule.send(mimeMessage);
        } finally {
            Modules.releaseModule(portalModule);
            Modules.releaseModule(workflowModule);
        }
    }

    /**
     * Escapes with HTML 4 entities, so "<b>&" becomes "&lt;b&gt;&amp;".
     */
    private static String htmlEntities(String html) {
        return StringEscapeUtils.escapeHtml4(html);
    }

    /**
     * URIs that resolve to null are skipped. The cast means a URI resolving to a non-file element
     * throws ClassCastException.
     */
    private static Collection<IFile> getFiles(ILibraryModule libraryModule, String... protocolsURI) throws ModuleException {
        Collection<IFile> iFiles = new ArrayList<>();
        for (String protocolURI : protocolsURI) {
            IFile iFile = (IFile) libraryModule.getElementByProtocolURI(protocolURI);
            if (iFile != null) {
                iFiles.add(iFile);
            }
        }
        return iFiles;
    }

    private static String getFullExplorerLink(IWorkflowModule workflowModule) {
        String mailBaseURL = ConfigurationUtils.getStringProperty("MAIL_BASE_URL", workflowModule);
        // Concatenates the pieces with no separator: base B and container URI U give B +
        // "easysite" + U.
        return (mailBaseURL + "easysite" + EzsToken.getSiteModule().getExecutionContext().getContent().getContentContainer().getURI());
    }
}
