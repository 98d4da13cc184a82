<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html lang="<s:property value="language"/>">
<head><title><s:property value="app.name"/></title></head>
<body>
<h1><s:property value="app.name"/></h1>
<p>User: <s:property value="user.username"/>, department: <s:property value="department.deptName"/></p>
<p><a href="<s:property value="homeUrl"/>">Home</a> |
    <s:iterator value="menus"><a href="..<s:property value="url"/>"><s:property value="name"/></a> </s:iterator></p>
<p>Style: <s:property value="style"/> | Language: <s:property value="language"/>_<s:property value="country"/>
    (<a href="webFrame.action?language=en&country=US">English</a> |
    <a href="webFrame.action?language=zh&country=CN">中文</a>)</p>
<p><a href="<s:property value="helpUrlPrefix"/>">Help</a> | <a href="<s:property value="faqUrl"/>">FAQ</a> |
    Version <s:property value="version.versionNumber"/>, released <s:property value="version.releaseDate"/></p>
<form action="switchStyle.action">
    Style <input name="style"> <input type="submit" value="Switch style">
</form>
<form action="changePassword.action" method="post">
    Old password <input type="password" name="oldPassword">
    New password <input type="password" name="newPassword">
    <input type="submit" value="Change password">
</form>
</body>
</html>
