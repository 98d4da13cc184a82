<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>Login</title></head>
<body>
<h1>Login</h1>
<s:if test="errorInt != null">
    <p id="error">Login failed, code <s:property value="errorInt"/></p>
</s:if>
<form action="webLogin.action" method="post">
    User name <input name="username" value="<s:property value="username"/>">
    Password <input type="password" name="password">
    <input type="submit" value="Login">
</form>
</body>
</html>
