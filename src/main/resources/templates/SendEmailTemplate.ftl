<#-- The e-mail of the notify screen (MailUtils): messages are escaped already, filesLink is a list of <li> links. -->
<html>
<head><base href="${mailBaseURL}"></head>
<body>
<p>${headerMessage}</p>
<ul>${filesLink}</ul>
<p><a href="${explorerLink}">${explorerLink}</a></p>
<p>${signatureMessage}</p>
<p><small>${footerMessage}</small></p>
</body>
</html>
