/*
 * Lightbox form that mails a notice about a selected explorer file to chosen users and groups. The
 * constructor decodes the first selected hash into a protocol URI and keeps it for later use.
 * readyState fills the language list, relabels the buttons and registers a listener. Each language
 * change rebuilds the subject and message body in that language. save gathers the recipients'
 * addresses, renders the mail content from the file URI, language and edited message, and sends
 * it. The outcome is reported back to the browser through a script.
 */
package com.jallera.vdocwebexplorer.navigation;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.providers.BaseFormProvider;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.components.events.ChangeEvent;
import com.axemble.vdp.ui.framework.components.listeners.ChangeListener;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.document.AbstractField;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;
import com.jallera.vdocwebexplorer.utils.MailUtils;
import com.jallera.vdocwebexplorer.utils.URIUtils;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.mail.MessagingException;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

import scala.actors.threadpool.Arrays;

public class NotifyForm extends BaseFormProvider {

    private static final Logger LOG = Logger.getLogger(NotifyForm.class);

    /**
     * Holds one entry, the decoded URI of the first selected file, or null when the parameters
     * could not be parsed; passed whole to the mail template.
     */
    private final String[] selectedFilesUris;

    public NotifyForm(INavigateContext pObjNavigateContext, AbstractDocument pObjAbstractDocument, CtlAbstractForm pObjAbstractForm) {
        super(pObjNavigateContext, pObjAbstractDocument, pObjAbstractForm);

        this.selectedFilesUris = new String[1];

        String fileURI = null;
        try {
            String fileHash = (String) ((JSONObject) context.getParameterObject("parameters")).getJSONArray("hashes").get(0);
            fileURI = URIUtils.decodeProtocolURI(fileHash);
        } catch (JSONException exc) {
            LOG.error("Erreur lors de la pr\u00e9paration de l'\u00e9cran de notification", exc);
        }
        this.selectedFilesUris[0] = fileURI;
    }

    @Override
    public void readyState() {
        super.readyState();

        // The listener keeps subject and body in step with the chosen language, so switching from
        // "fr" to "en" replaces any text the user typed in those fields.
        AbstractField langField = getDocument().getAbstractFieldByName("langField");
        langField.addChangeListener(new ChangeListener() {

            @Override
            public void onChange(ChangeEvent pEvent) {
                String langCode = getLangField();
                initSubject(langCode);
                try {
                    initMessageBody(getWorkflowModule(), langCode);
                } catch (ModuleException exc) {
                    LOG.error(exc);
                }
            }
        });

        // The list is filled after the listener is attached and defaults to "fr".
        initLanguageList(langField);

        CtlButton closeCtlButton = (CtlButton) getForm().getButtonsContainer().get("close");
        closeCtlButton.setLabel(new CtlLocalizedText("LG_NOTIFY_CLOSE"));
        // Both buttons get the same mode string, leading space included.
        closeCtlButton.setMode(" main");
        CtlButton saveCtlButton = (CtlButton) getForm().getButtonsContainer().get("saveandclose");
        saveCtlButton.setLabel(new CtlLocalizedText("LG_NOTIFY_SHARE"));
        saveCtlButton.setMode(" main");
    }

    private void initLanguageList(AbstractField langField) {
        Collection<IOptionList.IOption> langFieldOptions = new ArrayList<IOptionList.IOption>();
        IOptionList.IOption frenchOption = getWorkflowModule().createListOption("fr", this.getStaticString("LG_NOTIFY_FRENCH"));
        IOptionList.IOption englishOption = getWorkflowModule().createListOption("en", this.getStaticString("LG_NOTIFY_ENGLISH"));
        langFieldOptions.add(frenchOption);
        langFieldOptions.add(englishOption);
        langField.setList(langFieldOptions);
        langField.setValue("fr");
    }

    /**
     * Always reports success, so closing never stops on this form.
     */
    public boolean close() {
        return true;
    }

    private String getLangField() {
        AbstractField langField = getDocument().getAbstractFieldByName("langField");
        return (String) langField.getValue();
    }

    private void initSubject(String langCode) {
        AbstractField subjectField = getDocument().getAbstractFieldByName("subjectField");
        // The two-letter code from the list becomes a Locale, for example "en" gives the English
        // locale for the subject text.
        String subject = getWorkflowModule().getStaticString("LG_NOTIFY_SUBJECT_MESSAGE", Locale.forLanguageTag(langCode));
        subjectField.setValue(subject);
    }

    private void initMessageBody(IWorkflowModule workflowModule, String languageCode) throws ModuleException {
        AbstractField messageField = getDocument().getAbstractFieldByName("messageField");

        // The library module is released in the finally block, so it is freed even when the lookup
        // or message building throws.
        ILibraryModule libraryModule = Modules.getLibraryModule();
        try {
            IFile file = (IFile) libraryModule.getElementByProtocolURI(selectedFilesUris[0]);
            ILibrary library = file.getLibrary();

            // The default message is filled with the logged-on user's full name and the file's
            // library name as its arguments.
            String message = workflowModule.getStaticString("LG_NOTIFY_DEFAULT_MESSAGE_MAIL", Locale.forLanguageTag(languageCode),
                    workflowModule.getLoggedOnUser().getFullName(), library.getName());
            messageField.setValue(message);
        } finally {
            Modules.releaseModule(libraryModule);
        }
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public boolean save() {

        List<IUser> users = (List<IUser>) getDocument().getAbstractFieldByName("fldUsers").getValue();
        List<IGroup> groups = (List<IGroup>) getDocument().getAbstractFieldByName("fldGroups").getValue();

        // Sending needs at least one non-empty user or group list; otherwise the user is told and
        // false keeps the form open.
        if ((users != null && !users.isEmpty()) || (groups != null && !groups.isEmpty())) {
            Set<String> recipientsMail = getAllEmails(users, groups);
            // Selected people may all lack an email address, in which case nothing is sent and the
            // form stays open.
            if (recipientsMail.isEmpty()) {
                showLocalizedClientMessage("LG_WEBEXPLORER_NO_RECIPIENTS_WITH_EMAIL");
                return false;
            }
            String userMessage = "LG_NOTIFY_MSG_SENT";
            try {

                String subjectField = (String) getDocument().getAbstractFieldByName("subjectField").getValue();
                String messageField = (String) getDocument().getAbstractFieldByName("messageField").getValue();
                String message = MailUtils.getNotifyEmailContent(selectedFilesUris, getLangField(), messageField);
                // The set of addresses is turned into a list for the mail call.
                MailUtils.sendMail(Arrays.asList(recipientsMail.toArray()), subjectField, message);

            } catch (TemplateException | IOException | ModuleException | MessagingException exc) {
                // A failed render or send only switches the message shown to the user; save still
                // continues to the inherited save below.
                userMessage = "LG_NOTIFY_MSG_NOT_SENT";
                LOG.error(getStaticString(userMessage), exc);
            }
            showLocalizedClientMessage(userMessage);
            return super.save();

        } else {
            showLocalizedClientMessage("LG_NOTIFY_EMPTY_SELECTION");
            return false;
        }
    }

    /**
     * Collects addresses in a set, so a user listed both directly and through a group, or two
     * users sharing an address, receives one mail; users with an empty or null address are
     * skipped.
     */
    private Set<String> getAllEmails(List<IUser> users, List<IGroup> groups) {
        Set<String> recipientsMail = new HashSet<>();
        for (IUser recipient : getAllUsers(users, groups)) {
            if (StringUtils.isNotEmpty(recipient.getEmail())) {
                recipientsMail.add(recipient.getEmail());
            }
        }
        return recipientsMail;
    }

    /**
     * May return the same user more than once, for example when two selected groups share a
     * member; getAllEmails removes the repeats.
     */
    private List<IUser> getAllUsers(List<IUser> users, List<IGroup> groups) {
        List<IUser> recipients = new ArrayList<>();
        if (users != null) {
            recipients.addAll(users);
        }
        if (groups != null) {
            for (IGroup group : groups) {
                recipients.addAll(group.getAllMembers());
            }
        }
        return recipients;
    }

    private void showLocalizedClientMessage(String userMessage) {
        // The localized text is placed inside a double-quoted argument of the client-side
        // displayMessage call, run after the page loads.
        Navigator.getNavigator().getRootNavigator().addRenderScriptAfterLoad("displayMessage(\"" + getStaticString(userMessage) + "\")");
    }

}
