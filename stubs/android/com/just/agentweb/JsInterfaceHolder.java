// Stand-in for AgentWeb's JsInterfaceHolder (com.just.agentweb); working replacement: adds Java
// objects to the page as JavaScript interfaces.
package com.just.agentweb;

public interface JsInterfaceHolder {

    JsInterfaceHolder addJavaObject(String name, Object object);
}
