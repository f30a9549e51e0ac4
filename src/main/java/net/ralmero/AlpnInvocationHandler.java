/*
 * Handles calls on a dynamic proxy for a protocol-negotiation interface, dispatching by method
 * name and signature. It answers support checks, returns the local protocol list, picks a protocol
 * from the peer's list, and records which protocol was selected or that negotiation was
 * unsupported; any other call is invoked reflectively on this handler.
 */
package net.ralmero;

import net.util.HostPatterns;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class AlpnInvocationHandler implements InvocationHandler {
    public final List protocols;
    public String selectedProtocol;
    public boolean unsupported;

    public AlpnInvocationHandler(ArrayList arrayList) {
        this.protocols = arrayList;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] objArr) throws IllegalAccessException,
            InvocationTargetException {
        String name = method.getName();
        Class<?> returnType = method.getReturnType();
        // Null arguments become an empty array so the length checks below work for no-argument
        // calls.
        if (objArr == null) {
            objArr = HostPatterns.EMPTY_ARRAY;
        }
        if (name.equals("supports") && Boolean.TYPE == returnType) {
            return Boolean.TRUE;
        }
        if (name.equals("unsupported") && Void.TYPE == returnType) {
            this.unsupported = true;
            return null;
        }
        List list = this.protocols;
        if (name.equals("protocols") && objArr.length == 0) {
            return list;
        }
        if ((!name.equals("selectProtocol") && !name.equals("select")) || String.class != returnType || objArr.length != 1 || !(objArr[0] instanceof List)) {
            if ((!name.equals("protocolSelected") && !name.equals("selected")) || objArr.length != 1) {
                return method.invoke(this, objArr);
            }
            this.selectedProtocol = (String) objArr[0];
            return null;
        }
        // The first peer protocol also in the local list wins; if none match, the first local
        // protocol is chosen, e.g. local [h2, http/1.1] and peer [spdy/3, http/1.1] give http/1.1,
        // while peer [spdy/3] gives h2.
        List list2 = (List) objArr[0];
        int size = list2.size();
        for (int i = 0; i < size; i++) {
            if (list.contains(list2.get(i))) {
                this.selectedProtocol = (String) list2.get(i);
                return this.selectedProtocol;
            }
        }
        this.selectedProtocol = (String) list.get(0);
        return this.selectedProtocol;
    }
}
