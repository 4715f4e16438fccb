/* Stand-in for the host program's com.lansatra.mc.common.persistence.PersistenceToolkit (the host
 * can't be had): finds model objects' Settings, makes working copies and commits them back in place,
 * and writes/reads objects as XML:
 *   <object class="C"> holds <setting name="n"> elements; a setting holds either setting elements
 *   (a plain node) or one value: <value class="java.lang.Integer">5</value>, <list>values</list>
 *   or a nested <object class="...">. */
package com.lansatra.mc.common.persistence;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class PersistenceToolkit {
	private static final Map<Class<?>, ISettingFetcher<?>> FETCHERS = new ConcurrentHashMap<Class<?>, ISettingFetcher<?>>();
	/** Classes seen through registerFetcher: under OSGi this bundle can't load plug-in classes by name. */
	private static final Map<String, Class<?>> CLASSES = new ConcurrentHashMap<String, Class<?>>();

	private PersistenceToolkit() {
	}

	public static <T> void registerFetcher(Class<T> c, ISettingFetcher<T> fetcher) {
		FETCHERS.put(c, fetcher);
		CLASSES.put(c.getName(), c);
	}

	/** The Setting of a model object, null for anything without a fetcher. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Setting getSetting(Object object) {
		for (Class<?> c = object == null ? null : object.getClass(); c != null; c = c.getSuperclass()) {
			ISettingFetcher f = FETCHERS.get(c);
			if (f != null) {
				return f.getSetting(object);
			}
		}
		return null;
	}

	/** A deep copy; commit(copy) writes it back into this object. */
	@SuppressWarnings("unchecked")
	public static <T> T createWorkingCopy(T object) {
		return (T) copy(object);
	}

	/** Writes the copy's state into the objects it was made from (new objects are created), keeping their identity. */
	public static void commit(Object copy) {
		if (getSetting(copy).m_original != null) {
			back(copy);
		}
	}

	static Object copy(Object v) {
		if (v instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object e : (List<?>) v) {
				list.add(copy(e));
			}
			return list;
		}
		Setting s = getSetting(v);
		if (s == null) {
			return v;
		}
		Object c = newInstance(v.getClass());
		Setting cs = getSetting(c);
		cs.m_original = v;
		copyContent(s, cs);
		return c;
	}

	private static void copyContent(Setting from, Setting to) {
		to.m_children.clear();
		for (Setting h : from.m_children) {
			Setting n = to.getChild(h.getName());
			if (h.m_value == null) {
				copyContent(h, n);
			} else {
				n.setValue(copy(h.m_value));
			}
		}
	}

	static Object back(Object v) {
		if (v instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object e : (List<?>) v) {
				list.add(back(e));
			}
			return list;
		}
		Setting s = getSetting(v);
		if (s == null) {
			return v;
		}
		if (s.m_original == null) {
			s.m_original = newInstance(v.getClass());
		}
		restore(s, getSetting(s.m_original));
		return s.m_original;
	}

	/** Replaces to's content by from's, reusing to's nodes and live Lists of the same name. */
	@SuppressWarnings("unchecked")
	private static void restore(Setting from, Setting to) {
		Map<String, Setting> old = new HashMap<String, Setting>();
		for (Setting s : to.m_children) {
			old.put(s.getName(), s);
		}
		to.m_children.clear();
		for (Setting h : from.m_children) {
			Setting n = old.get(h.getName());
			if (n == null) {
				n = new Setting(h.getName());
				n.m_parent = to;
			}
			to.m_children.add(n);
			Object v = h.m_value == null ? null : back(h.m_value);
			if (v instanceof List && n.m_value instanceof List) {
				List<Object> list = (List<Object>) n.m_value;
				list.clear();
				list.addAll((List<Object>) v);
				v = list;
			}
			n.setValue(v);
			if (v == null) {
				restore(h, n);
			} else {
				n.m_children.clear();
			}
		}
	}

	static Object createDefault(Class<?> c) {
		if (c == Boolean.class) {
			return Boolean.FALSE;
		} else if (c == Integer.class) {
			return 0;
		} else if (c == Float.class) {
			return 0f;
		} else if (c == String.class) {
			return "";
		} else if (c.isAssignableFrom(ArrayList.class)) {
			return new ArrayList<Object>();
		}
		return newInstance(c);
	}

	private static Object newInstance(Class<?> c) {
		try {
			return c.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + c.getName(), e);
		}
	}

	public static void exportObjectToFile(Object object, File file) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			writeObject(object, out);
		}
	}

	public static Object importObjectFromFile(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			return readObject(in);
		}
	}

	public static void writeObject(Object object, OutputStream out) throws IOException {
		try {
			Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			d.appendChild(write(d, object));
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(d), new StreamResult(out));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	public static Object readObject(InputStream in) throws IOException {
		try {
			return read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static Element write(Document d, Object v) {
		Setting s = getSetting(v);
		Element e = d.createElement(v instanceof List ? "list" : s != null ? "object" : "value");
		if (v instanceof List) {
			for (Object o : (List<?>) v) {
				e.appendChild(write(d, o));
			}
		} else {
			e.setAttribute("class", v.getClass().getName());
			if (s != null) {
				writeChildren(d, e, s);
			} else {
				e.setTextContent(v instanceof Enum ? ((Enum<?>) v).name() : v.toString());
			}
		}
		return e;
	}

	private static void writeChildren(Document d, Element e, Setting s) {
		for (Setting c : s.m_children) {
			Element ce = d.createElement("setting");
			ce.setAttribute("name", c.getName());
			if (c.m_value != null) {
				ce.appendChild(write(d, c.m_value));
			} else {
				writeChildren(d, ce, c);
			}
			e.appendChild(ce);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object read(Element e) throws Exception {
		if (e.getTagName().equals("list")) {
			List<Object> list = new ArrayList<Object>();
			for (Element c : elements(e)) {
				list.add(read(c));
			}
			return list;
		}
		Class<?> c = resolve(e.getAttribute("class"));
		if (e.getTagName().equals("object")) {
			Object o = newInstance(c);
			readChildren(e, getSetting(o));
			return o;
		}
		String text = e.getTextContent();
		if (c == String.class) {
			return text;
		} else if (c.isEnum()) {
			return Enum.valueOf((Class) c, text);
		}
		return c.getMethod("valueOf", String.class).invoke(null, text);
	}

	private static void readChildren(Element e, Setting s) throws Exception {
		s.m_children.clear();
		for (Element c : elements(e)) {
			Setting n = s.getChild(c.getAttribute("name"));
			List<Element> ce = elements(c);
			if (!ce.isEmpty() && !ce.get(0).getTagName().equals("setting")) {
				n.setValue(read(ce.get(0)));
			} else {
				readChildren(c, n);
			}
		}
	}

	private static List<Element> elements(Element e) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static Class<?> resolve(String name) throws ClassNotFoundException {
		Class<?> c = CLASSES.get(name);
		if (c != null) {
			return c;
		}
		ClassLoader l = Thread.currentThread().getContextClassLoader();
		try {
			return Class.forName(name, true, l != null ? l : PersistenceToolkit.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			return Class.forName(name);
		}
	}
}
