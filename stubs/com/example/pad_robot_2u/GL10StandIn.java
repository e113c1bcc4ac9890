/*
 * Stand-in for the OpenGL ES 1.0 device (GL10), which the test host has not got: it draws
 * nothing and records each call's method name and arguments, so the tests can see what
 * viewRenderer draws. Test class path only.
 */
package com.example.pad_robot_2u;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GL10StandIn {
	public final List<String> names = new ArrayList<>();
	public final List<Object[]> args = new ArrayList<>();

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, a) -> {
				names.add(method.getName());
				args.add(a == null ? new Object[0] : a);
				Class<?> r = method.getReturnType();
				return r == int.class ? 0 : r == boolean.class ? false : null;
			});

	public int count(String name) {
		int n = 0;
		for (String s : names) if (s.equals(name)) n++;
		return n;
	}
}
